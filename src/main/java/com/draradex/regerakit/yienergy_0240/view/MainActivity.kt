/*
 * Creates the main view model, binds it to the layout under this activity's lifecycle, and
 * supplies the intent that opens ItemListActivity.
 */
package com.draradex.regerakit.yienergy_0240.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.yienergy_0240.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent() = Intent(this, ItemListActivity::class.java)
}
