/*
 * Binds TabCategory rows. Each row gets its category and a lock flag, and an icon when an icon
 * name is set. All of this is done before the base class attaches the click listener and flushes
 * the binding.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding
import com.draradex.regerakit.entity.item.TabCategory

class CategoryListAdapter(onItemClickListener: OnItemClickListener): AbsBaseListAdapter<TabCategory, RegerakitAdapterCategoryListBinding>(onItemClickListener) {

    override fun layoutId() = R.layout.regerakit_adapter_category_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentData(position)
        holder.binding.category = item
        // A category counts as locked when it has at least one password.
        holder.binding.isLock = item.passwords.isNotEmpty()
        setIcon(holder, item)
        super.onBindViewHolder(holder, position)
    }

    private fun setIcon(holder: ViewHolder, item: TabCategory) {
        // Without an icon name, the image view is left unchanged.
        if (item.iconName.isEmpty()) return
        // 图标通过主题属性 "regerakit_icon_<iconName>" 解析
        val identifierName = "regerakit_icon_${item.iconName}"
        val resourceId = context.resources.getIdentifier(identifierName, "attr", context.packageName)
        val typedValue = TypedValue()
        // The attribute resolves in the current theme to a drawable resource id, which is then
        // loaded with a null theme.
        context.theme.resolveAttribute(resourceId, typedValue, true)
        holder.binding.ivCategoryIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, typedValue.resourceId, null))
    }

}
