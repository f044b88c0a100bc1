/*
 * Main screen: shows a list of categories and a separate debug entry, asks for a password before
 * opening any that has one, and polls the link to the device every five seconds to update a status
 * bar. On create, at most one polling task starts, chosen by DeviceManager.communicationType; it
 * checks the link off the main thread and redraws the bar on it. Category and debug data arrive
 * from the view model through LiveData observers. Subclasses supply the item-list Intent, and
 * unlocked categories are locked again when that screen returns RESULT_OK.
 */
package com.draradex.regerabusinesskit.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerabusinesskit.view.adapter.CategoryListAdapter
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.LoggerUtil
import com.draradex.regerakit.util.getConnectWifiSsid
import com.draradex.regerakit.util.intentToWifi

import java.util.Timer
import java.util.TimerTask

abstract class AbsMainActivity<VM: AbsMainViewModel> : AbsBaseActivity<RegerakitActivityMainBinding, VM>() {


    /**
     * Initialised in initWidget; the click listener, the password dialog and onActivityResult read
     * its dataList, so none of them may run before initWidget.
     */
    lateinit var mCategoryListAdapter: CategoryListAdapter
    /**
     * Both status tasks share this one Timer, and it is cancelled in onDestroy so no task posts UI
     * work to a destroyed activity.
     */
    private val mTimer = Timer()
    /**
     * Polling interval in milliseconds; each task first runs with no delay.
     */
    private val mTimerPeriod: Long = 5000
    /**
     * Request code used to start the item-list screen, so onActivityResult can pick out its
     * result.
     */
    private val mItemListRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wifiCommunicationStatusTimer()
        bleCommunicationStatusTimer()
    }

    /**
     * Counts the link as up while the current Wi-Fi SSID contains the device serial; for example,
     * serial "A1" and SSID "X-A1-Y" read as connected. The SSID is read on the Timer thread and
     * the view is updated through runOnUiThread.
     */
    private fun wifiCommunicationStatusTimer() {
        if (DeviceManager.communicationType != CommunicationType.Wifi) return

        mTimer.schedule(object : TimerTask() {
            override fun run() {
                val apLinkSSID = getConnectWifiSsid(application)
                runOnUiThread {
                    if (apLinkSSID.contains(DeviceManager.deviceSN)) {
                        LoggerUtil.i("AP网络连接: ${apLinkSSID}正常")
                        setCommunicationStatusView(true)
                    } else {
                        LoggerUtil.i("AP网络连接: 已断开")
                        setCommunicationStatusView(false)
                    }
                }
            }

        }, 0, mTimerPeriod)
    }

    /**
     * Counts the link as up whenever BleHelper reports a connected device, whatever that device
     * is.
     */
    private fun bleCommunicationStatusTimer() {
        if (DeviceManager.communicationType != CommunicationType.Bluetooth) return

        mTimer.schedule(object : TimerTask() {
            override fun run() {

                val bleDevice = BleHelper.getInstance().connectDevice
                runOnUiThread {
                    if (bleDevice != null) {
                        LoggerUtil.i("蓝牙连接: ${bleDevice.bleName}正常")
                        setCommunicationStatusView(true)
                    } else {
                        LoggerUtil.i("蓝牙连接: 已断开")
                        setCommunicationStatusView(false)
                    }
                }
            }

        }, 0, mTimerPeriod)
    }

    override fun layoutId(): Int {
        return R.layout.regerakit_activity_main
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.lyTitlebar.btnBack.setOnClickListener {
            finish()
        }

        // A LinearLayoutManager that refuses vertical scrolling, so the category list never
        // scrolls itself.
        bindingView.lvCatrgoryList.layoutManager = object : LinearLayoutManager(this@AbsMainActivity){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mCategoryListAdapter = CategoryListAdapter(mCategoryListClickListener)
        bindingView.lvCatrgoryList.adapter = mCategoryListAdapter

        // A missing debug category, or one with no passwords, opens the debug screen at once.
        // Otherwise the dialog opens with isToItemList false, and the position 0 is ignored on
        // that path.
        bindingView.lyDebugCategory.root.setOnClickListener {
            val debugCategory = viewModel.debugCategory.value
            if (debugCategory == null || debugCategory.passwords.isEmpty()) {
                intentToDebugActivity()
            } else if (debugCategory.passwords.isNotEmpty()) {
                showPWDDialog(false, 0)
            }
        }

        setCommunicationView()
    }

    /**
     * Sets the starting icon from a theme attribute. Later status updates replace it with fixed
     * drawables. The reconnect button either hands off to intentToWifi or, for Bluetooth, shows a
     * loading indicator and asks BleHelper to reconnect.
     */
    private fun setCommunicationView() {
        val communicationImageId = if (DeviceManager.communicationType == CommunicationType.Wifi) R.attr.regerakit_icon_network_link else R.attr.regerakit_icon_bluetooth_link
        val typedValue = TypedValue()
        theme.resolveAttribute(communicationImageId, typedValue, true)
        bindingView.lyCommunicationbar.ivCommunicationIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, typedValue.resourceId, null))

        bindingView.lyCommunicationbar.btnConnect.setOnClickListener {
            if (DeviceManager.communicationType == CommunicationType.Wifi) {
                intentToWifi(this)
            } else {
                showLoading(getString(R.string.regerakit_loading2))
                BleHelper.getInstance().run {
                    reConnectDevice()
                }
            }
        }
    }

    /**
     * Runs on every timer tick, so it also hides any loading indicator left by the reconnect
     * button. The icon, status image and text switch between Wi-Fi and Bluetooth versions, and the
     * reconnect button shows only while disconnected.
     */
    private fun setCommunicationStatusView(connection: Boolean) {
        hideLoading()
        val communicationImageId: Int
        val connectionStatusImageId: Int
        val connectionStatusStringId: Int
        if (connection) {
            communicationImageId = if (DeviceManager.communicationType == CommunicationType.Wifi) R.drawable.regerakit_light_ic_network_link else R.drawable.regerakit_light_ic_bluetooth_link
            connectionStatusImageId = R.drawable.regerakit_ic_connection_status1
            connectionStatusStringId = if (DeviceManager.communicationType == CommunicationType.Wifi) R.string.regerakit_communication_wifi_connection_status1 else R.string.regerakit_communication_ble_connection_status1
        } else {
            communicationImageId = if (DeviceManager.communicationType == CommunicationType.Wifi) R.drawable.regerakit_light_ic_network_break else R.drawable.regerakit_light_ic_bluetooth_break
            connectionStatusImageId = R.drawable.regerakit_ic_connection_status0
            connectionStatusStringId = if (DeviceManager.communicationType == CommunicationType.Wifi) R.string.regerakit_communication_wifi_connection_status0 else R.string.regerakit_communication_ble_connection_status0
        }
        bindingView.lyCommunicationbar.ivCommunicationIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, communicationImageId, null))
        bindingView.lyCommunicationbar.ivConnectionStatus.setImageDrawable(ResourcesCompat.getDrawable(resources, connectionStatusImageId, null))
        bindingView.lyCommunicationbar.tvConnectionStatus.text = getString(connectionStatusStringId)
        bindingView.lyCommunicationbar.btnConnect.visibility = if (connection) View.GONE else View.VISIBLE
    }

    private val mCategoryListClickListener = object : AbsBaseListAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // The position indexes the adapter's own dataList, which is replaced on each
            // categoryList update.
            val category = mCategoryListAdapter.dataList[position]

            if (category.passwords.isNotEmpty()) {
                showPWDDialog(true, position)
            } else {
                intentToItemListActivity(position)
            }

        }


    }

    /**
     * Gathers the allowed passwords either from the chosen category or from the debug category and
     * hands them to PasswordDialog. If the debug category is null, the list stays empty.
     */
    private fun showPWDDialog(isToItemList: Boolean, categoryPosition: Int) {
        val passwords: ArrayList<String> = ArrayList()

        if (isToItemList) {
            passwords.addAll(mCategoryListAdapter.dataList[categoryPosition].passwords)
        } else if (viewModel.debugCategory.value != null) {
            passwords.addAll(viewModel.debugCategory.value!!.passwords)
        }
        val dialog = PasswordDialog(this, object : PasswordDialog.DialogListener {
            override fun onConfirm(password: String) {
                if (isToItemList) {
                    // Clears the passwords of every category whose list holds the entered
                    // password. One password therefore unlocks all categories that share it, and
                    // each cleared row is redrawn.
                    mCategoryListAdapter.dataList.forEachIndexed { index, category ->
                        if (category.passwords.any { it == password }) {
                            //清空密码本地缓存
                            category.passwords.clear()
                            mCategoryListAdapter.notifyItemChanged(index)
                        }
                    }
                    // Opens the category that was tapped, whichever rows were unlocked above.
                    intentToItemListActivity(categoryPosition)
                } else {
                    viewModel.debugCategory.value?.passwords?.clear()
                    // Clearing the debug passwords and marking the row unlocked means later taps
                    // skip the dialog.
                    bindingView.lyDebugCategory.setIsLock(false)
                    intentToDebugActivity()
                }

            }

            override fun onCancel() {

            }

        }, passwords)

        dialog.show()
    }

    /**
     * Passes the whole category list plus the chosen index, so the next screen gets every
     * category, not just one.
     */
    internal fun intentToItemListActivity(categoryPosition: Int) {
        val intent = itemListActivityIntent()
        val bundle = Bundle()
        bundle.putSerializable("categoryList", viewModel.categoryList.value)
        bundle.putSerializable("selectCategoryPosition", categoryPosition)
        intent.putExtras(bundle)
        startActivityForResult(intent, mItemListRequestCode)
    }

    /**
     * Sends the current debug category, which may be null, along with showGoals, which defaults to
     * false.
     */
    protected open fun intentToDebugActivity(showGoals: Boolean = false) {
        val intent = Intent(this, DebugActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("showGoals", showGoals)
        bundle.putSerializable("debugCategory", viewModel.debugCategory.value)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun observeLiveData() {
        observeCategoryListLiveData()
        observeDebugCategoryLiveData()
    }

    open fun observeCategoryListLiveData() {
        viewModel.categoryList.observe(this, Observer {
            mCategoryListAdapter.setDataList(it)
        })
    }

    /**
     * Builds the name of a theme attribute from the icon name. For example, iconName "debug" gives
     * "regerakit_icon_debug". That name is looked up in the package's attr resources and resolved
     * through the theme to a drawable. The lock state follows whether any passwords remain.
     */
    open fun observeDebugCategoryLiveData(){
        viewModel.debugCategory.observe(this, Observer {
            bindingView.lyDebugCategory.setCategory(it)
            val iconId = "regerakit_icon_${it.iconName}"
            val typedValue = TypedValue()
            theme.resolveAttribute(resources.getIdentifier(iconId, "attr", packageName), typedValue, true)
            bindingView.lyDebugCategory.ivCategoryIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, typedValue.resourceId, null))
            bindingView.lyDebugCategory.setIsLock(it.passwords.isNotEmpty())
        })
    }


    /**
     * Parses the config files first, then requests the category list and the debug category; their
     * LiveData feeds the observers above.
     */
    override fun initData() {
        viewModel.parsingConfigFiles(this)
        viewModel.run { getCategoryList_2() }
        viewModel.run { getDebugCategory_2() }
    }

    /**
     * Each subclass chooses which activity shows a category's items.
     */
    abstract fun itemListActivityIntent(): Intent

    /**
     * After a RESULT_OK return from the item-list screen, clears the passwords of every category
     * except the one at index 0 and redraws each of those rows. Any other result, or any other
     * request code, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == mItemListRequestCode) {
            mCategoryListAdapter.dataList.forEachIndexed { index, category ->
                if (index != 0) {
                    category.passwords.clear()
                    mCategoryListAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Cancelling stops both polling tasks; a task that is already running may still finish.
     */
    override fun onDestroy() {
        mTimer.cancel()
        super.onDestroy()
    }


}
