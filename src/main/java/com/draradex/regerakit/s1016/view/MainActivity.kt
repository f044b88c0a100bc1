/*
 * Main screen for this variant: creates a MainViewModel, binds it to the layout, and tells the
 * inherited screen which activity to open for the item list.
 */
package com.draradex.regerakit.s1016.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.s1016.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {
    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent(): Intent = Intent(this, ItemListActivity::class.java)
}
