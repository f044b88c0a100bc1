/*
 * Renders each OptionRange as a radio-style row labelled with the option's value. The base
 * adapter's isSelected for that position picks the check icon and text colour. Selection is read
 * only while binding, so a row must be rebound before a change in selection shows.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterSingleChoiceBinding;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

/**
 * 电池周期适配器
 */
public final class BatteryWeekAdapter extends AbsBaseAdapter<OptionRange, LocalDaqinAdapterSingleChoiceBinding> {


    @Override
    protected LocalDaqinAdapterSingleChoiceBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final OptionRange option = getDatas().get(position);

        // Both the icon and the colour below are set in either branch, so a recycled row never
        // keeps the checked look of the position it showed before.
        holder.getBindingView().ivCheck.setImageResource(isSelected(position) ? R.drawable.local_daqin_ic_radio_check : R.drawable.local_daqin_ic_radio_uncheck);
        holder.getBindingView().tvOption.setText(option.getValue());
        holder.getBindingView().tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
    }


}
