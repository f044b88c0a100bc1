/*
 * Renders each OptionRange as a single-choice row that shows the option's value. The base
 * adapter's isSelected for the position decides both the radio icon and the text colour. Nothing
 * here changes the selection, so after it changes elsewhere the old and new rows must be rebound
 * to update.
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
 * Singlechoice列表适配器
 */
public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRange, LocalDaqinAdapterSingleChoiceBinding> {


    @Override
    protected LocalDaqinAdapterSingleChoiceBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final OptionRange option = getDatas().get(position);

        // Icon and colour are set in both the selected and unselected cases, so a recycled holder
        // never keeps the checked state of another position.
        holder.getBindingView().ivCheck.setImageResource(isSelected(position) ? R.drawable.local_daqin_ic_radio_check : R.drawable.local_daqin_ic_radio_uncheck);
        holder.getBindingView().tvOption.setText(option.getValue());
        holder.getBindingView().tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
    }


}
