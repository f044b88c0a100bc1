/*
 * Main screen that binds its view model to the layout and gives the base class the intent for the
 * item-list screen. It also overrides the debug-screen request so that the goals flag follows the
 * device's connection type.
 */
package com.draradex.regerakit.afore1e21.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.afore1e21.viewModel.MainViewModel
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager

class MainActivity : AbsMainActivity<MainViewModel>() {
    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent(): Intent = Intent(this, ItemListActivity::class.java)

    // Goals are shown only when connected over Bluetooth, regardless of the argument
    override fun intentToDebugActivity(showGoals: Boolean) {
        // communicationType is read on each call, so the flag reflects the connection at that
        // moment.
        super.intentToDebugActivity(DeviceManager.communicationType == CommunicationType.Bluetooth)
    }
}
