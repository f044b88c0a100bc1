/*
 * Binds each ExtensionItem row of a list, picking which sub-views appear from the item's
 * read/write type, interaction type and number of display values. Each bind first clears every
 * visibility flag, then each set*View step turns on only the parts its case needs. Row taps,
 * switch toggles and execute-button taps are forwarded to the OnItemListAdapterListener given to
 * the constructor. Items with two or more values get a nested, non-scrolling ItemValuesAdapter
 * list.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemListBinding
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.constant.ReadWriteType
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListAdapter(private val adapterListener: OnItemListAdapterListener) :
    AbsBaseListAdapter<ExtensionItem, RegerakitAdapterItemListBinding>(null) {

    /** Placeholder shown when there is no value. */
    private val mPlaceholder = "--"

    override fun layoutId() = R.layout.regerakit_adapter_item_list

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The step order matters: setDefault must run before the set*View calls, since each of
        // them only ever switches flags on.
        val item = currentData(position)
        holder.binding.item = item

        setDefault(holder)
        setEntranceView(holder, position, item)
        setValueView(holder, item)
        setValueListView(holder, item)
        setOnOffView(holder, item)
        setExecuteView(holder, item)
        setDivider(holder, position)

        // Applies the binding variables at once, so the row is correct before it is laid out
        // rather than on a later frame.
        holder.binding.executePendingBindings()
    }

    /**
     * Rows are recycled, so every flag is reset here; otherwise a row bound earlier as, for
     * example, a switch would keep its switch when reused for a plain value item.
     */
    private fun setDefault(holder: ViewHolder) {
        holder.binding.showEntranceView = false
        holder.binding.showValueView = false
        holder.binding.showValueListView = false
        holder.binding.haveUnit = false
        holder.binding.showOnOffView = false
        holder.binding.showExecuteView = false
        holder.binding.showDivider = false
    }

    /**
     * Set entrance view.
     *
     * @param position position
     * @param item item
     */
    private fun setEntranceView(
        holder: ViewHolder,
        position: Int,
        item: ExtensionItem
    ) {
        // The entrance arrow is shown only for items that can be written and are neither OnOff nor
        // Setting; for example, an OnlyRead item or a writable OnOff item gets none.
        val showEntranceView =
            item.readWriteType != ReadWriteType.OnlyRead && item.interactionType != InteractionType.OnOff && item.interactionType != InteractionType.Setting
        holder.binding.showEntranceView = showEntranceView
        // A listener is always attached, so one left over from a recycled row is replaced; taps on
        // rows without an entrance are swallowed.
        holder.binding.root.setOnClickListener {
            if (showEntranceView) {
                adapterListener.onItemClick(holder.binding.root, position, item)
            }
        }
    }

    /**
     * Sets the content of the value view.
     *
     * @param item item.
     */
    private fun setValueView(
        holder: ViewHolder,
        item: ExtensionItem
    ) {
        // Write-only items show no value, and writable OnOff items show a switch instead;
        // read-only OnOff items still fall through to here.
        if (item.readWriteType == ReadWriteType.OnlyWrite || (item.interactionType == InteractionType.OnOff && item.readWriteType != ReadWriteType.OnlyRead)) {
            return
        }
        // Sizes of two or more are left to setValueListView, so exactly one of the two value views
        // is shown.
        when (item.viewValues.size) {
            0 -> {
                holder.binding.showValueView = true
                // With no values the placeholder "--" is shown, and the unit flag still follows
                // whether unit is non-empty.
                holder.binding.tvValue.text = mPlaceholder
                holder.binding.haveUnit = item.unit.isNotEmpty()
            }

            1 -> {
                holder.binding.showValueView = true
                holder.binding.tvValue.text = item.viewValues[0]
                holder.binding.haveUnit = item.unit.isNotEmpty()
            }
        }
    }

    /**
     * Set the value list view.
     *
     * @param item item.
     */
    private fun setValueListView(
        holder: ViewHolder,
        item: ExtensionItem
    ) {
        // This check depends only on the number of values, not on the read/write type.
        when (item.viewValues.size) {
            0, 1 -> {
                return
            }
        }

        holder.binding.showValueListView = true

        // Vertical scrolling is turned off so the nested list lays out all its values and the
        // outer list does the scrolling.
        holder.binding.lvValueList.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // A fresh ItemValuesAdapter is built on each bind, so the recycled row never shows the
        // values of its previous item.
        val adapter = ItemValuesAdapter()
        adapter.setDataList(item.viewValues)
        holder.binding.lvValueList.adapter = adapter
    }

    /**
     * Sets the content of the switch view.
     *
     * @param holder holder.
     * @param item item.
     */
    private fun setOnOffView(
        holder: ViewHolder,
        item: ExtensionItem
    ) {
        if (item.interactionType != InteractionType.OnOff) {
            return
        }

        // A read-only switch is shown as text: the first value, or "--" when there are none.
        if (item.readWriteType == ReadWriteType.OnlyRead) {
            holder.binding.showValueView = true
            holder.binding.tvValue.text =
                if (item.viewValues.isEmpty()) mPlaceholder else item.viewValues[0]
        } else {
            holder.binding.showOnOffView = true
            // The old listener is removed before isChecked is set, so setting the state here does
            // not fire onSwitchClick, including for the item this row showed before.
            holder.binding.onOff.setOnCheckedChangeListener(null)
            holder.binding.onOff.isChecked =
                if (item.viewValues.size > 0) {
                    // The switch is on when the first value equals the text of the option at index
                    // 1; for example, options "Off" and "On" with viewValues ["On"] give checked.
                    item.viewValues[0] == item.options[1].value.txt
                } else {
                    false
                }

            // Only real user toggles reach this listener, which reports the item and the new
            // state.
            holder.binding.onOff.setOnCheckedChangeListener { _, isChecked ->
                adapterListener.onSwitchClick(item, isChecked)
            }
        }
    }

    /**
     * Sets the content of the action view.
     *
     * @param holder holder.
     * @param item item.
     */
    private fun setExecuteView(
        holder: ViewHolder,
        item: ExtensionItem
    ) {
        // Only Setting items get the execute button, which is also why setEntranceView leaves them
        // out.
        if (item.interactionType != InteractionType.Setting) {
            return
        }

        holder.binding.showExecuteView = true
        holder.binding.btnExecute.setOnClickListener {
            adapterListener.onExecuteClick(item)
        }
    }

    /**
     * Set divider view.
     *
     * @param holder holder.
     * @param position adapter position.
     */
    private fun setDivider(holder: ViewHolder, position: Int) {
        // Every row but the last gets a divider; with three items, positions 0 and 1 show one and
        // position 2 does not.
        holder.binding.showDivider = position < dataList.size - 1
    }

    /**
     * Callbacks through which rows report row taps, switch changes and execute taps to the host.
     */
    interface OnItemListAdapterListener {
        fun onItemClick(view: View, position: Int, selectItem: ExtensionItem)

        fun onSwitchClick(item: ExtensionItem, on: Boolean)

        fun onExecuteClick(item: ExtensionItem)
    }
}
