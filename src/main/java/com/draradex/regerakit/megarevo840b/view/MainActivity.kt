/*
 * Main screen that builds a MainViewModel, binds it to the layout with this activity as lifecycle
 * owner, and gives the base class an explicit intent that opens ItemListActivity.
 */
package com.draradex.regerakit.megarevo840b.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.megarevo840b.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {
    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.setViewModel(viewModel)
        bindingView.setLifecycleOwner(this)
    }

    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }
}
