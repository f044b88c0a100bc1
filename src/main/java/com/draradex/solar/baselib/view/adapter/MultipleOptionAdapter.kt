/*
 * Binds OptionRange items to rows that each show an option and a selected flag, where several rows
 * can be selected at once. The adapter only reads selectPositions when binding and forwards taps
 * to the listener. The caller edits selectPositions and rebinds the changed row, as
 * MultipleChoiceDialog does.
 */
package com.draradex.solar.baselib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterMultipleOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange

class MultipleOptionAdapter(
    private var optionRanges: List<OptionRange>,
    private var onItemClickListener: OnRecyclerViewItemClickListener
) :
    RecyclerView.Adapter<MultipleOptionAdapter.ViewHolder>() {

    private lateinit var context: Context
    /**
     * Positions of the selected rows, in the order they were added; it is public so the owning
     * dialog can change it.
     */
    val selectPositions = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding: LocalControlAdapterMultipleOptionBinding =
            LocalControlAdapterMultipleOptionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val optionRange = optionRanges[position]
        holder.binding.setOption(optionRange)
        // Reset before the lookup because holders are recycled and would otherwise keep an earlier
        // row's selected state.
        holder.binding.setIsSelect(false)

        for (selectIndex in selectPositions) {
            if (selectIndex == position) {
                holder.binding.setIsSelect(true)
                break
            }
        }
        holder.binding.executePendingBindings()

        // A tap does not change the selection here; it only forwards the position this holder was
        // bound to.
        holder.binding.root.setOnClickListener {
            onItemClickListener.onItemClick(holder.binding.root, position)
        }
    }

    override fun getItemCount(): Int {
        return optionRanges.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterMultipleOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

}
