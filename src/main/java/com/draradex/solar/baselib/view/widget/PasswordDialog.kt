/*
 * Shows a non-cancellable password entry dialog with a visibility toggle, and reports either a
 * cancel or the typed text to an optional listener. onCreate inflates the binding and wires the
 * three buttons to one shared click listener, and show() then widens the window.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogPasswordBinding

class PasswordDialog constructor(context: Context, private val listener: DialogListener?) :
    Dialog(context, R.style.local_control_dialog) {


    private lateinit var mBinding: LocalControlWidgetDialogPasswordBinding
    /**
     * Tracks whether the password is shown as plain text. It starts hidden, flips on each toggle
     * tap and is kept in step with the binding's showPWD variable.
     */
    private var mShowPWD = false
    private val mOnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.btn_show_pwd -> {
                mShowPWD = !mShowPWD
                mBinding.etPwd.transformationMethod = if (mShowPWD) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                mBinding.showPWD = mShowPWD
            }
            R.id.tv_cancel -> {
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                dismiss()
                listener?.onCancel()
            }
            else -> {
                listener?.onConfirm(mBinding.etPwd.text.toString())
            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogPasswordBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mBinding.btnShowPwd.setOnClickListener(mOnClickListener)
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        //设置返回不可用
        setCancelable(false)
        //点击屏幕不可用
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // Window attributes are changed after super.show(): full width, content height, and 150 px
        // of padding on each side.
        super.show()
        val window = window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(150, 0, 150, 0)
        window?.attributes = params
    }


    interface DialogListener {
        fun onCancel()
        fun onConfirm(password: String)
    }
}
