/*
 * Base for presenters that hold a model, a context and an attachable view callback, with getters
 * for subclasses. attachView binds the view and detachView clears it, so getViewCallback returns
 * null before attach or after detach.
 */
package com.draradex.local.afore.single.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Presenter 基类
 */
public abstract class BasePresenter<Model, IViewCallback> {

    private Model mModel;

    private IViewCallback viewCallback;

    private Context mContext;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    /**
     * Presenter 与 view 绑定
     *
     * @param viewCallback view
     */
    public final void attachView(IViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Presenter 解除与 view 的绑定
     */
    public final void detachView() {
        this.viewCallback = null;
    }

    public Model getModel() {
        return mModel;
    }

    /**
     * 设置 Model
     *
     * @param model Model
     */
    public final void setModel(Model model) {
        this.mModel = model;
    }

    /**
     * 获取 view
     *
     * @return view
     */
    protected final IViewCallback getViewCallback() {
        return viewCallback;
    }

    protected void distributionHexValue(List<BaseItem> items, int paramsLength, int registerStartAddress, String registerStartAddressHexValue) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(registerStartAddressHexValue)) {
            return;
        }
        // Only whole four-character groups are accepted: a six-character value returns here
        // without being split.
        if ((registerStartAddressHexValue.length() % 4) != 0) {
            return;
        }
        // 按每 4 个字符拆分
        String[] strings = new String[registerStartAddressHexValue.length() / 4];
        // Each piece is four hex digits, that is two bytes: "00010002" gives "0001" and "0002".
        for (int i = 0; i < strings.length; i++) {
            strings[i] = registerStartAddressHexValue.substring(i * 4, (i * 4 + 4));
        }
    }
}
