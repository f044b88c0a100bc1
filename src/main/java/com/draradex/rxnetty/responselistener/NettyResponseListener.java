/*
 * Callback pair: one for a successful result, one for a failure.
 */
package com.draradex.rxnetty.responselistener;

public interface NettyResponseListener<T> {
    public void onSuccessNettyThread(T data);

    public void onExceptionNettyThread(Throwable throwable);
}
