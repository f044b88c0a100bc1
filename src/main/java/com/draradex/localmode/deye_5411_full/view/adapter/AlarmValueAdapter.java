/*
 * Shows a list of plain strings, one per row, each in the tvAlarm text view of an inflated
 * alarm-value layout. The base adapter calls getViewBinding and then getViewHolder to build a row,
 * and onBindViewHolder fills the row from getData.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

/**
 * @Description : 报警类型数据适配器类，嵌套在父Adapter项内的RecyclerView中使用
 */
public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDy5411AdapterAlarmValueBinding, AlarmValueAdapter.MyHolder> {

    @Override
    protected LocalDy5411AdapterAlarmValueBinding getViewBinding(ViewGroup parent) {
        return LocalDy5411AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDy5411AdapterAlarmValueBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The string at this position is set as it is, and these rows have no click handling and
        // no selected styling.
        holder.mViewBinding.tvAlarm.setText(getData(position));
    }

    /**
     * This holder can be static because it only keeps the binding and reads nothing from the
     * adapter instance.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterAlarmValueBinding mViewBinding;
        public MyHolder(LocalDy5411AdapterAlarmValueBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
        }
    }

}
