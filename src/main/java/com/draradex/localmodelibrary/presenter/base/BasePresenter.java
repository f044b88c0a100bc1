/*
 * Links one view callback and one logic-layer model, and routes orders from subclasses to that
 * model. setModel must run before sendOrder, because sendOrder calls the model directly. setModel
 * also registers the given callback on the model, so replies come back through it. The last order
 * sent is kept for subclasses to read. detachView clears only the view reference and leaves the
 * model wired.
 */
package com.draradex.localmodelibrary.presenter.base;

import com.draradex.localmodelibrary.model.BaseModel;
import com.draradex.localmodelibrary.model.IBaseModel;

/**
 * Description: 功能控制层基类
 */
public abstract class BasePresenter<SendOrder, ReplyOrder, ViewCallback> {
    private ViewCallback viewCallback;

    private BaseModel<SendOrder, ReplyOrder> model;
    private IBaseModel<ReplyOrder> modelCallback;

    private SendOrder sendOrder;

    public BasePresenter() {
    }

    /**
     * 绑定功能视图层回调
     *
     * @param viewCallback 功能视图层对应的回调
     */
    public final void attachView(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    protected final BaseModel getModel() {
        return model;
    }

    /**
     * 各个子控制层设置非公用的逻辑层
     */
    protected final void setModel(BaseModel<SendOrder, ReplyOrder> model, IBaseModel<ReplyOrder> modelCallback) {
        this.model = model;
        this.modelCallback = modelCallback;
        // A null model throws here, because the callback is set on it at once.
        this.model.setModelCallback(this.modelCallback);
    }

    /**
     * 获取由公用逻辑层实现的与公用控制层Presenter通信使用的接口
     */
    protected final IBaseModel<ReplyOrder> getModelCallback() {
        return modelCallback;
    }

    protected final ViewCallback getViewCallback() {
        return viewCallback;
    }

    /**
     * 公用控制层下发非公用控制层与非公用逻辑层通信的指令，取代各个子控制层自己发送指令
     */
    protected final void sendOrder(SendOrder sendOrder) {
        this.sendOrder = sendOrder;
        // The order is stored before dispatch, so getSendOrder already returns it while the model
        // is handling it.
        model.sendOrder(this.sendOrder);
    }

    protected final SendOrder getSendOrder() {
        return sendOrder;
    }

    /**
     * 解除视图层回调引用，防止内存泄漏
     */
    public final void detachView() {
        this.viewCallback = null;
    }
}
