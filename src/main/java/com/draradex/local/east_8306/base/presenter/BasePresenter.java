package com.draradex.local.east_8306.base.presenter;

import android.content.Context;

/**
 * Presenter 基类
 * Holds the view callback between attachView and detachView; callers check isViewAttached before
 * they use it.
 */
public abstract class BasePresenter<IViewCallback> {

    private Context mContext;

    private IViewCallback viewCallback;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Attaching replaces any earlier callback; both methods are final so subclasses cannot change
     * this.
     */
    public final void attachView(IViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void detachView() {
        this.viewCallback = null;
    }

    /**
     * Returns null after detachView and before attachView.
     */
    protected final IViewCallback getViewCallback() {
        return viewCallback;
    }

    protected final boolean isViewAttached() {
        return viewCallback != null;
    }
}
