/*
 * Lists ExtensionItemOption rows in single-choice or multi-choice mode, fixed by isSingle at
 * construction. In single mode selectedPosition holds the chosen index; in multi mode
 * selectedPositions holds the chosen indices. Each bind derives the selected state from the
 * matching field and uses it to pick the marker icon and a theme-resolved text color. Row taps go
 * through itemClick, which updates the field and refreshes the rows.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterOptionListBinding
import com.draradex.regerakit.entity.item.ExtensionItemOption

class OptionAdapter(private val isSingle: Boolean) :
    AbsBaseListAdapter<ExtensionItemOption, RegerakitAdapterOptionListBinding>(null) {

    /** Selected single item. */
    var selectedPosition = 0
        set(value) {
            // Assigning the current index does nothing; a change rebinds every row so the old and
            // new selections both redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /** Selected multiple items. */
    var selectedPositions = ArrayList<Int>()
        set(value) {
            // Lists are compared by content, so assigning a list equal to the current one does not
            // refresh.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun layoutId() = R.layout.regerakit_adapter_option_list

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.binding.option = currentData(position)
        val isSelected = if (isSingle) {
            selectedPosition == position
        } else {
            selectedPositions.contains(position)
        }
        holder.binding.ivSelected.setImageResource(
            if (isSelected) {
                if (isSingle) R.drawable.regerakit_ic_radiogroup else R.drawable.regerakit_ic_multi_choice
            } else {
                R.drawable.regerakit_ic_unselected
            }
        )

        // The text color comes from a theme attribute, resolved to a color resource id.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            if (isSelected) {
                R.attr.regerakit_option_selected_text_color
            } else {
                R.attr.regerakit_option_unselected_text_color
            }, typedValue, true
        )
        holder.binding.tvTitle.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                typedValue.resourceId,
                null
            )
        )

        holder.binding.root.setOnClickListener { itemClick(position) }

        holder.binding.executePendingBindings()
    }

    /**
     * Tapping the selected row in single mode changes nothing, because the setter ignores an equal
     * value.
     */
    private fun itemClick(position: Int) {
        if (isSingle) {
            selectedPosition = position
        } else {
            // The list is changed in place, so its setter never runs, and only the tapped row is
            // refreshed by hand.
            if (selectedPositions.contains(position)) {
                // Removes the value equal to position, not the element at that index.
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
            }
            notifyItemChanged(position)
        }
    }
}
