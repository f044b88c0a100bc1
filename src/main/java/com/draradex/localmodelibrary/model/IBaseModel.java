/*
 * Lets the logic layer hand each parsed reply frame, or an error message, back to the presenter
 * that registered it.
 */
package com.draradex.localmodelibrary.model;

/**
 * Description: 逻辑层与控制层通信接口，需要产品化的控制层自己实现此接口以达到控制层与逻辑层通信
 * 1、每次收到响应帧，若解析有效，则会成功回调，否则（获取响应帧异常与解析异常）会失败回调
 * 2、处理每条响应帧数据选择使用异步线程，不得阻塞当前线程
 */
public interface IBaseModel<ReplyOrder> {
    void getReplyOrderSuccess(ReplyOrder replyOrder);

    void getReplyOrderError(String errorMessage);
}
