/*
 * Shows a non-cancelable dialog that reports a write result through the binding's success flag and
 * closes itself one second after being shown.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogWriteSuccessBinding
import java.util.Timer
import java.util.TimerTask

class WriteSuccessDialog(activity: Activity, private val success: Boolean) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBindingView: RegerakitWidgetDialogWriteSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = RegerakitWidgetDialogWriteSuccessBinding.inflate(layoutInflater)
        setContentView(mBindingView.root)
        initView()
    }

    private fun initView() {
        mBindingView.success = success
        // Neither the back key nor an outside tap closes it, so it closes through the timed
        // dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Each show starts a new Timer that calls dismiss on its own thread after 1000 ms.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                this@WriteSuccessDialog.dismiss()
            }

        }, 1000)
    }
}
