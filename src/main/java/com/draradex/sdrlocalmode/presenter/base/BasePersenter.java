package com.draradex.sdrlocalmode.presenter.base;

/**
 * Holds the view a presenter reports to; callbacks check isViewAttached first, since the view is
 * detached when its fragment is destroyed.
 */
public class BasePersenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /**
     * After this getView returns null, so late callbacks must check isViewAttached before touching
     * the view.
     */
    public void detachView() {
        view = null;
    }
}
