/*
 * Binds OptionRange items to rows where exactly one position is marked selected. A tap stores the
 * row's position in selectPosition, whose setter rebinds every row when the value changes, and
 * then reports the tap to the listener.
 */
package com.draradex.solar.baselib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterSingleOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange

class SingleOptionAdapter(
    private var optionRanges: List<OptionRange>,
    private var onItemClickListener: OnRecyclerViewItemClickListener
) :
    RecyclerView.Adapter<SingleOptionAdapter.ViewHolder>() {

    private lateinit var context: Context
    /**
     * Starts at 0, so the first row shows as selected before any tap; setting the same value again
     * triggers no rebind.
     */
    var selectPosition: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // A full rebind is used so both the previously and the newly selected rows redraw.
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding: LocalControlAdapterSingleOptionBinding =
            LocalControlAdapterSingleOptionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val optionRange = optionRanges[position]
        holder.binding.setOption(optionRange)
        holder.binding.setIsSelect(selectPosition == position)
        holder.binding.executePendingBindings()

        holder.binding.root.setOnClickListener {
            // Updated before the listener runs, so the listener already sees the new selection.
            selectPosition = position
            onItemClickListener.onItemClick(holder.binding.root, position)
        }
    }

    override fun getItemCount(): Int {
        return optionRanges.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterSingleOptionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
