/*
 * Result callback: TCPTask calls onSuccess or onFail, then onComplete.
 */
package com.draradex.sensor.presenter.base;

public interface ICallback<T> {

    void onSuccess(T t);

    void onFail();

    void onComplete();
}
