/*
 * Base for the presenters: holds the Context given at construction and a view callback that
 * attachView sets and detachView clears, so subclasses can check isAttach before calling the view
 * and drop results that arrive late.
 */
package com.draradex.localmode.deye_5411_full.presenter;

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
