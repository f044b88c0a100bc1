/*
 * Shows each string of a list as one plain text row. The base adapter supplies the list, context
 * and holder, and this class only inflates the row binding and copies the string into its text
 * view.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterAlarmValueBinding;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

/**
 * 告警值列表
 */
public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDaqinAdapterAlarmValueBinding> {


    @Override
    protected LocalDaqinAdapterAlarmValueBinding bindView(ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches the returned row view itself.
        return LocalDaqinAdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        String entity = getDatas().get(position);
        holder.getBindingView().tvAlarm.setText(entity);
    }

}
