/*
 * Main screen that gives the base activity a view model bound to the layout and the intent that
 * opens the item list screen.
 */
package com.draradex.regerakit.gospower_2411.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.gospower_2411.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {
    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }
}
