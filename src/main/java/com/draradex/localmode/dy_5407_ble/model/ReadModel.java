/*
 * Sends a read command over BLE and reports the device's reply to the BaseModel callback. The
 * command's text form is encoded to bytes and written through the shared BleHelper instance. The
 * outcome comes from the listener. A write failure, a timeout or a reply that fails
 * ReplyOfReadCommand.isValidReplyCommand ends in error(null). A valid notification is wrapped in a
 * ReplyOfReadCommand and passed to success.
 */
package com.draradex.localmode.dy_5407_ble.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfReadCommand;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

public class ReadModel extends BaseModel<SendOfReadCommand, ReplyOfReadCommand> {
    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback) {
        super(context, modelCallback);
    }

    @Override
    public void request(final SendOfReadCommand sendInstruction) {
        Log.i("发送数据", sendInstruction.toString());
        byte[] value = sendInstruction.toString().getBytes();
        BleHelper.getInstance().write(value, new BleCommListener() {
            // A successful write reports nothing; the result waits for the notify callback or its
            // timeout.
            @Override
            public void onWriteSuccess(byte[] value) {

            }

            @Override
            public void onWriteFailed(int errorCode) {
                error(null);
            }

            @Override
            public void onNotifySuccess(byte[] value) {
                // Bytes are decoded with the platform default charset. The upper-cased copy is
                // only logged, and validation uses the string as received.
                String result = new String(value);
                Log.i("应答数据", result.toUpperCase());
                if(ReplyOfReadCommand.isValidReplyCommand(result)){
                    success(new ReplyOfReadCommand(result));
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
    protected ReplyOfReadCommand getReplyInstruction(String replyOriginal) {
        return new ReplyOfReadCommand(replyOriginal);
    }

    @Override
    protected boolean isValidReplyInstruction(SendOfReadCommand sendOfReadCommand, ReplyOfReadCommand replyOfReadCommand) {
        // Gives false for every pair, because request checks replies itself through
        // isValidReplyCommand.
        return false;
    }
}
