/*
 * Shows a slide-to-confirm dialog. Dragging the SeekBar far enough and releasing calls onConfirm,
 * and the close button calls onCancel. mProgress carries the latest value from onProgressChanged
 * to onStopTrackingTouch, which either confirms or snaps the bar back. dismiss is overridden to
 * zero the bar, so a dialog shown again starts empty.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetSliderDialogBinding
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.util.LoggerUtil

/**
 * Slider弹窗
 */
class SliderDialog(
    activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: SeekBarDialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBinding: RegerakitWidgetSliderDialogBinding
    private var mProgress: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetSliderDialogBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mBinding.btnClose.setOnClickListener {
            dismiss()
            dialogListener.onCancel()
        }
        mBinding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mProgress = progress
                LoggerUtil.e("进度$mProgress")
                // The tip is hidden only for values 29 through 69 inclusive. For example, 30 hides
                // it, while 8 or 85 shows it.
                if (mProgress in 29..69) {
                    mBinding.tvTip.visibility = View.GONE
                } else {
                    mBinding.tvTip.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A release at 85 or above confirms. Anything lower sets the bar to 8, which
                // re-runs onProgressChanged when the value changes, updating mProgress and the
                // tip.
                if (mProgress >= 85) {
                    dismiss()
                    dialogListener.onConfirm()
                } else {
                    mBinding.sbProgress.progress = 8
                }
            }
        })
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Full width less 90 px on each side, height wrapping content, set after super.show().
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = attributes
    }

    override fun dismiss() {
        // Runs before super.dismiss(), including on the confirm path, so the bar is already
        // cleared when onConfirm is called.
        mBinding.sbProgress.progress = 0
        super.dismiss()
    }

    interface SeekBarDialogListener {
        fun onCancel()

        fun onConfirm()
    }
}
