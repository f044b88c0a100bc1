/*
 * Lists BLE devices found by a scan, each row showing name and address, with a loading spinner on
 * the selected row. Devices arrive one at a time through addDevice, which appends and notifies a
 * single insert instead of redrawing the list. Rows are filled in onBindViewHolder from the same
 * data list.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterDeviceListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * 扫描到的设备，列表
 */
public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, LocalInvtBleAdapterDeviceListBinding, DeviceListAdapter.MyHolder> {

    /**
     * 新增设备
     */
    public void addDevice(BleDevice bleDevice) {
        // Null devices are dropped. There is no duplicate check, so the same device added twice
        // shows as two rows.
        if (bleDevice == null) {
            return;
        }

        getDatas().add(bleDevice);
        // The new device is the last entry, so with three rows already listed it is announced at
        // position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected LocalInvtBleAdapterDeviceListBinding getViewBinding(ViewGroup parent) {
        return LocalInvtBleAdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalInvtBleAdapterDeviceListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    /**
     * The spinner is hidden with INVISIBLE, not GONE, so it keeps its space and rows don't change
     * height when the selection moves.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        BleDevice bleDevice = getDatas().get(position);
        // 设备名称
        holder.mViewBinding.tvDevName.setText(bleDevice.getBleName());
        // 设备蓝牙地址
        holder.mViewBinding.tvDevAddress.setText(bleDevice.getBleAddress());
        // 选中时显示加载进度
        holder.mViewBinding.pbLoading.getRoot().setVisibility(isSelected(position)
                ? View.VISIBLE
                : View.INVISIBLE
        );
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterDeviceListBinding mViewBinding;

        public MyHolder(@NonNull LocalInvtBleAdapterDeviceListBinding itemView) {
            super(itemView.getRoot());
            mViewBinding = itemView;
            // Clicks are forwarded only when a listener is set and getItemClickable() allows it.
            itemView.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
