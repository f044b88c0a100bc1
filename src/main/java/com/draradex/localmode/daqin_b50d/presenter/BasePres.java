/*
 * Keeps a Context fixed at construction and a view callback that can change, for presenters to
 * build on. attachView sets the callback and detachView clears it. Subclasses read both through
 * the protected getters and check isAttach first, because the callback is null before attach and
 * after detach.
 */
package com.draradex.localmode.daqin_b50d.presenter;

import android.content.Context;

/**
 * Describe：presenter基类
 */
public class BasePres<ViewCallback> {
    private final Context mContext;
    private ViewCallback mViewCallback;

    public BasePres(Context context) {
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    /**
     * 关联view
     *
     * @param viewCallback 回调函数
     */
    public void attachView(ViewCallback viewCallback) {
        mViewCallback = viewCallback;
    }

    /**
     * Describe：判断view是否已关联
     */
    public boolean isAttach() {
        return mViewCallback != null;
    }

    /**
     * 解绑定
     */
    public void detachView() {
        mViewCallback = null;
    }

    /**
     * Returns null while no view is attached, so callers test isAttach or compare the result with
     * null before using it.
     */
    protected final ViewCallback getViewCallback() {
        return this.mViewCallback;
    }
}
