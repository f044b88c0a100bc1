package com.draradex.localmode.aotai.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.aotai.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.aotai.bean.command.SendOfReadCommand;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

/**
 * Sends read commands over BLE and turns each new notify payload into a ReplyOfReadCommand passed
 * to success or error.
 */
public class ReadModel extends BaseModel<SendOfReadCommand, ReplyOfReadCommand> {

    /**
     * Last reply text seen for the request in flight; each request clears it, so its first reply
     * is always handled and only repeated identical notifications are dropped.
     */
    private String rs = "";

    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyOfReadCommand> iBaseModelCallback) {
        super(context, iBaseModelCallback);
    }

    @Override
    protected boolean isValidReplyInstruction(SendOfReadCommand sendOfReadCommand, ReplyOfReadCommand replyOfReadCommand) {
        // Always false; replies are validated in onNotifySuccess through
        // ReplyOfReadCommand.isValidReplyCommand instead.
        return false;
    }

    @Override
    protected ReplyOfReadCommand getReplyInstruction(String hexReplyInstruction) {
        return new ReplyOfReadCommand(hexReplyInstruction);
    }

    @Override
    public void request(SendOfReadCommand parameter) {
        Log.i("发送数据", parameter.toString());
        // The command's text form is sent as bytes in the platform default charset, not as decoded
        // hex.
        byte[] bytes = parameter.toString().getBytes();
        rs = "";
        BleHelper.getInstance().write(bytes, new BleCommListener() {
            @Override
            public void onWriteFailed(int timeout) {
                error(null);
            }

            @Override
            public void onWriteSuccess(byte[] data) {

            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                error(null);
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String rs = new String(data);
                // A reply equal to the previous one of this request is ignored with no callback, so
                // a repeated notification reports only once.
                if (!ReadModel.this.rs.equals(rs)) {
                    // Stored before validation, so a repeat of an invalid reply is also ignored
                    // and does not call error again.
                    ReadModel.this.rs = rs;
                    Log.i("应答数据", rs.toUpperCase());
                    if (ReplyOfReadCommand.isValidReplyCommand(rs)) {
                        ReadModel.super.success(new ReplyOfReadCommand(rs));
                    } else {
                        error(null);
                    }
                }
            }
        });
    }
}
