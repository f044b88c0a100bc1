/*
 * Writes a data string to a register range on the logger and reports success, or a Status error,
 * to the write presenter. The command uses function code "10" with the data attached. The reply is
 * checked in the TaskCallback, first for length and then for status.
 */
package com.draradex.localmode.invt.model;

import android.content.Context;

import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.command.ReplyWriteCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.constant.StatusConsts;
import com.draradex.localmode.invt.model.socket.SocketTask;
import com.draradex.localmode.invt.model.socket.TaskCallback;
import com.draradex.localmode.invt.presenter.write.WriteItemValueContract;

import static com.draradex.localmode.invt.constant.StatusConsts.REPLY_SUCCESS;

/**
 * Write value model
 */

public class WriteItemValueModel {
    /**
     * Checked for null only when a reply arrives; with no callback the outcome is dropped, though
     * the command is still sent.
     */
    private WriteItemValueContract.IWriteItemValueModel modelCallback;
    private Context context;

    public WriteItemValueModel(Context context, WriteItemValueContract.IWriteItemValueModel modelCallback) {
        this.context = context;
        this.modelCallback = modelCallback;
    }

    /**
     * Write value
     */
    public void writeValue(String loggerSN, int startAddress, int endAddress, String data) {
        // Unlike reads, the data string is attached to the command through value().
        String command = new SendCommand.Builder(loggerSN, "10", startAddress, endAddress)
                .value(data).build().toString();
        new SocketTask(new TaskCallback() {
            @Override
            public void requestSuccess(String[] result) {
                if (modelCallback == null)
                    return;
                // A write reply needs at least 35 fields, one more than the 34 the read models
                // require.
                if(result.length < 35){
                    modelCallback.setItemValueError(new Status(StatusConsts.ABNORMAL_INSTRUCTION,
                            StatusConsts.getStatusMessage(context, StatusConsts.ABNORMAL_INSTRUCTION)));
                }else{
                    ReplyWriteCommand writeCommand = new ReplyWriteCommand(result);
                    String statusCode = writeCommand.getStatusCode();
                    // Any non-success status is reported as FAIL; unlike reads, the device's own
                    // error code is not decoded.
                    if (!REPLY_SUCCESS.equals(statusCode)) {
                        modelCallback.setItemValueError(new Status(StatusConsts.FAIL,
                                StatusConsts.getStatusMessage(context, StatusConsts.FAIL)));
                        return;
                    }
                    modelCallback.setItemValueSuccess();
                }
            }

            @Override
            public void requestFail() {
                if (modelCallback == null)
                    return;
                modelCallback.setItemValueError(new Status(StatusConsts.FAIL,
                        StatusConsts.getStatusMessage(context, StatusConsts.FAIL)));
            }
        }).execute(command);
    }

}
