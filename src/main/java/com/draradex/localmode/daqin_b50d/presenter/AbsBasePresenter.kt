/*
 * Holds a presenter's context, its model and its attached view callback. Only attachView and
 * detachView can change the callback, and isAttachView reports whether one is set.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context

abstract class AbsBasePresenter<Model, ViewCallback>(context: Context) {

    val context = context
    var model: Model? = null

    protected var viewCallback: ViewCallback? = null
        private set;

    open fun attachView(viewCallback: ViewCallback) {
        this.viewCallback = viewCallback;
    }

    fun isAttachView(): Boolean {
        return viewCallback != null;
    }

    fun detachView() {
        this.viewCallback = null;
    }
}
