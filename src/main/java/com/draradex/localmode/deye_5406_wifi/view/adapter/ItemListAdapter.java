/*
 * Binds each item's title and its value display to a row. A loading item shows a spinner and no
 * values. Otherwise an item with no values shows "--", one value shows in a text view, and several
 * values show in a 4-column nested grid backed by AlarmValueAdapter. The enter arrow appears only
 * when a click listener is set, clicks are allowed and the item is not loading. The title's
 * maximum width depends on which value view ended up visible.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterItemListBinding;
import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

import java.util.List;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalDeye5406AdapterItemListBinding, ItemListAdapter.MyHolder> {

    @Override
    protected LocalDeye5406AdapterItemListBinding getViewBinding(ViewGroup viewGroup) {
        return LocalDeye5406AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5406AdapterItemListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        BaseItemEntity entity = getData(position);
        holder.mViewBinding.tvItemTitle.setText(entity.getItemTitle());

        int widthPixels = MeasureUtils.getScreenWidth(getContext());

        // INVISIBLE rather than GONE, so the spinner still takes up its space in the layout.
        holder.mViewBinding.pbLoading.getRoot().setVisibility(entity.isLoading() ? View.VISIBLE : View.INVISIBLE);

        if (entity.isLoading()) {
            holder.mViewBinding.tvValue.setVisibility(View.GONE);
            holder.mViewBinding.gvValues.setVisibility(View.GONE);
        } else {
            holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
            // The grid is hidden first and shown again only in the multi-value branch, so a
            // recycled row does not keep a grid from an earlier item.
            holder.mViewBinding.gvValues.setVisibility(View.GONE);
            List<String> viewValues = entity.getViewValues();
            // Null and empty lists are treated the same way and both show the placeholder "--".
            if (viewValues == null || viewValues.size() == 0) {
                holder.mViewBinding.tvValue.setText("--");
            } else if (viewValues.size() == 1) {
                holder.mViewBinding.tvValue.setText(viewValues.get(0));
                holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
            } else {
                holder.mViewBinding.tvValue.setVisibility(View.GONE);
                holder.mViewBinding.gvValues.setVisibility(View.VISIBLE);
                // The holder's own nested adapter is refilled with this item's values. Four values
                // fill one grid row and five wrap onto a second row.
                holder.mAlarmValueAdapter.setDatas(viewValues);
            }
        }

        // Hides the arrow in any of three cases: no listener is set, clicks are disabled, or the
        // item is still loading.
        holder.mViewBinding.ivEnter.setVisibility(getOnItemClickListener() == null || !getItemClickable() || entity.isLoading() ? View.GONE : View.VISIBLE);

        // This reads the visibility set just above. With the grid shown, the title may use the
        // full screen width; otherwise it is capped at 70%, so a 1080 px screen gives (int)(1080 *
        // 0.7) = 756 px.
        holder.mViewBinding.tvItemTitle.setMaxWidth(holder.mViewBinding.gvValues.getVisibility() == View.VISIBLE ? widthPixels : (int) (widthPixels * 0.7));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterItemListBinding mViewBinding;

        /**
         * Created once per holder and reused across rebinds; only its data changes in
         * onBindViewHolder.
         */
        private AlarmValueAdapter mAlarmValueAdapter;

        public MyHolder(@NonNull LocalDeye5406AdapterItemListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(view -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });

            // Turning off vertical scrolling lets the nested grid size to all its rows instead of
            // scrolling inside the outer list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mViewBinding.gvValues.setLayoutManager(gridLayoutManager);
            mAlarmValueAdapter = new AlarmValueAdapter();
            mViewBinding.gvValues.setAdapter(mAlarmValueAdapter);
        }
    }
}
