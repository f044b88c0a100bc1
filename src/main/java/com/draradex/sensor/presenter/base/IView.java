/*
 * Hooks a presenter calls before work starts and after it ends.
 */
package com.draradex.sensor.presenter.base;

public interface IView {

    void onPrepare();

    void onComplete();
}
