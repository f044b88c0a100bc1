/*
 * Binds tab entries into RecyclerView rows, drawing each with its selected or normal icon and text
 * colour according to the base adapter's selection. A tap on a row goes to the base adapter's item
 * click listener, together with the row's current adapter position.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407AdapterTabListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5407AdapterTabListBinding, TabAdapter.MyHolder> {

    @Override
    protected LocalDeye5407AdapterTabListBinding getViewBinding(ViewGroup parent) {
        return LocalDeye5407AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5407AdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TabEntity data = getData(position);
        // One selection check sets the icon here and the colour below, so the two always match for
        // a row.
        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position) ? data.getIconRes_select() : data.getIconRes_normal());
        holder.mViewBinding.tvTabTitle.setText(data.getTitleRes());
        // Both text colours are shared constants on TabEntity, not values stored with each tab.
        holder.mViewBinding.tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5407AdapterTabListBinding mViewBinding;

        public MyHolder(LocalDeye5407AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            this.mViewBinding = viewBinding;
            // The position is read when the row is tapped, not when it is bound, so it stays right
            // after rows move; if no listener is set, taps are ignored.
            this.mViewBinding.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
