package com.draradex.regerabusinesskit.view.adapter

import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemValueBinding

/**
 * One row per value of an item that shows several values.
 */
class ItemValuesAdapter : AbsBaseListAdapter<String, RegerakitAdapterItemValueBinding>(null) {

    override fun layoutId() = R.layout.regerakit_adapter_item_value

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each row shows the String at its position; the value is set before the base class
        // handles the holder.
        holder.binding.value = currentData(position)
        super.onBindViewHolder(holder, position)
    }
}
