/*
 * Shows weekday options as check rows whose state comes from each option's own key, not from the
 * base adapter's selection. Key 1 means checked and any other key means unchecked. Several days
 * can be checked at once, and toggling a day means changing that option's key and rebinding its
 * row.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterWeaksChoiceBinding;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

/**
 * 星期选择列表适配器，key为1表示选中
 */
public final class WeeksChoiceAdapter extends AbsBaseAdapter<OptionRange, LocalDaqinAdapterWeaksChoiceBinding> {

    @Override
    protected LocalDaqinAdapterWeaksChoiceBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterWeaksChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final OptionRange option = getDatas().get(position);
        // For example, an option with key 0 gets the unchecked icon and the default text colour,
        // while key 1 gets the checked icon and the theme colour.
        final boolean checked = option.getKey() == 1;

        holder.getBindingView().ivCheck.setImageResource(checked ? R.drawable.local_daqin_ic_radio_check : R.drawable.local_daqin_ic_radio_uncheck);
        holder.getBindingView().tvOption.setText(option.getValue());
        holder.getBindingView().tvOption.setTextColor(getContext().getResources().getColor(checked ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
    }


}
