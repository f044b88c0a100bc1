/*
 * RecyclerView adapter that shows each BleDevice's name and address in a row, with a loading
 * indicator on the selected row. Rows forward clicks only while the base class reports items as
 * clickable, which is how the activity blocks taps during a connection.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407AdapterDeviceListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;

public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, LocalDeye5407AdapterDeviceListBinding, DeviceListAdapter.MyHolder> {
    @Override
    protected LocalDeye5407AdapterDeviceListBinding getViewBinding(ViewGroup parent) {
        return LocalDeye5407AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5407AdapterDeviceListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BleDevice data = getDatas().get(position);
        holder.mViewBinding.tvDevName.setText(data.getBleName());
        holder.mViewBinding.tvDevAddress.setText(data.getBleAddress());
        // INVISIBLE rather than GONE keeps the row height the same whether or not the spinner is
        // showing.
        holder.mViewBinding.pbLoading.getRoot().setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5407AdapterDeviceListBinding mViewBinding;

        public MyHolder(LocalDeye5407AdapterDeviceListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
                // changing, so the listener may receive -1.
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });

        }
    }

    public void addDevice(BleDevice bleDevice) {
        if (bleDevice == null) return;
        // Appends without checking for duplicates, so a device reported twice is listed twice.
        // Only the new last row is notified.
        getDatas().add(bleDevice);
        notifyItemInserted(getDatas().size() - 1);
    }

}
