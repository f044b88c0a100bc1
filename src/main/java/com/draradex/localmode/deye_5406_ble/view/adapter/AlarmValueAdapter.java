/*
 * Shows a list of plain strings, one text row per string. The base adapter calls getViewBinding to
 * inflate a row and getViewHolder to wrap it, then onBindViewHolder writes the string at each
 * position into the row's text view. These rows have no click handling.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String,
    LocalDeye5406AdapterAlarmValueBinding, AlarmValueAdapter.MyHolder> {

  @Override
  protected LocalDeye5406AdapterAlarmValueBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterAlarmValueBinding.inflate(
        LayoutInflater.from(getContext()),
        parent,
        false
    );
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterAlarmValueBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    String alarm = getData(position);
    holder.mViewBinding.tvAlarm.setText(alarm);
  }

  /**
   * Static because it needs nothing from the adapter. It only keeps the binding so that binding
   * can reach the text view without a lookup.
   */
  static class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterAlarmValueBinding mViewBinding;

    public MyHolder(@NonNull LocalDeye5406AdapterAlarmValueBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
    }
  }
}
