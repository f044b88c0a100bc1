/*
 * Lists categories by title and marks the position the base adapter reports as selected with
 * theme-coloured text and a theme-coloured line under it. Unselected rows get default text and a
 * transparent line. The state is applied only while binding, so changing the selection needs a
 * rebind to show.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterCategoryBinding;
import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

/**
 * 模块列表
 */
public final class CategoryAdapter extends AbsBaseAdapter<Category, LocalDaqinAdapterCategoryBinding> {

    @Override
    protected LocalDaqinAdapterCategoryBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterCategoryBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Category entity = getDatas().get(position);
        holder.getBindingView().tvTitle.setText(entity.getCatalogTitle());
        holder.getBindingView().tvTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
        // The line is made transparent rather than hidden, so the row keeps the same layout
        // whether it is selected or not.
        holder.getBindingView().ivLine.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_transparent));
    }

}
