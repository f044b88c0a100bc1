/*
 * Collects discovered BLE devices for a list, adding a device only when its address is not already
 * listed. Each row shows the device's name and address, and the loading indicator is visible only
 * on the position the base adapter reports as selected.
 */
package com.draradex.localmode.daqin_b50d.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterDeviceListBinding
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter

class DeviceListAdapter : AbsBaseAdapter<BleDevice, LocalDaqinAdapterDeviceListBinding>() {

    fun addDevice(device: BleDevice?) {
        device ?: return
        // Devices are matched by address rather than by object, so a repeated scan result for the
        // same device is ignored; null entries never match.
        val index = datas.indexOfFirst { it?.bleAddress == device.bleAddress }
        if (index < 0) {
            datas.add(device)
            // itemCount is read after the add, so the new last index is one below it.
            notifyItemInserted(itemCount - 1)
        }
    }

    override fun onBindViewHolder(
        holder: AbsBaseAdapter<BleDevice, LocalDaqinAdapterDeviceListBinding>.MyHolder,
        position: Int
    ) {
        val item = getDatas()[position]!!
        holder.bindingView.tvDevName.text = item.bleName
        holder.bindingView.tvDevAddress.text = item.bleAddress
        // INVISIBLE rather than GONE keeps the indicator's space, so a row does not change size
        // when selection moves.
        holder.bindingView.pbLoading.root.visibility = if (isSelected(position)) View.VISIBLE else View.INVISIBLE
    }

    override fun bindView(parent: ViewGroup): LocalDaqinAdapterDeviceListBinding {
        return LocalDaqinAdapterDeviceListBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
