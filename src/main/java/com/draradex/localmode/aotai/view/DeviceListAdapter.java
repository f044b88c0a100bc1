/*
 * A RecyclerView adapter listing BleDevice rows, each showing name, address and a loading
 * indicator that appears only on the selected row. addDevice appends devices one at a time as a
 * scan reports them. Row clicks reach the listener through MyHolder only while the adapter is
 * clickable, which the list screen turns off while a row is selected.
 */
package com.draradex.localmode.aotai.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.aotai.databinding.Local3202AdapterDeviceListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;

public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, Local3202AdapterDeviceListBinding,DeviceListAdapter.MyHolder> {

    /**添加新设备
     * @param device 新设备
     */
    public void addDevice(BleDevice device){
        if(device == null){
            return;
        }
        // The notified index, getItemCount() - 1, is the slot this add just filled. A null device
        // is ignored before this point.
        getDatas().add(device);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected Local3202AdapterDeviceListBinding getViewBinding(ViewGroup parent) {
        return Local3202AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(Local3202AdapterDeviceListBinding mViewBinding) {
        return new MyHolder(mViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        BleDevice item = getDatas().get(position);
        holder.mViewBinding.tvDevName.setText(item.getBleName());
        holder.mViewBinding.tvDevAddress.setText(item.getBleAddress());
        // INVISIBLE rather than GONE keeps every row the same height whether or not it is
        // selected.
        holder.mViewBinding.pbLoading.getRoot().setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private final Local3202AdapterDeviceListBinding mViewBinding;

        public MyHolder(Local3202AdapterDeviceListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                // Taps are dropped while getItemClickable() is false, that is, while a device row
                // is selected.
                if(getOnItemClickListener() != null && getItemClickable()){
                    getOnItemClickListener().onItemClick(v,getAdapterPosition());
                }
            });
        }


    }
}
