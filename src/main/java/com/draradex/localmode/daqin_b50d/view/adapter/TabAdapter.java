/*
 * Draws the main tabs. Each MainTab supplies a normal icon, a selected icon and a title resource.
 * The base adapter's selection for the position picks which icon to show and which of the two
 * shared MainTab text colours to use.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterTabListBinding;
import com.draradex.localmode.daqin_b50d.entity.MainTab;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

/**
 * 主页Tab列表
 */
public final class TabAdapter extends AbsBaseAdapter<MainTab, LocalDaqinAdapterTabListBinding> {


    @Override
    protected LocalDaqinAdapterTabListBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        MainTab menu = getDatas().get(position);
        // Only the selected position gets the select icon; all other positions fall back to the
        // normal icon.
        holder.getBindingView().ivTabIcon.setImageResource(isSelected(position) ? menu.getIconRes_select() : menu.getIconRes_normal());

        holder.getBindingView().tvTabTitle.setText(menu.getTitleRes());
        // The colours are static fields on MainTab, so all tabs share them, unlike the per-tab
        // icon resources.
        holder.getBindingView().tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? MainTab.textColorRes_select : MainTab.textColorRes_normal));
    }

}
