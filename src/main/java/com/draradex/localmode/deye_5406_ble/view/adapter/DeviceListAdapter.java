/*
 * Lists BLE devices by name and address, with a loading spinner on the row the base adapter marks
 * as selected. Rows pass taps to the item click listener when one is set and items are clickable.
 * addDevice appends one device and notifies only that new row.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterDeviceListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class DeviceListAdapter
    extends AbsBaseAdapter<BleDevice, LocalDeye5406AdapterDeviceListBinding, DeviceListAdapter.MyHolder> {


  @Override
  protected LocalDeye5406AdapterDeviceListBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()),
        parent, false);
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterDeviceListBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    BleDevice bleDevice = getDatas().get(position);
    holder.mViewBinding.tvDevName.setText(bleDevice.getBleName());
    holder.mViewBinding.tvDevAddress.setText(bleDevice.getBleAddress());
    // INVISIBLE rather than GONE keeps the spinner's space, so the row layout does not shift when
    // the selection changes.
    holder.mViewBinding.pbLoading.getRoot().setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
  }

  class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterDeviceListBinding mViewBinding;

    public MyHolder(@NonNull LocalDeye5406AdapterDeviceListBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
      mViewBinding.getRoot().setOnClickListener(v -> {
        if (getOnItemClickListener() != null && getItemClickable()) {
          getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
      });
    }
  }


  /**
   * A null device is ignored. The device goes to the end of the data list, so the notified
   * position, getItemCount() - 1, is the new last row. With three devices already listed, the new
   * row is inserted and bound at index 3.
   */
  public void addDevice(BleDevice device) {
    if (device == null) {
      return;
    }
    getDatas().add(device);
    notifyItemInserted(getItemCount() - 1);
  }
}
