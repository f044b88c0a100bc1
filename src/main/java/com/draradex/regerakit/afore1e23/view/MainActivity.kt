/*
 * Sets up MainViewModel, targets ItemListActivity for item list navigation, and derives the debug
 * goals flag from the connection type.
 */
package com.draradex.regerakit.afore1e23.view

import android.content.Intent

import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.afore1e23.viewModel.MainViewModel
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * The returned Intent carries no extras, only the target class.
     */
    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }

    /**
     * A caller passing true with a non-Bluetooth connection still sends false to the base method.
     */
    override fun intentToDebugActivity(showGoals: Boolean) {
        // Goals are shown only for Bluetooth connections, regardless of the requested flag
        super.intentToDebugActivity(DeviceManager.communicationType == CommunicationType.Bluetooth)
    }
}
