/*
 * Keeps its own copy of a string list and binds each string into a row inflated from its data
 * binding. setDataList replaces the whole copy and redraws every row, so later changes to the
 * caller's list show only after another call.
 */
package com.draradex.solar.baselib.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.solar.baselib.databinding.LocalControlAdapterItemValueBinding

/**
 * Lists the values of one parameter, one text row each.
 */
class ItemValuesAdapter : RecyclerView.Adapter<ItemValuesAdapter.ViewHolder>() {

    private val dataList = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LocalControlAdapterItemValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.value = dataList[position]
        // Applies the binding now rather than on the next frame, so a recycled row never shows its
        // previous string.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterItemValueBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setDataList(dataList: ArrayList<String>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
