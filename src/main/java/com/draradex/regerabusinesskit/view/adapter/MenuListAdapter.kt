/*
 * Shows a list of TabCategory groups, each with an optional header bar and a nested, non-scrolling
 * ItemListAdapter for its items. Collapse state is held per adapter position in isWithdraws;
 * tapping a header icon flips that flag and rebinds the row, which swaps the icon and hides or
 * shows the item list. The item listener given here is handed to every nested ItemListAdapter.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterMenuListBinding
import com.draradex.regerakit.entity.item.TabCategory

class MenuListAdapter(
    private val itemListAdapterListener: com.draradex.regerabusinesskit.view.adapter.ItemListAdapter.OnItemListAdapterListener
) : AbsBaseListAdapter<TabCategory, RegerakitAdapterMenuListBinding>(null) {

    /**
     * These are collapse flags indexed by adapter position, where true means collapsed. The array
     * is grown to the size of dataList whenever a bind finds it shorter.
     */
    private var isWithdraws: BooleanArray = BooleanArray(0)

    override fun layoutId() = R.layout.regerakit_adapter_menu_list

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // copyOf pads with false, so new positions start expanded; for example, flags [true,
        // false] with four categories become [true, false, false, false]. The array is never
        // shrunk.
        if (isWithdraws.size < dataList.size) {
            isWithdraws = isWithdraws.copyOf(dataList.size)
        }

        val menu = currentData(position)
        holder.binding.menu = menu

        setMenuBar(holder, position)
        setItemList(holder, position, menu)

        super.onBindViewHolder(holder, position)
    }

    private fun setMenuBar(holder: ViewHolder, position: Int) {
        // The header bar is shown only when there is more than one category.
        holder.binding.showMenuBar = dataList.size > 1

        // A collapsed group shows the unfold icon and an expanded one the withdraw icon; the theme
        // attribute is resolved to a drawable resource id.
        val iconField = if (isWithdraws[position]) {
            R.attr.regerakit_icon_details_unfold
        } else {
            R.attr.regerakit_icon_details_withdraw
        }
        val typedValue = TypedValue()
        context.theme.resolveAttribute(iconField, typedValue, true)
        holder.binding.ivUnfold.setImageDrawable(
            ResourcesCompat.getDrawable(
                context.resources,
                typedValue.resourceId,
                null
            )
        )

        holder.binding.ivUnfold.setOnClickListener {
            // Flips the flag for this position and rebinds only that row, which redraws the icon
            // and the visibility of its item list.
            isWithdraws[position] = !isWithdraws[position]
            notifyItemChanged(position)
        }
    }

    private fun setItemList(
        holder: ViewHolder,
        position: Int,
        menu: TabCategory
    ) {
        // Vertical scrolling is turned off so each group's items lay out in full within the outer
        // list.
        holder.binding.lvItemList.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        val adapter = ItemListAdapter(itemListAdapterListener)
        adapter.setDataList(menu.items)
        holder.binding.lvItemList.adapter = adapter
        // The item adapter is still set when collapsed; only its visibility follows the flag.
        holder.binding.showItemList = !isWithdraws[position]
    }
}
