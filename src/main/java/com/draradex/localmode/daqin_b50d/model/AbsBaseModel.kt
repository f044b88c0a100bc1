/*
 * Builds the category and item lists from a JSON asset and fills item registers from device
 * replies. refreshCategories first sets the language on the shared Category, Item and OptionRange
 * state, then reads the asset named by the subclass. It parses each category and its items with
 * Gson and numbers them, then reports the list through the callback. matchingRegister copies reply
 * words into registers whose addresses fall inside the requested window. When every register of an
 * item lies inside that window, it parses the item and reports it.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.draradex.commonutil.apputil.AppUtils
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.InstructionGroup
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import com.draradex.localmode.daqin_b50d.util.FileUtils
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AbsBaseModel<ModelCallback : IBaseContract.IModelCallback>(
    val context: Context,
    protected val modelCallback: ModelCallback?
) {
    protected abstract fun getFileResource(): String?

    private fun setLanguage() {
        val lan: String? = AppUtils.getLan(context)
        // Any value other than "zh", including null, falls back to "en".
        val langugae = if ("zh" == lan) "zh" else "en"
        Category.setLanguage(langugae)
        Item.language = langugae
        OptionRange.setLanguage(langugae)
    }

    fun refreshCategories() {
        setLanguage()
        val categories = ArrayList<Category>()
        val json: String? = FileUtils.readTxtFromAssets(context, getFileResource())
        try {
            // Malformed JSON throws JSONException, which is caught below; categories finished
            // before the failure are still reported.
            val jsonArray: JSONArray = JSONArray(json)
            val i = jsonArray.length()
            for (j in 0 until i) {
                // Index is zero-based and id is one-based, so the third category gets index 2 and
                // id 3.
                val categoryIndex = j + 1
                val jsonObject: JSONObject = jsonArray.getJSONObject(j)
                val category = parsingCategory(
                    j, jsonObject.toString()
                )
                category.index = (j)
                category.id = (categoryIndex)

                // A category without an "items" array throws, which ends the whole load at that
                // category.
                val jsonArrayItems = jsonObject.getJSONArray("items")
                val k = jsonArrayItems.length()
                val items: MutableList<Item> = ArrayList(k)
                for (l in 0 until k) {
                    val itemIndex = l + 1
                    val jsonObjectItem = jsonArrayItems.getJSONObject(l)
                    val item = Gson().fromJson(
                        jsonObjectItem.toString(),
                        Item::class.java
                    )
                    // Subclasses may return a different Item built from the same raw JSON; the
                    // base version returns the Gson result unchanged.
                    val parsedItem = parsingItem(
                        item, jsonObjectItem.toString()
                    )
                    parsedItem.index = l
                    parsedItem.id = itemIndex
                    items.add(parsedItem)
                }
                category.items = (items)
                categories.add(category)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Runs even when parsing throws, so the callback always receives the list, which may
            // be partial or empty.
            modelCallback?.getCategories(categories)
        }
    }

    private fun parsingCategory(categoryIndex: Int, json: String): Category {
        return Gson().fromJson(json, Category::class.java)
    }

    protected fun parsingInstructionGroup(json: String?): InstructionGroup {
        return Gson().fromJson(json, InstructionGroup::class.java)
    }

    protected open fun parsingItem(item: Item, json: String): Item {
        return item
    }

    /**
     * Subclasses implement how current values are fetched for the given items of a category.
     */
    abstract fun refreshItemValue(category: Category, items: List<Item>)

    /**
     * Passes on the items already stored on the category; nothing is reloaded from the asset.
     */
    fun refreshItems(category: Category) {
        if (null != modelCallback) {
            val items = category.items
            modelCallback.getItems(items)
        }
    }

    /**
     * startAddress and addressSize are hex strings. For start "0010" and size "0004", the window
     * is addresses 16 to 19, and a register at address 18 takes replyValues[2].
     */
    protected open fun matchingRegister(
        items: List<Item>,
        startAddress: String,
        addressSize: String,
        replyValues: Array<String>?
    ) {
        Log.i("数据", "matchingRegister replyValues: " + replyValues?.joinToString(","))
        for (item in items) {
            var needMatchingRegisterSize = item.registers.size
            for (register in item.registers) {
                val shouldStartAddress = HexConversionUtils.hexToDec_U16(startAddress)
                val shouldEndAddress = (HexConversionUtils.hexToDec_U16(addressSize) +
                        shouldStartAddress
                        ) - 1

                val registerAddress = register.address
                if (registerAddress < shouldStartAddress || registerAddress > shouldEndAddress) {
                    continue
                }
                val index = registerAddress - shouldStartAddress
                var printLog = ""
                // A register that already holds a value is left unchanged and logged the same way
                // as a missing reply.
                if (null == replyValues || replyValues.isEmpty() || !TextUtils.isEmpty(register.value)) {
                    printLog = "参数：" + item.itemTitle_zh + "，地址：" + register.address +
                            "，数据为空"
                } else {
                    // An index past the end of the reply leaves the register untouched and logs an
                    // empty line.
                    if (index < replyValues.size) {
                        register.value = replyValues[index]
                        printLog = "参数：" + item.itemTitle_zh + "，地址：" + register.address +
                                "，数据：" + replyValues[index]
                    }
                }
                Log.i("数据", printLog)
                // Counts down for every in-range register, whether or not a value was stored.
                needMatchingRegisterSize--
            }

            // An item with any register outside the window is not parsed on this call. An item
            // with no registers is parsed on every call.
            if (0 == needMatchingRegisterSize) {
                item.parsingValues()
                modelCallback?.getItemValue(item)
            }
        }
    }
}
