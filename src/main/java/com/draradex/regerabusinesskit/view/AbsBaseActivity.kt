/*
 * Base activity that inflates a data-binding layout, runs a fixed series of setup hooks in
 * onCreate, and offers helpers for toasts and a loading dialog. Subclasses supply the layout id,
 * create viewModel in initViewModel and observe data in observeLiveData. The optional hooks read
 * intent data, set up widgets and load data. The hooks run in the order view model, intent data,
 * widgets, observers, data, so each can rely on the ones before it.
 */
package com.draradex.regerabusinesskit.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.draradex.regerabusinesskit.view.widget.DefaultToast
import com.draradex.regerabusinesskit.view.widget.LoadingDialog

abstract class AbsBaseActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    /**
     *  [initViewModel] will initial this value.
     */
    lateinit var viewModel: VM

    /**
     * [onCreate] will assemble this value
     */
    lateinit var bindingView: V

    /**
     * the Dialog will showing or hiding.
     */
    private var mLoadingDialog: LoadingDialog? = null

    protected abstract fun layoutId(): Int

    protected abstract fun initViewModel()

    protected open fun getIntentData() {}

    protected open fun initWidget() {}

    protected open fun initData() {}

    protected abstract fun observeLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because setStatusBarTextColor and every later hook read bindingView.
        bindingView = DataBindingUtil.setContentView(this, layoutId())
        setStatusBarTextColor()
        initViewModel()
        getIntentData()
        initWidget()
        observeLiveData()
        initData()
    }

    /**
     * set light or dark color of status bar icon and text based on your theme.
     */
    private fun setStatusBarTextColor() {
        val windowInsetsController: WindowInsetsControllerCompat? =
            ViewCompat.getWindowInsetsController(bindingView.root)
        // Only the night bits of uiMode are checked. In night mode the status bar icons are made
        // light (isAppearanceLightStatusBars false); otherwise they are dark.
        val isDarkMode: Boolean =
            (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        windowInsetsController?.isAppearanceLightStatusBars = !isDarkMode
    }

    protected fun showToast(message: String) {
        DefaultToast(this, message).show()
    }

    /**
     * Each call creates a new dialog and replaces the stored reference, so hideLoading dismisses
     * only the most recently shown one.
     */
    protected fun showLoading(message: String = "") {
        mLoadingDialog = LoadingDialog(this, message).apply {
            show()
        }
    }

    protected fun hideLoading() {
        mLoadingDialog?.dismiss()
    }
}
