/*
 * Main screen that gives the base activity its view model and the intent that opens the item list.
 */
package com.draradex.regerakit.soruide0140.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.soruide0140.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * The intent names only the target class and carries no extras.
     */
    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }
}
