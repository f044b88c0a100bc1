package com.draradex.configlib.activity;

import rx.Observable;

/**
 * The Bluetooth configuration run of SmartBleLinkConfigActivity with the logger's own answer as
 * the only proof: no server is asked for the device's last frame, and the run ends when the
 * linker finds the configured logger on the router (or on its error or timeout).
 */
public class SmartBleLinkConfigingActivity extends SmartBleLinkConfigActivity {

    @Override
    protected Observable<String> observableDeviceLastFrameDate() {
        return Observable.empty();
    }

    @Override
    protected Observable<Boolean> onVerifyByNetObservable() {
        return Observable.never();
    }
}
