package com.draradex.reactnative.flowdiagram

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that hands a loaded bitmap to imageCallback; on failure the callback is never
 * invoked.
 */
class FlowDiagramViewManagerLoadImageClosure(private val imageCallback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    /**
     * Nothing is held outside the callback, so there is no bitmap reference to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Log.e("RNFlowDiagram","onResourceReady: $resource")
        imageCallback(resource)
    }

    /**
     * Failure is only logged, so any earlier icon or dot render stays in place.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        Log.e("RNFlowDiagram","onLoadFailed: ")
    }
}
