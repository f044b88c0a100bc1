/*
 * Shows items as rows with a title and a value. For each item it picks one of three views: a
 * spinner, a single text value, or a nested four-column grid of strings. Each holder builds its
 * own AlarmValueAdapter for that grid once, and onBindViewHolder gives it the item's value list
 * when there is more than one value. Taps go to the item click listener when one is set and items
 * are clickable. The arrow is shown only when such a tap is possible and the row is not loading.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterItemListBinding;
import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

import java.util.List;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity,
    LocalDeye5406AdapterItemListBinding, ItemListAdapter.MyHolder> {


  @Override
  protected LocalDeye5406AdapterItemListBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterItemListBinding.inflate(
        LayoutInflater.from(getContext()),
        parent,
        false
    );
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterItemListBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {

    BaseItemEntity itemEntiy = getData(position);
    holder.mViewBinding.tvItemTitle.setText(itemEntiy.getItemTitle());

    int screenWidth = MeasureUtils.getScreenWidth(getContext());
    holder.mViewBinding.pbLoading.getRoot().setVisibility(
        itemEntiy.isLoading() ? View.VISIBLE : View.INVISIBLE);

    // While the item is loading, both value views are hidden and only the spinner shows.
    if (itemEntiy.isLoading()) {

      holder.mViewBinding.tvValue.setVisibility(View.GONE);
      holder.mViewBinding.gvValues.setVisibility(View.GONE);
    } else {
      holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
      holder.mViewBinding.gvValues.setVisibility(View.GONE);

      List<String> viewValues = itemEntiy.getViewValues();
      // A null or empty value list shows "--" as a placeholder.
      if (viewValues == null || viewValues.size() == 0) {
        holder.mViewBinding.tvValue.setText("--");
      } else {
        if (viewValues.size() == 1) {
          holder.mViewBinding.tvValue.setText(viewValues.get(0));
          holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
        } else {
          holder.mViewBinding.tvValue.setVisibility(View.GONE);
          holder.mViewBinding.gvValues.setVisibility(View.VISIBLE);

          holder.mAlarmValueAdapter.setDatas(viewValues);

        }
      }
    }


    holder.mViewBinding.ivEnter.setVisibility(
        getOnItemClickListener() != null
            && getItemClickable()
            && !itemEntiy.isLoading()
            ? View.VISIBLE : View.GONE);

    // When the grid is hidden, the value sits beside the title, so the title is capped at 70% of
    // the screen width. The cast truncates, so a 1080-pixel screen gives 756. When the grid is
    // shown, the title may use the full width.
    holder.mViewBinding.tvItemTitle.setMaxWidth(
        holder.mViewBinding.gvValues.getVisibility() != View.VISIBLE
            ? (int) (screenWidth * 0.7)
            : screenWidth);
  }

  class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterItemListBinding mViewBinding;

    private AlarmValueAdapter mAlarmValueAdapter;

    public MyHolder(@NonNull LocalDeye5406AdapterItemListBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
      viewBinding.getRoot().setOnClickListener(v -> {
        if (getOnItemClickListener() != null && getItemClickable()) {
          getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
      });

      // Vertical scrolling is turned off so the grid does not scroll inside the outer list.
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };
      viewBinding.gvValues.setLayoutManager(layoutManager);

      mAlarmValueAdapter = new AlarmValueAdapter();
      viewBinding.gvValues.setAdapter(mAlarmValueAdapter);
    }
  }

}
