/*
 * Reads one register from the logger and reports its value to the precondition presenter as an
 * unsigned integer. It builds a read command with function code "03" and sends it through
 * SocketTask. Every outcome reaches the presenter through the TaskCallback methods.
 */
package com.draradex.localmode.invt.model;

import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.command.ReplyReadCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.model.socket.SocketTask;
import com.draradex.localmode.invt.model.socket.TaskCallback;
import com.draradex.localmode.invt.presenter.precondition.PreconditionContract;
import com.draradex.localmode.invt.util.HexadecimalUtil;

import static com.draradex.localmode.invt.constant.StatusConsts.REPLY_SUCCESS;

/**
 * Precondition model
 */

public class PreconditionModel {

    /**
     * Get value
     */
    public void getValue(String loggerSN, Register register,
                         PreconditionContract.IPreconditionModel modelCallback) {
        // With no callback or no register there is nothing to send or report, so no request is
        // made.
        if (modelCallback == null || register == null)
            return;
        String command = new SendCommand.Builder(loggerSN, "03", register.getStartAddress(),
                register.getEndAddress()).build().toString();
        new SocketTask(new TaskCallback() {
            @Override
            public void requestSuccess(String[] result) {
                // Replies shorter than 34 fields are treated as an error before ReplyReadCommand
                // sees them.
                if (result.length < 34) {
                    modelCallback.getPreconditionValueError();
                    return;
                }
                ReplyReadCommand readCommand = new ReplyReadCommand(result);
                String statusCode = readCommand.getStatusCode();
                // Any status other than "01" is reported as a plain error, without the decoded
                // device code that the item reader passes on.
                if (!REPLY_SUCCESS.equals(statusCode)) {
                    modelCallback.getPreconditionValueError();
                    return;
                }
                modelCallback.getPreconditionValueSuccess(HexadecimalUtil.
                        hexadecimalToDecimalismUnsigned(readCommand.getValue()));
            }

            @Override
            public void requestFail() {
                modelCallback.getPreconditionValueError();
            }
        }).execute(command);
    }
}
