/*
 * Sends a write command as text through the shared BLE helper and turns the device's notification
 * into a ReplyOfWriteCommand or an error through the base model's callbacks. request resets the
 * remembered reply, writes the bytes and registers a listener whose callbacks decide the outcome.
 * The rs field is the state that request and that listener share.
 */
package com.draradex.localmode.aotai.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.aotai.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.aotai.bean.command.SendOfWriteCommand;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

public class WriteModel extends BaseModel<SendOfWriteCommand, ReplyOfWriteCommand> {
    /**
     * Last reply text of the request in flight; each request clears it, so its first reply is
     * processed and identical repeats are skipped after that.
     */
    String rs = "";

    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyOfWriteCommand> iBaseModelCallback) {
        super(context, iBaseModelCallback);
    }

    @Override
    protected boolean isValidReplyInstruction(SendOfWriteCommand sendOfWriteCommand, ReplyOfWriteCommand replyOfWriteCommand) {
        // Always false; the reply check happens in onNotifySuccess through
        // ReplyOfWriteCommand.isValidReplyCommand.
        return false;
    }

    @Override
    protected ReplyOfWriteCommand getReplyInstruction(String hexReplyInstruction) {
        return new ReplyOfWriteCommand(hexReplyInstruction);
    }

    @Override
    public void request(SendOfWriteCommand parameter) {
        Log.i("发送数据", parameter.toString());
        // getBytes() with no argument uses the platform default charset, and onNotifySuccess
        // decodes with the same default, so text round-trips only for characters that charset can
        // hold.
        byte[] bytes = parameter.toString().getBytes();
        // Reset before writing so the first notification of this request is never mistaken for a
        // repeat of the previous request's reply.
        rs = "";
        BleHelper.getInstance().write(bytes, new BleCommListener() {
            @Override
            public void onWriteFailed(int timeout) {
                error(null);
            }

            // A successful write reports nothing; the outcome comes from the notification
            // callbacks.
            @Override
            public void onWriteSuccess(byte[] data) {

            }

            @Override
            public void onNotifyTimeout() {
                error(null);
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String rs = new String(data);
                // Only the latest reply is remembered, so replies A, A, B are handled as A then B,
                // while A, B, A are all three handled.
                if (!WriteModel.this.rs.equals(rs)) {
                    // Recorded before validation, so an invalid reply repeated identically raises
                    // error only once.
                    WriteModel.this.rs = rs;
                    Log.i("应答数据", rs.toUpperCase());
                    if (ReplyOfWriteCommand.isValidReplyCommand(rs)) {
                        WriteModel.super.success(new ReplyOfWriteCommand(rs));
                    } else {
                        error(null);
                    }
                }
            }
        });
    }
}
