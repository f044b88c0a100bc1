/*
 * Builds the two main tabs and loads inverter and power descriptions from JSON asset files into
 * shared static lists. parsingSpecialResourceData drives the loading: each private parser reads
 * one asset, decodes it with Moshi into a list of model objects, and returns an ArrayList. The
 * results are appended to InverterInfoResose.RESOURCE_LIST and PowerInfoResose.RESOURCE_LIST, so
 * other code can read those lists only after this has run.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.content.Context
import com.draradex.local.module.kstar_1214.model.InverterInfoResose
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.local.module.kstar_1214.model.inverter.InverterInfo
import com.draradex.local.module.kstar_1214.model.power.PowerInfo
import com.draradex.local.module.kstar_1214.moshiAdapter.GroupArrayListAdapter
import com.draradex.local.module.kstar_1214.moshiAdapter.ItemArrayListAdapter
import com.draradex.local.module.kstar_1214.view.ParamsFragment
import com.draradex.local.module.kstar_1214.view.RealTimeFragment
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.entity.FragmentTab
import com.draradex.solar.baselib.util.FileUitl
import com.draradex.solar.baselib.util.moshiAdapter.InputRangeArrayListAdapter
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

class MainViewModel : AbsBaseMainViewModel() {

    private val inverterResourceFile = "kstar_inverter_info.txt"

    private val powerResourceFile = "kstar_power_info.txt"

    /**
     * Returns the tabs in display order, real-time first and parameters second, and builds new
     * fragment instances on every call.
     */
    override fun getFragmentTabs(): ArrayList<FragmentTab> {
        return arrayListOf(
            FragmentTab(
                RealTimeFragment(), R.string.local_control_tab_realtime,
                iconImgRes = R.drawable.local_control_selector_realtime
            ),
            FragmentTab(
                ParamsFragment(), R.string.local_control_tab_params,
                iconImgRes = R.drawable.local_control_selector_params
            ),
        )
    }

    /**
     * 解析自定义的资源文件
     */
    fun parsingSpecialResourceData(context: Context) {
        // Appends rather than replaces, so a second call adds every entry again; inverter data is
        // loaded before power data.
        InverterInfoResose.RESOURCE_LIST.addAll(parsingInverterInfoResourceData(context))
        PowerInfoResose.RESOURCE_LIST.addAll(parsingPowerResourceData(context))
    }

    /**
     * 解析逆变器信息
     */
    private fun parsingInverterInfoResourceData(context: Context): ArrayList<InverterInfo> {
        val jsonString = FileUitl.readAssetsTxtFile(context, inverterResourceFile)
        val type: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            InverterInfo::class.java
        )
        // Adapters registered with add are consulted before the KotlinJsonAdapterFactory added
        // last, so the custom list adapters handle their own types and reflection handles
        // everything else.
        val moshi: Moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .add(GroupArrayListAdapter())
            .add(ItemArrayListAdapter())
            .add(InputRangeArrayListAdapter())
            .build()
        val adapter: JsonAdapter<List<InverterInfo>> = moshi.adapter(type)
        // A JSON null document gives an empty list; malformed JSON makes fromJson throw, and that
        // exception is not caught here.
        val data = adapter.fromJson(jsonString) ?: return arrayListOf()
        // Copies the decoded List into a new ArrayList to match the declared return type.
        return arrayListOf<InverterInfo>().apply {
            addAll(data)
        }
    }

    /**
     * 解析功率信息
     */
    private fun parsingPowerResourceData(context: Context): ArrayList<PowerInfo> {
        val jsonString = FileUitl.readAssetsTxtFile(context, powerResourceFile)
        val type: ParameterizedType = Types.newParameterizedType(
            MutableList::class.java,
            PowerInfo::class.java
        )
        // Registers only the group list adapter; every other type is decoded by the reflective
        // factory.
        val moshi: Moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .add(GroupArrayListAdapter())
            .build()
        val adapter: JsonAdapter<List<PowerInfo>> = moshi.adapter(type)
        val data = adapter.fromJson(jsonString) ?: return arrayListOf()
        return arrayListOf<PowerInfo>().apply {
            addAll(data)
        }
    }
}
