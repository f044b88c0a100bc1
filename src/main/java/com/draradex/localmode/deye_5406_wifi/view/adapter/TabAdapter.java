/*
 * Shows tab rows with an icon, a title and a title color, and swaps the icon and color pair by
 * selection state. The icon resources come from each TabEntity, while the text colors are static
 * fields shared by all tabs. A click is forwarded whenever a listener is set, without the
 * clickable check the other adapters make.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.TabEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterTabListBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5406AdapterTabListBinding, TabAdapter.MyHolder> {

    @Override
    protected LocalDeye5406AdapterTabListBinding getViewBinding(ViewGroup viewGroup) {
        return LocalDeye5406AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5406AdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        TabEntity entity = getData(position);
        // Each entity supplies its own pair of icons, one for the selected state and one for the
        // normal state.
        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position) ? entity.getIconRes_select() : entity.getIconRes_normal());
        holder.mViewBinding.tvTabTitle.setText(entity.getTitleRes());
        // The text colors are class-level fields, so every tab uses the same two colors.
        holder.mViewBinding.tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }


    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterTabListBinding mViewBinding;

        public MyHolder(@NonNull LocalDeye5406AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(view -> {
                // Unlike the other adapters here, clicks are forwarded without checking
                // getItemClickable.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
