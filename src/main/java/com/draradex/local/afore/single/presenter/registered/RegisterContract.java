/*
 * Callback through which a registration model reports that it is complete, along with a device
 * serial number.
 */
package com.draradex.local.afore.single.presenter.registered;

public interface RegisterContract {

    interface IRegisterModelCallback {
        void onComplete(String deviceSN);
    }
}
