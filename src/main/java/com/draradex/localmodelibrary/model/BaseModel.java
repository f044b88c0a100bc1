/*
 * Base for a logic layer that takes one order and reports each reply frame through a callback that
 * may be unset. BasePresenter.setModel installs the callback. After that, the subclass's sendOrder
 * work leads to successCallback or errorCallback for each frame. Both do nothing while no callback
 * is set.
 */
package com.draradex.localmodelibrary.model;

/**
 * Description: 逻辑层基类
 */
public abstract class BaseModel<SendOrder, ReplyOrder> {
    private IBaseModel<ReplyOrder> modelCallback;

    public final IBaseModel<ReplyOrder> getModelCallback() {
        return modelCallback;
    }

    public final void setModelCallback(IBaseModel<ReplyOrder> modelCallback) {
        this.modelCallback = modelCallback;
    }

    /**
     * 成功回调，每次收到响应帧，若解析有效，则会成功
     */
    public final void successCallback(ReplyOrder replyOrder) {
        if (modelCallback != null) {
            modelCallback.getReplyOrderSuccess(replyOrder);
        }
    }

    /**
     * 失败回调，获取响应帧异常或解析异常
     */
    public final void errorCallback(String errorMessage) {
        if (modelCallback != null) {
            modelCallback.getReplyOrderError(errorMessage);
        }
    }

    /**
     * 发送指令，子类实现相关逻辑，其中获取响应帧和解析响应帧使用异步线程完成，不得阻塞当前线程。ReplyOrder只表示一条响应帧
     */
    public abstract void sendOrder(SendOrder sendOrder);
}
