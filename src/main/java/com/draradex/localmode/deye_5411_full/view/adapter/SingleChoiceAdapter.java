/*
 * Lists option values as radio-style rows. The selected row shows a checked radio icon and
 * theme-colored text, and every other row shows an unchecked icon and the default text color.
 * Which row is selected comes from the base adapter's isSelected. Clicks go to the base adapter's
 * listener with the row position while items are clickable.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalDy5411AdapterSingleChoiceBinding, SingleChoiceAdapter.MyHolder> {

    @Override
    protected LocalDy5411AdapterSingleChoiceBinding getViewBinding(ViewGroup parent) {
        return LocalDy5411AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDy5411AdapterSingleChoiceBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        OptionRangeEntity data = getData(position);

        // The icon and the text color both use isSelected, so they switch together when the row is
        // rebound after the selection changes.
        holder.mViewBinding.ivCheck.setImageResource(isSelected(position) ? R.drawable.local_deye_5411_ic_radio_check : R.drawable.local_deye_5411_ic_radio_uncheck);
        holder.mViewBinding.tvOption.setText(data.getValue());

        holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5411_theme : R.color.local_deye_5411_text_default));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterSingleChoiceBinding mViewBinding;

        public MyHolder(LocalDy5411AdapterSingleChoiceBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            // This is an inner class so it can reach the outer adapter's listener and clickable
            // flag. Clicks are ignored when no listener is set or items are not clickable.
            itemView.setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) getOnItemClickListener().onItemClick(v, getAdapterPosition());
            });
        }
    }

}
