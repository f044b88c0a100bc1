/*
 * Holds the context given at construction and a view callback that can be attached and detached,
 * so subclasses can check isAttach before calling back into the view.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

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

    /**
     * Presenters test this before view calls because async results can arrive after the view has
     * detached.
     */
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
