/*
 * Sends a write command over BLE and turns the device's notification into success or error on the
 * BaseModel callback. The command text is encoded with the platform default charset and written
 * through the BleHelper singleton. A write failure, a notify timeout or a reply rejected by
 * ReplyOfWriteCommand.isValidReplyCommand each produce error(null) with no message. A valid reply
 * is wrapped in a ReplyOfWriteCommand and passed to success. The flow matches ReadModel, except
 * that the reply is logged without changing its case.
 */
package com.draradex.localmode.dy_5407_ble.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

public class WriteModel extends BaseModel<SendOfWriteCommand, ReplyOfWriteCommand> {
    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyOfWriteCommand> modelCallback) {
        super(context, modelCallback);
    }

    @Override
    public void request(final SendOfWriteCommand sendInstruction) {
        Log.i("发送数据", sendInstruction.toString());
        byte[] value = sendInstruction.toString().getBytes();
        BleHelper.getInstance().write(value, new BleCommListener() {

            // Nothing is reported here; the outcome is decided only by the notify or timeout
            // callbacks.
            @Override
            public void onWriteSuccess(byte[] value) {

            }

            @Override
            public void onWriteFailed(int errorCode) {
                error(null);
            }

            @Override
            public void onNotifySuccess(byte[] value) {
                String result = new String(value);
                Log.i("应答数据", result);
                if(ReplyOfWriteCommand.isValidReplyCommand(result)){
                    success(new ReplyOfWriteCommand(result));
                }else {
                    error(null);
                }
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                error(null);
            }

        });
    }

    @Override
    protected ReplyOfWriteCommand getReplyInstruction(String replyOriginal) {
        return new ReplyOfWriteCommand(replyOriginal);
    }

    @Override
    protected boolean isValidReplyInstruction(SendOfWriteCommand sendOfWriteCommand, ReplyOfWriteCommand replyOfWriteCommand) {
        // Gives false for any pair; reply checking happens in request through isValidReplyCommand.
        return false;
    }
}
