/*
 * Draws a row of tab menu items, each an icon plus a title. The selected tab uses the entity's own
 * selected icon, and other tabs use its normal icon. Both text colors come from static fields on
 * TabEntity and are shared by every tab.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.bean.TabEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterTabListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * tab菜单适配器
 */
public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalInvtBleAdapterTabListBinding, TabAdapter.MyHolder> {

    @Override
    protected LocalInvtBleAdapterTabListBinding getViewBinding(ViewGroup parent) {
        return LocalInvtBleAdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalInvtBleAdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Icon and text color are chosen from isSelected on every bind, so the affected rows must
        // be rebound after the selection changes.
        TabEntity tabEntity = getData(position);

        // 图标
        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position)
                ? tabEntity.getIconRes_select()
                : tabEntity.getIconRes_normal()
        );
        // 图标对应的文字
        holder.mViewBinding.tvTabTitle.setText(tabEntity.getTitleRes());
        holder.mViewBinding.tvTabTitle.setTextColor(
                getContext().getResources().getColor(isSelected(position)
                        ? TabEntity.textColorRes_select
                        : TabEntity.textColorRes_normal)
        );
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterTabListBinding mViewBinding;

        public MyHolder(@NonNull LocalInvtBleAdapterTabListBinding itemView) {
            super(itemView.getRoot());
            mViewBinding = itemView;
            // Unlike the other list adapters here, tab clicks ignore getItemClickable(). Any set
            // listener gets the click, with the position read at click time.
            itemView.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
            });
        }
    }

}
