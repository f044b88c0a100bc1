/*
 * Loads a category file, an item file and a command file from app assets, merges them into one
 * tree of tab categories, and publishes parts of that tree through LiveData. parsingConfigFiles
 * must run before either getter, because both read the resourceDatas list that it fills.
 * Subclasses supply the three asset file names and may override each parsing step.
 */
package com.draradex.regerabusinesskit.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.regerakit.entity.item.CommandGroup
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.readAssetsTxtFile

abstract class AbsMainViewModel : ViewModel() {

    /**
     * Both serial numbers hold the value DeviceManager has when the view model is created, until
     * something sets them again.
     */
    val deviceSN = MutableLiveData(DeviceManager.deviceSN)

    val childDeviceSN = MutableLiveData(DeviceManager.deviceSN)

    private val resourceDatas = ArrayList<TabCategory>()
    val categoryList = MutableLiveData<ArrayList<TabCategory>>()
    val debugCategory = MutableLiveData<TabCategory>()

    abstract fun categoryListConfigFileName(): String

    abstract fun itemListConfigFileName(): String

    abstract fun commandsConfigFileName(): String

    open fun parsingConfigFiles(context: Context) {
        val categoryList = parsingCategoryList(context)
        val itemList = parsingItemList(context)
        val commandList = parsingCommandList(context)
        integratingResourceDatas(
            categoryList,
            itemList,
            commandList
        )
        // The list is cleared and refilled only after integration, so calling parsingConfigFiles
        // again replaces the earlier tree instead of appending to it.
        resourceDatas.clear()
        resourceDatas.addAll(categoryList)
    }

    protected open fun parsingCategoryList(context: Context): ArrayList<TabCategory> {
        val jsonString = context.readAssetsTxtFile(categoryListConfigFileName())
        val type = object : TypeToken<ArrayList<TabCategory>>() {}
        val categoryList: ArrayList<TabCategory> = Gson().fromJson<ArrayList<TabCategory>>(jsonString, type.type)
        // Categories without a secondary menu get one holding their own items
        categoryList.forEach {
            if (it.secondaryMenuList.isEmpty()) {
                val secondaryMenu = TabCategory()
                secondaryMenu.items.addAll(it.items)
                it.secondaryMenuList.add(secondaryMenu)
            }
        }
        return categoryList
    }

    protected open fun parsingItemList(context: Context): ArrayList<ExtensionItem> {
        val jsonString = context.readAssetsTxtFile(itemListConfigFileName())
        val type = object : TypeToken<ArrayList<ExtensionItem>>() {}
        return Gson().fromJson<ArrayList<ExtensionItem>>(jsonString, type.type)
    }

    protected open fun parsingCommandList(context: Context): ArrayList<CommandGroup> {
        val jsonString = context.readAssetsTxtFile(commandsConfigFileName())
        val type = object : TypeToken<ArrayList<CommandGroup>>() {}
        return Gson().fromJson<ArrayList<CommandGroup>>(jsonString, type.type)
    }

    protected open fun integratingResourceDatas(
        categoryList: ArrayList<TabCategory>,
        itemList: ArrayList<ExtensionItem>,
        commandList: ArrayList<CommandGroup>
    ) {
        // associateBy keeps the last entry for a repeated code, so a duplicate categoryCode or
        // itemCode hides the earlier ones.
        val categoryMap = categoryList.associateBy { it.categoryCode }
        val itemMap = itemList.associateBy { it.itemCode }

        // command
        commandList.forEach { command ->
            if (command.categoryCode.isNotEmpty()) {
                // A command group whose code is not in the map is dropped without error.
                val category = categoryMap[command.categoryCode]
                category?.commands?.addAll(command.commands)
            } else {
                val item = itemMap[command.itemCode]
                item?.commands?.addAll(command.commands)
            }
        }

        // item
        categoryList.forEach { category ->
            if (category.secondaryMenuList.isEmpty()) {
                // Commands were already added to the itemMap entries above, so each copy made here
                // carries its item's commands; running the item step before the command step would
                // leave the copies without them. The !! means every itemCode in the category file
                // must exist in the item file, or a NullPointerException stops parsing.
                for (i in 0 until category.items.size) {
                    val item = copyOf(itemMap[category.items[i].itemCode]!!)
                    item.readWriteType = category.items[i].readWriteType
                    // The placeholder from the category file is replaced by its own copy of the
                    // item, keeping only its readWriteType, so an item used in several places
                    // keeps the readWriteType of each place.
                    category.items[i] = item
                }
            } else {
                // parsingCategoryList gives every category at least one secondary menu, so this
                // branch handles all categories unless that method is overridden.
                category.secondaryMenuList.forEach {
                    for (i in 0 until it.items.size) {
                        val item = copyOf(itemMap[it.items[i].itemCode]!!)
                        item.readWriteType = it.items[i].readWriteType
                        it.items[i] = item
                    }
                }
            }
        }
    }

    /**
     * A JSON round trip gives a deep copy, so later changes to one copy's readWriteType or
     * commands leave the itemMap entry and other copies unchanged.
     */
    private fun copyOf(item: ExtensionItem) = Gson().fromJson(Gson().toJson(item), ExtensionItem::class.java)

    open fun getCategoryList_2() {
        val categoryList = ArrayList<TabCategory>()
        resourceDatas.forEach {
            // The list is rebuilt on each call, in file order, without the debug category.
            if (it.categoryCode != TabCategory.DEBUG_CATEGORY_CODE) categoryList.add(it)
        }
        this.categoryList.value = categoryList
    }

    open fun getDebugCategory_2() {
        // Publishes the first parsed category whatever its code; calling this before
        // parsingConfigFiles, or with an empty category file, throws IndexOutOfBoundsException.
        this.debugCategory.value = resourceDatas[0]
    }
}
