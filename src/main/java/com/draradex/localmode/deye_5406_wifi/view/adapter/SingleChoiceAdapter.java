/*
 * Shows a list of options as radio-style rows. The row the base adapter reports as selected gets
 * the checked icon and the theme text color; the other rows get the unchecked icon and the default
 * color. A tapped row's current adapter position goes to the item click listener, but only when a
 * listener is set and clicks are enabled.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter extends AbsBaseAdapter<OptionRangeEntity, LocalDeye5406AdapterSingleChoiceBinding, SingleChoiceAdapter.MyHolder> {

    @Override
    protected LocalDeye5406AdapterSingleChoiceBinding getViewBinding(ViewGroup viewGroup) {
        return LocalDeye5406AdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5406AdapterSingleChoiceBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        OptionRangeEntity entity = getData(position);
        // Icon and text color are set in both branches on every bind, so a recycled row cannot
        // keep a stale checked state.
        holder.mViewBinding.ivCheck.setImageResource(isSelected(position) ? R.drawable.local_deye_5406_ic_radio_check : R.drawable.local_deye_5406_ic_radio_uncheck);
        // Shows the option's value as its label.
        holder.mViewBinding.tvOption.setText(entity.getValue());
        holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5406_theme : R.color.local_deye_5406_text_default));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterSingleChoiceBinding mViewBinding;

        public MyHolder(@NonNull LocalDeye5406AdapterSingleChoiceBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            // The listener only reports the position. Any change in selection has to come from the
            // listener's owner, because nothing here changes what isSelected returns.
            mViewBinding.getRoot().setOnClickListener(view -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
