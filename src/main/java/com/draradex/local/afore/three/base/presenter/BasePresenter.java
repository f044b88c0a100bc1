/*
 * Base presenter that keeps the Context given at construction, a model set through setModel and a
 * view callback held between attachView and detachView; getViewCallback returns null after
 * detachView, so callers check it before use.
 */
package com.draradex.local.afore.three.base.presenter;

import android.content.Context;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

public abstract class BasePresenter<Model, IViewCallback> {

    private Context mContext;
    protected final Context getContext() {
        return mContext;
    }

    private IViewCallback viewCallback;

    private Model mModel;

    public final void attachView(IViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void detachView() {
        viewCallback = null;
    }

    protected final IViewCallback getViewCallback() {
        return viewCallback;
    }

    public Model getModel() {
        return mModel;
    }

    public final void setModel(Model mModel) {
        this.mModel = mModel;
    }

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void distributionHexValue(final List<BaseItem> queryDataList, int startIndex, int length, final String resultStr) {
    }
}
