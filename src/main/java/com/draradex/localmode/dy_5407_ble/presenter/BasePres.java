/*
 * Holds a Context for the presenter's lifetime and a view callback that can be attached and
 * detached. isAttach tells whether a view is currently set.
 */
package com.draradex.localmode.dy_5407_ble.presenter;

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

    public void attachView(ViewCallback viewCallback) {
        mViewCallback = viewCallback;
    }

    //判断视图是否绑定
    public boolean isAttach() {
        return mViewCallback != null;
    }

    public void detachView() {
        mViewCallback = null;
    }

    /**
     * Gives null before attachView or after detachView.
     */
    protected final ViewCallback getViewCallback() {
        return mViewCallback;
    }
}
