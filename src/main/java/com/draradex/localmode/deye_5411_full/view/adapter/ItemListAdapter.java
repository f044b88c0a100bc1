/*
 * Renders each item as a title plus its value, in one of three states per row: a spinner while the
 * item is loading, a single text value, or a four-column grid of values backed by a nested
 * AlarmValueAdapter. Each holder builds its own grid adapter once, in its constructor.
 * onBindViewHolder hands that adapter the item's value list when there are two or more values.
 * Clicks go to the base adapter's listener, and a trailing arrow is shown only when clicks are
 * enabled and the item is not loading.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterItemListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

import java.util.List;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalDy5411AdapterItemListBinding, ItemListAdapter.MyHolder> {

    @Override
    protected LocalDy5411AdapterItemListBinding getViewBinding(ViewGroup parent) {
        return LocalDy5411AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDy5411AdapterItemListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        BaseItemEntity data = getData(position);
        holder.mViewBinding.tvItemTitle.setText(data.getItemTitle());

        // INVISIBLE rather than GONE keeps the spinner's space in the row while it is hidden.
        holder.mViewBinding.pbLoading.getRoot().setVisibility(data.isLoading()?View.VISIBLE:View.INVISIBLE);

        if (data.isLoading()) {
            holder.mViewBinding.tvValue.setVisibility(View.GONE);
        } else {
            holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
            holder.mViewBinding.gvValues.setVisibility(View.GONE);

            List<String> viewValues = data.getViewValues();
            // A null or empty value list shows the placeholder "--". A single value, for example
            // ["12.5"], goes straight into the text view.
            if (viewValues == null || viewValues.size() == 0) {
                holder.mViewBinding.tvValue.setText("--");
            } else if (viewValues.size() == 1) {
                holder.mViewBinding.tvValue.setText(viewValues.get(0));
            } else {
                // With two or more values the grid is shown and the text view is hidden.
                holder.mViewBinding.tvValue.setVisibility(View.GONE);
                holder.mViewBinding.gvValues.setVisibility(View.VISIBLE);
                // For example, five values fill the four-column grid as one row of four followed
                // by a second row of one.
                holder.mAlarmValueAdapter.setDatas(viewValues);
            }
        }

        // The loading check here affects only the arrow. Click delivery depends only on the
        // listener and the clickable flag.
        holder.mViewBinding.ivEnter.setVisibility(getOnItemClickListener() == null || !getItemClickable() || data.isLoading() ? View.GONE : View.VISIBLE);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterItemListBinding mViewBinding;
        private AlarmValueAdapter mAlarmValueAdapter;

        public MyHolder(LocalDy5411AdapterItemListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            itemView.setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable())
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
            });

            // Vertical scrolling is turned off so the nested grid never scrolls on its own inside
            // the row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewBinding.gvValues.setLayoutManager(layoutManager);
            // There is one nested adapter per holder, reused on each rebind, so only its data is
            // replaced.
            mAlarmValueAdapter = new AlarmValueAdapter();
            viewBinding.gvValues.setAdapter(mAlarmValueAdapter);
        }
    }

}
