/*
 * Holds the context and a generically typed view callback shared by presenters. The view is
 * attached once its UI exists and detached to drop the reference, so subclasses must expect a null
 * callback outside that window.
 */
package com.draradex.localmode.aotai.presenter;

import android.content.Context;

/**
 * 这是所有presenter的父类,抽离了presenter的公共方法
 *
 * @param <ViewCallback>
 */
public class BasePres<ViewCallback> {

    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * presenter中的view层回调,使用泛型方便扩展不同的view api调用
     */
    private ViewCallback mViewCallback;

    public BasePres(Context context) {
        this.mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    /**
     * 当view层的ui创建完毕后,调用当前方法建立联系
     */
    public void attachView(ViewCallback viewCallback) {
        this.mViewCallback = viewCallback;
    }

    /**
     * 判断当前是否已经联系上view层的ui
     *
     * @return true:联系上;false:未联系上
     */
    public boolean isAttach() {
        // False before attachView, after detachView, or when attachView was given null.
        return null != mViewCallback;
    }

    /**
     * 将view层的ui与当前presenter层解绑
     */
    public void detachView() {
        this.mViewCallback = null;
    }

    protected final ViewCallback getViewCallback() {
        return mViewCallback;
    }

}
