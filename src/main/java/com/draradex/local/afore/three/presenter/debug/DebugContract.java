/*
 * Declares the callbacks a debug view receives from its presenter, and those a debug model reports
 * back.
 */
package com.draradex.local.afore.three.presenter.debug;

public interface DebugContract {

    interface IDebugViewCallback {
        void prepare();

        void complete();

        void success(String result);

        void error(String errorMsg);
    }

    interface IDebugModelCallback {
        void onSuccess(String data);

        void onError(String errorMsg);

        void onComplete();
    }
}
