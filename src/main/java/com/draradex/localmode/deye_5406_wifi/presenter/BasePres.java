/*
 * Base for presenters: keeps the Context and at most one view callback; subclasses read it through
 * getViewCallback and check isAttach first, since detachView sets it back to null.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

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
