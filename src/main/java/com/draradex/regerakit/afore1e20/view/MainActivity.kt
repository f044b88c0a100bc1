/*
 * Binds the main screen base to its view model, routes item-list navigation to this module's
 * ItemListActivity, and overrides how the debug screen is opened.
 */
package com.draradex.regerakit.afore1e20.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.afore1e20.viewModel.MainViewModel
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

    // The passed flag is ignored; goals are shown only over a Bluetooth connection.
    override fun intentToDebugActivity(showGoals: Boolean) {
        // With communicationType equal to Bluetooth the base receives true; any other type yields
        // false.
        super.intentToDebugActivity(DeviceManager.communicationType == CommunicationType.Bluetooth)
    }
}
