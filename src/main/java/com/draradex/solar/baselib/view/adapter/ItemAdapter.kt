/*
 * Renders a list of Parameter rows. Each row binds its parameter, whether it has at most one
 * value, whether it can be written and whether to show a divider. Rows with more than one value
 * get a nested non-scrolling list fed by ItemValuesAdapter. Clicks reach the listener only for
 * writable rows that are not loading. setDataList copies the list it is given, while getDataList
 * returns the internal list itself.
 */
package com.draradex.solar.baselib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.solar.baselib.databinding.LocalControlAdapterItemBinding
import com.draradex.solar.baselib.entity.item.Parameter

class ItemAdapter(private var onItemClickListener: OnRecyclerViewItemClickListener) :
    RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
    companion object{
        var valueSpanCount = 2
    }
    private lateinit var dataList: ArrayList<Parameter>
    /**
     * Taken from the first parent in onCreateViewHolder; initValueAdapter can rely on it because
     * binding always follows holder creation.
     */
    private lateinit var context: Context

    init {
        dataList = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val parameter = dataList[position]
        holder.binding.parameter = parameter
        // True for zero or one values; only longer lists build the nested list below.
        holder.binding.setOnlyOnValue(parameter.values.size <= 1)
        // Computed once per bind, so a change to loading or writability takes effect only when the
        // row is bound again.
        val isWriteEnable = parameter.isWriteEnable() && !parameter.loading
        holder.binding.setWriteEnable(isWriteEnable)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            if (isWriteEnable){
                // Passes the position captured at bind time.
                onItemClickListener.onItemClick(holder.binding.root, position)
            }
        }
        if (parameter.values.size > 1) {
            initValueAdapter(holder, parameter)
        }
        // Example with 4 rows: position 2 shows a divider if neither row 2 nor row 3 is a label
        // and parameter.index is not 3; position 3 never does because it has no next row.
        holder.binding.isShowDivider =
            !parameter.isLable() && (position < dataList.size-1 && !dataList[position+1].isLable()) && parameter.index!=(dataList.size-1)
    }

    private fun initValueAdapter(holder: ViewHolder, parameter: Parameter) {
        // Vertical scrolling is off so the nested list does not scroll inside its row of the outer
        // list.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        holder.binding.listValues.layoutManager = layoutManager
        val adapter = ItemValuesAdapter()
        adapter.setDataList(parameter.values)
        holder.binding.listValues.adapter = adapter
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setDataList(dataList: ArrayList<Parameter>){
        val items = ArrayList(dataList)
        this.dataList.clear()
        this.dataList.addAll(items)
        notifyDataSetChanged()
    }

    fun getDataList(): ArrayList<Parameter> {
        return dataList
    }
}
