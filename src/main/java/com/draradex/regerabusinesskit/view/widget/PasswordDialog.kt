/*
 * Shows a password prompt that cannot be cancelled from outside, checks the typed text against the
 * passed list on confirm, and reports the outcome through DialogListener. One shared click
 * listener handles all three buttons by view id. It depends on mBinding, which onCreate assigns
 * before initView attaches the listener. The show toggle updates both the EditText transformation
 * and the binding's showPWD flag, so the field and the layout stay in step.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogPasswordBinding

/**
 * 密码弹窗
 */
class PasswordDialog(
    context: Context,
    private val dialogListener: DialogListener,
    private val passwords: ArrayList<String>
) : Dialog(context, R.style.regerakit_dialog_style) {

    private lateinit var mBinding: RegerakitWidgetDialogPasswordBinding
    /**
     * Starts false, so the first tap on the toggle switches the field to plain text.
     */
    private var mShowPWD: Boolean = false

    private val mOnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.btn_show_pwd -> {
                mShowPWD = !mShowPWD
                if (mShowPWD) {
                    mBinding.etPwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    mBinding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                mBinding.showPWD = mShowPWD
            }

            R.id.tv_cancel -> {
                dismiss()
                dialogListener.onCancel()
            }

            else -> {
                // Reached by the confirm button, or any id other than the two above. The raw text
                // must exactly equal one entry, so an empty passwords list never matches and only
                // shows the warning.
                val password = mBinding.etPwd.text.toString()

                var passwordRight = false
                for (p in passwords) {
                    if (password == p) {
                        passwordRight = true
                        break
                    }
                }
                if (passwordRight) {
                    mBinding.showWarning = false
                    // The dialog closes before the listener runs. A wrong password leaves it open
                    // with the warning visible.
                    dismiss()
                    dialogListener.onConfirm(password)
                } else {
                    mBinding.showWarning = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogPasswordBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mBinding.btnShowPwd.setOnClickListener(mOnClickListener)
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        // Blocking the back key and outside taps leaves cancel and a correct confirm as the only
        // ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Sizing runs after super.show(), once the window is set up. The dialog spans the full
        // width less 90 px of padding on each side and wraps its content in height.
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = attributes
    }

    interface DialogListener {
        fun onCancel()
        fun onConfirm(password: String)
    }
}
