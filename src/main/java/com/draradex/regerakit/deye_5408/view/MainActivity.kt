/*
 * Product list screen: binds a MainViewModel to the layout and tells the base class which activity
 * opens an item list.
 */
package com.draradex.regerakit.deye_5408.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.deye_5408.viewModel.MainViewModel

/**
 * 产品列表页
 */
class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * Points at this module's ItemListActivity.
     */
    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }
}
