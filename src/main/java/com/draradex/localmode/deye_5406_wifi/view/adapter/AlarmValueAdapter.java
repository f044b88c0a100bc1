/*
 * Shows a list of strings, one per row, by writing each string into the row's single text view;
 * ItemListAdapter uses it as the nested grid for items with several values.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDeye5406AdapterAlarmValueBinding, AlarmValueAdapter.MyHolder> {

    @Override
    protected LocalDeye5406AdapterAlarmValueBinding getViewBinding(ViewGroup viewGroup) {
        return LocalDeye5406AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5406AdapterAlarmValueBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The value is written as given, so an empty string produces a blank row.
        String value = getData(position);
        holder.mViewBinding.tvAlarm.setText(value);
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can reach the row's views without looking them up again.
         */
        private final LocalDeye5406AdapterAlarmValueBinding mViewBinding;

        public MyHolder(@NonNull LocalDeye5406AdapterAlarmValueBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
        }
    }
}
