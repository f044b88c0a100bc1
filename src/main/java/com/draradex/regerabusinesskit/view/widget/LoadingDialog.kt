/*
 * Shows a modal loading dialog with an optional message. An empty message hides the message view
 * through the binding's showMessage flag.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogLoadingBinding

class LoadingDialog(
    activity: Activity,
    private val message: String = ""
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBindingView: RegerakitWidgetDialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = RegerakitWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        initView()
    }

    private fun initView() {
        mBindingView.message = message
        mBindingView.showMessage = message.isNotEmpty()
        // Only outside touches are blocked. Because setCancelable is not called, the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false)
    }
}
