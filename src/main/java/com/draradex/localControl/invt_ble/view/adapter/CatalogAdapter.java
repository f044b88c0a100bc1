/*
 * Shows catalog entries as a RecyclerView list. The selected row gets the theme color on its title
 * and on an underline bar. Other rows get the default text color and a transparent bar. The
 * adapter supplies the row binding and holder and fills each row in onBindViewHolder. Data,
 * selection and the click listener come from AbsBaseAdapter's accessors.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterCatalogListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * 目录列表适配器
 */
public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalInvtBleAdapterCatalogListBinding, CatalogAdapter.MyHolder> {

    @Override
    protected LocalInvtBleAdapterCatalogListBinding getViewBinding(ViewGroup parent) {
        return LocalInvtBleAdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalInvtBleAdapterCatalogListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CatalogEntity entity = getData(position);
        holder.mViewBinding.tvCatName.setText(entity.getCatalogTitle());
        // Color and bar are set in both branches on every bind, because a recycled holder keeps
        // whatever the previous row left.
        holder.mViewBinding.tvCatName.setTextColor(
                getContext().getResources().getColor(isSelected(position)
                        ? R.color.local_invt_ble_theme
                        : R.color.local_invt_ble_text_default)
        );
        holder.mViewBinding.ivCatLine.setBackgroundColor(
                getContext().getResources().getColor(isSelected(position)
                        ? R.color.local_invt_ble_theme
                        : R.color.local_invt_ble_transparent)
        );
    }

    /**
     * This is a non-static inner class, so the holder can reach the adapter's listener and
     * clickable flag.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterCatalogListBinding mViewBinding;

        public MyHolder(@NonNull LocalInvtBleAdapterCatalogListBinding itemView) {
            super(itemView.getRoot());
            mViewBinding = itemView;
            // A click is passed on only when a listener exists and getItemClickable() is true. The
            // position is read at click time, so it follows rows that moved after binding.
            itemView.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
