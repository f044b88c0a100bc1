package com.draradex.sensor.presenter.base;

/**
 * Base of the presenters: holds the view between attachView and detachView.
 */
public class BasePersenter<V extends IView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Call this when the view goes away; callbacks must then check isViewAttached.
     */
    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
