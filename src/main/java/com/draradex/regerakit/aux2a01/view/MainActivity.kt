/*
 * Entry screen for aux2a01 that binds a MainViewModel and opens ItemListActivity when the base
 * class asks for the item list intent.
 */
package com.draradex.regerakit.aux2a01.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.aux2a01.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun itemListActivityIntent(): Intent = Intent(this, ItemListActivity::class.java)

}
