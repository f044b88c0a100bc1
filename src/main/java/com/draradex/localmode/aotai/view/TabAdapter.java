/*
 * Binds each TabEntity to a tab cell with its icon, title and colour. A selected tab uses the
 * select icon and text colour, the others the normal ones. Each holder passes taps to the base
 * adapter's item click listener with the clicked position.
 */
package com.draradex.localmode.aotai.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.aotai.bean.TabEntity;
import com.draradex.localmode.aotai.databinding.Local3202AdapterTabListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, Local3202AdapterTabListBinding, TabAdapter.MyHolder> {

    @Override
    protected Local3202AdapterTabListBinding getViewBinding(ViewGroup parent) {
        return Local3202AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(Local3202AdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TabEntity data = getData(position);
        // isSelected comes from the base adapter, where MainActivity sets the selected position.
        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position) ? data.getIconRes_select() : data.getIconRes_normal());
        holder.mViewBinding.tvTabTitle.setText(data.getTitleRes());
        holder.mViewBinding.tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ?
                TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final Local3202AdapterTabListBinding mViewBinding;

        public MyHolder(Local3202AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            // The listener is looked up at click time, so one set after the holder is made still
            // gets the tap.
            mViewBinding.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
