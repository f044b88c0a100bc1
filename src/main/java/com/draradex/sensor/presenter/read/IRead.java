/*
 * Read view: gets the extracted value, a failed exchange, or a reply lacking it.
 */
package com.draradex.sensor.presenter.read;

import com.draradex.sensor.presenter.base.IView;

public interface IRead extends IView {

    void onSuccess(String data);

    void onFail();

    void onError();
}
