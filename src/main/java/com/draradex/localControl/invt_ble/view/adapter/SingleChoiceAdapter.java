/*
 * Shows option values as a single-choice list. The selected row gets the checked radio icon and
 * theme-colored text, and every other row gets the unchecked icon and default text color. Which
 * row is selected comes from isSelected in AbsBaseAdapter. This class only draws that state and
 * forwards clicks; it changes no selection itself.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterSingleChoiceBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * 单选列表适配器
 */
public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalInvtBleAdapterSingleChoiceBinding, SingleChoiceAdapter.MyHolder> {

    @Override
    protected LocalInvtBleAdapterSingleChoiceBinding getViewBinding(ViewGroup parent) {
        return LocalInvtBleAdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalInvtBleAdapterSingleChoiceBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Icon and text color are set for both states on each bind, so a recycled holder never
        // keeps a previous row's check mark.
        OptionRangeEntity entity = getData(position);

        // 单选图标
        holder.mViewBinding.ivCheck.setImageResource(isSelected(position)
                ? R.drawable.local_invt_ble_ic_radio_check
                : R.drawable.local_invt_ble_ic_radio_uncheck
        );

        // 值
        holder.mViewBinding.tvOption.setText(entity.getValue());
        holder.mViewBinding.tvOption.setTextColor(
                getContext().getResources().getColor(isSelected(position)
                        ? R.color.local_invt_ble_theme
                        : R.color.local_invt_ble_text_default)
        );
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterSingleChoiceBinding mViewBinding;

        public MyHolder(@NonNull LocalInvtBleAdapterSingleChoiceBinding itemView) {
            super(itemView.getRoot());
            mViewBinding = itemView;
            // Clicks reach the listener only if one is set and getItemClickable() is true. The
            // adapter position is read when the click happens.
            itemView.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
