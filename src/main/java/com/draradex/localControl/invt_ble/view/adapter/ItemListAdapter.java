/*
 * Lists function points, each with a title and either a loading spinner or its current values.
 * Each bind reads the entity's loading flag. While loading, the value text is removed and the
 * spinner shown; otherwise the spinner is hidden and getAllViewValues() is displayed. The enter
 * arrow appears only when a listener is set, rows are clickable and the entity isn't loading.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterItemListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * 功能点列表适配器
 */
public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalInvtBleAdapterItemListBinding, ItemListAdapter.MyHolder> {

    @Override
    protected LocalInvtBleAdapterItemListBinding getViewBinding(ViewGroup parent) {
        return LocalInvtBleAdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalInvtBleAdapterItemListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        BaseItemEntity entity = getData(position);
        holder.mViewBinding.tvItemTitle.setText(entity.getItemTitle());
        // 是否正在加载数据
        holder.mViewBinding.pbLoading.getRoot().setVisibility(entity.isLoading()
                ? View.VISIBLE
                : View.INVISIBLE);
        // Both branches set the value's visibility because holders are recycled, and a row that
        // was loading must show its value again once rebound.
        if (entity.isLoading()) {
            holder.mViewBinding.tvValue.setVisibility(View.GONE);
        } else {
            holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
            holder.mViewBinding.tvValue.setText(entity.getAllViewValues());
        }
        // 是否能查看详情
        holder.mViewBinding.ivEnter.setVisibility((getOnItemClickListener() != null && getItemClickable() && !entity.isLoading())
                ? View.VISIBLE
                : View.GONE
        );
    }

    /**
     * This is an inner class, so the holder can read the adapter's listener and clickable flag.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterItemListBinding mViewBinding;

        public MyHolder(@NonNull LocalInvtBleAdapterItemListBinding itemView) {
            super(itemView.getRoot());
            mViewBinding = itemView;
            // Clicks need a listener and getItemClickable(), two of the conditions the arrow
            // checks. The arrow also hides while loading.
            itemView.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
