/*
 * Creates a short, bottom-anchored toast whose custom view is a data-bound layout showing the
 * given message; callers still call show() themselves.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDefaultToastBinding

class DefaultToast(activity: Activity, message: String) : Toast(activity) {
    init {
        duration = LENGTH_SHORT
        setGravity(Gravity.BOTTOM, 0, 384)
        val binding: RegerakitWidgetDefaultToastBinding =
            RegerakitWidgetDefaultToastBinding.inflate(LayoutInflater.from(activity))
        binding.message = message
        // Replacing view with the inflated root makes the toast use this layout instead of its
        // default text view.
        view = binding.root
    }
}
