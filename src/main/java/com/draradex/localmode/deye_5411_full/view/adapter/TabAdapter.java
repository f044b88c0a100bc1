/*
 * Shows tab entries as an icon plus a title. Each tab's icon swaps between its selected and normal
 * drawable, and its title color swaps between two shared colors. A tap forwards the view and its
 * position to the base adapter's listener.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.bean.TabEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterTabListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDy5411AdapterTabListBinding, TabAdapter.MyHolder> {

    @Override
    protected LocalDy5411AdapterTabListBinding getViewBinding(ViewGroup parent) {
        return LocalDy5411AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDy5411AdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        TabEntity data = getData(position);
        // Icons are per tab and come from the entity. Text colors are static fields of TabEntity,
        // so every tab uses the same pair of colors.
        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position) ? data.getIconRes_select() : data.getIconRes_normal());
        holder.mViewBinding.tvTabTitle.setText(data.getTitleRes());

        holder.mViewBinding.tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterTabListBinding mViewBinding;

        public MyHolder(LocalDy5411AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            itemView.setOnClickListener(v -> {
                // Unlike the other list adapters here, tab clicks do not check getItemClickable,
                // so any set listener receives them.
                if (getOnItemClickListener() != null) getOnItemClickListener().onItemClick(v, getAdapterPosition());
            });
        }
    }

}
