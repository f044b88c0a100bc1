/*
 * Keeps a Context for the presenter's lifetime and an optional view callback that subclasses reach
 * through getViewCallback; isAttach lets them skip calls into a view that is not attached or has
 * been detached.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

public class BasePres<ViewCallback> {

    private final Context mContext;

    private ViewCallback mViewCallback;

    public BasePres(Context context) {
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    public void attachView(ViewCallback callback) {
        mViewCallback = callback;
    }

    //View层是否赋值完毕，完毕后才能进行Model层的调用
    public boolean isAttach() {
        return mViewCallback != null;
    }

    public void detachView() {
        mViewCallback = null;
    }

    protected final ViewCallback getViewCallback() {
        return mViewCallback;
    }
}
