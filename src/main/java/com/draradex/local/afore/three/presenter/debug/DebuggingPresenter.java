/*
 * Sends a hex debug command for one device and relays the model's outcome to the attached view.
 * The constructor stores the serial and creates a DebugModel that reports through mModelCallback.
 * Each send() shows prepare() and then delegates to the model. Each model callback first checks
 * that a view is still attached, then calls complete() before any success or error.
 */
package com.draradex.local.afore.three.presenter.debug;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.base.presenter.BasePresenter;
import com.draradex.local.afore.three.model.DebugModel;

public final class DebuggingPresenter extends BasePresenter<DebugModel, DebugContract.IDebugViewCallback> {

    private DebugContract.IDebugModelCallback mModelCallback = new DebugContract.IDebugModelCallback() {
        @Override
        public void onSuccess(String data) {
            if(getViewCallback() == null){
                return;
            }
            // complete() runs before success(), so the view ends its waiting state before it
            // handles the result.
            getViewCallback().complete();
            getViewCallback().success(data);
        };

        @Override
        public void onError(String errorMsg) {
            if(getViewCallback() == null){
                return;
            }
            getViewCallback().complete();
            getViewCallback().error(null);
        }

        @Override
        public void onComplete() {
            if(getViewCallback() == null){
                return;
            }
            getViewCallback().complete();
        }
    };
    private String deviceSN;//设备序列号

    public DebuggingPresenter(Context context, String deviceSN) {
        super(context);

        this.deviceSN = deviceSN;
        //配置Model
        setModel(new DebugModel(getContext(), mModelCallback));
    }

    /**
     * 发送调试指令
     *
     * @param data 十六进制指令
     */
    public void send(String data) {
        // Without an attached view nothing is sent, so no outcome is lost silently.
        if(getViewCallback() == null){
            return;
        }

        if(TextUtils.isEmpty(data)){
            return;
        }

        // An odd-length hex string is padded with a trailing "0". For example, "ABC" becomes
        // "ABC0", which makes whole bytes.
        if(data.length() % 2 > 0){
            data += "0";
        }

        getViewCallback().prepare();

        getModel().send(deviceSN, data);
    }
}
