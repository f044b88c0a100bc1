/*
 * Main screen: binds a MainViewModel to the layout with this activity as lifecycle owner.
 */
package com.draradex.regerakit.aux2a02.view

import android.content.Intent
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerakit.aux2a02.viewModel.MainViewModel

class MainActivity : AbsMainActivity<MainViewModel>() {

    override fun initViewModel() {
        viewModel = MainViewModel()
        bindingView.viewModel = viewModel

        // 添加类必须实现LifecycleOwner接口
        // 当布局文件采用DataBinding时，须添加此句，否则数据不更新。
        bindingView.lifecycleOwner = this
    }

    /**
     * Tells the base class which activity to open for the item list.
     */
    override fun itemListActivityIntent(): Intent {
        return Intent(this, ItemListActivity::class.java)
    }

}
