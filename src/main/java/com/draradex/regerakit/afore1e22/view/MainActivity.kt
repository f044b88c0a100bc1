/*
 * Main screen for this module: wires MainViewModel into the binding, targets ItemListActivity for
 * the list, and sets the debug goal flag from the connection type.
 */
package com.draradex.regerakit.afore1e22.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.afore1e22.viewModel.MainViewModel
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

    // The passed flag is ignored; goals are shown only for Bluetooth connections.
    override fun intentToDebugActivity(showGoals: Boolean) {
        // The connection type is read on each call, not cached.
        super.intentToDebugActivity(DeviceManager.communicationType == CommunicationType.Bluetooth)
    }
}
