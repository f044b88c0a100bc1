/*
 * Generic view contract: lifecycle hooks around a job, plus typed success and error results.
 */
package com.draradex.sdrlocalmode.presenter.base;

public interface ViewCallback<S, E> {

    void onPrepare();

    void onComplete();

    void onSuccess(S data);

    void onError(E error);

}
