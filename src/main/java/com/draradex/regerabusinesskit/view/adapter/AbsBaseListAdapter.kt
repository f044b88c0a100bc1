/*
 * A generic RecyclerView adapter base. Subclasses give a layout, bind item data onto the binding,
 * then call super to attach the optional row click listener and flush bindings. The dataList
 * setter copies items into the existing list and refreshes every row.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class AbsBaseListAdapter<T, V : ViewDataBinding>(
    private val clickListener: OnItemClickListener?
): RecyclerView.Adapter<AbsBaseListAdapter<T, V>.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    var dataList = ArrayList<T>()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    fun setDataList(list: List<T>) {
        dataList = ArrayList(list)
    }

    fun currentData(position: Int) = dataList[position]

    /**
     * Set only in onCreateViewHolder, so it is usable in bind methods but not before the first
     * holder is created.
     */
    lateinit var context: Context
    /**
     * Overwritten on every holder creation, so it holds the most recently inflated binding, not
     * any particular row.
     */
    lateinit var bingingView: V

    abstract fun layoutId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        bingingView = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId(),
            parent,
            false
        )
        return ViewHolder(bingingView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            // The position captured at bind time is passed along with the row's root view.
            clickListener?.onItemClick(holder.binding.root, position)
        }
        // Applies the variables the subclass just set at once instead of on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = dataList.size

    inner class ViewHolder(val binding: V): RecyclerView.ViewHolder(binding.root)

}
