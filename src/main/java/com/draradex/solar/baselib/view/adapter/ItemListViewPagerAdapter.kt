/*
 * Gives one page per Classification, but every page shows the same single ItemAdapter. All pages
 * therefore display one shared parameter list, which is set through setParameterList, and the
 * classification list only decides the page count. refreshParameter redraws a single row, using
 * parameter.index as that row's position, so the index has to match the parameter's place in the
 * list last set.
 */
package com.draradex.solar.baselib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.solar.baselib.databinding.LocalControlAdapterItemListBinding
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

class ItemListViewPagerAdapter(onItemClickListener: OnRecyclerViewItemClickListener) :
    RecyclerView.Adapter<ItemListViewPagerAdapter.ViewHolder>() {
    private lateinit var context: Context
    private var dataList = ArrayList<Classification>()
    /**
     * One adapter shared by every page, so a change to its list shows on all bound pages.
     */
    private val mItemAdapter: ItemAdapter = ItemAdapter(onItemClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterItemListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind gives the page a new layout manager and attaches the shared adapter.
        holder.binding.listItems.layoutManager = LinearLayoutManager(context)
        holder.binding.listItems.adapter = mItemAdapter
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterItemListBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    fun getDataList(): ArrayList<Classification> {
        return dataList
    }

    fun setDataList(dataList: ArrayList<Classification>){
        // Copied so that later edits to the caller's list do not change the page count.
        val items = ArrayList(dataList)
        this.dataList.clear()
        this.dataList.addAll(items)
        notifyDataSetChanged()
    }

    fun getParameterList() : ArrayList<Parameter>{
        return mItemAdapter.getDataList()
    }

    fun setParameterList(dataList: ArrayList<Parameter>){
        mItemAdapter.setDataList(dataList)
        mItemAdapter.notifyDataSetChanged()
    }

    fun refreshParameter(parameter: Parameter){
        // Because ItemAdapter overrides only the two-argument onBindViewHolder, the payload is
        // ignored and the whole row is rebound.
        mItemAdapter.notifyItemChanged(parameter.index, parameter)
    }
}
