/*
 * Main screen that binds a MainViewModel to its layout and tells the base activity to open
 * ItemListActivity for the item list. It replaces the caller's debug flag with one taken from the
 * device's communication type.
 */
package com.draradex.regerakit.afore1e24.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.afore1e24.viewModel.MainViewModel
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }

    /**
     * The incoming showGoals value is not used. The base call gets true only when
     * DeviceManager.communicationType is Bluetooth, and false for every other type.
     */
    override fun intentToDebugActivity(showGoals: Boolean) {
        super.intentToDebugActivity(
            when (DeviceManager.communicationType) {
                CommunicationType.Bluetooth -> {
                    true
                }

                else -> {
                    false
                }
            }
        )
    }
}
