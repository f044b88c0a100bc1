/*
 * Main screen that creates and binds its view model and supplies an explicit intent to the item
 * list activity.
 */
package com.draradex.regerakit.sunwodade05.view

import android.content.Intent

import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.sunwodade05.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        // Built without the application, unlike ItemListViewModel.
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this@MainActivity
    }

    override fun itemListActivityIntent() =
        Intent(this@MainActivity, ItemListActivity::class.java)
}
