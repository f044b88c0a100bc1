/*
 * Inflates its binding in onCreate, which runs when the dialog is first created or shown. mBinding
 * is unset before then, and reading it earlier throws.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogLoadingBinding

/**
 * Progress dialog shown while a write is running.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.local_control_dialog) {

    private lateinit var mBinding: LocalControlWidgetDialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogLoadingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }
}
