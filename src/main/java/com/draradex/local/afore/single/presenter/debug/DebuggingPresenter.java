/*
 * Sends a raw hex debug command to one device and relays the reply to the view. send pads the hex,
 * calls prepare on the view and hands the serial number and hex to DebugModel. The model answers
 * through mModelCallback, which calls complete on the view before reporting success or error.
 * Every step is dropped while no view is attached.
 */
package com.draradex.local.afore.single.presenter.debug;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.presenter.BasePresenter;
import com.draradex.local.afore.single.model.DebugModel;

/**
 * Presenter:调试。
 */

public final class DebuggingPresenter extends BasePresenter<DebugModel, DebugContract.IDebugViewCallback> {
    /**
     * Fixed at construction and sent with every command.
     */
    private String deviceSN;// 设备DeviceSN
    private DebugContract.IDebugModelCallback mModelCallback = new DebugContract.IDebugModelCallback() {
        @Override
        public void onSuccess(String data) {
            if (getViewCallback() == null) {
                return;
            }
            getViewCallback().complete();
            getViewCallback().success(data);
        }

        @Override
        public void onError(String value) {
            if (getViewCallback() == null) {
                return;
            }
            getViewCallback().complete();
            // The model's error text is not forwarded; the view always receives null.
            getViewCallback().error(null);
        }

        @Override
        public void onComplete() {
            if (getViewCallback() == null) {
                return;
            }
            getViewCallback().complete();
        }
    };

    public DebuggingPresenter(Context context, String deviceSn) {
        super(context);
        deviceSN = deviceSn;
        // The model is built with mModelCallback, which is already set here because field
        // initialisers run before the constructor body.
        setModel(new DebugModel(getContext(), mModelCallback));
    }

    /**
     * 发送指令
     *
     * @param hex hex
     */
    public void send(String hex) {
        // When no view is attached or the hex is null or empty, nothing is sent and prepare is not
        // called.
        if (getViewCallback() == null || TextUtils.isEmpty(hex)) {
            return;
        }
        // Pads an odd-length string with a trailing 0 so it holds whole bytes; for example, "ABC"
        // becomes "ABC0".
        if (hex.length() % 2 > 0) {
            hex += "0";
        }
        getViewCallback().prepare();
        getModel().send(deviceSN, hex);
    }

}
