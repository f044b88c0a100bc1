/*
 * Writes values to the device over a socket task and accepts the reply only when it matches the
 * write that was sent. The flow is the same as for reads: send the instruction's bytes, build a
 * ReplyInstruction whose data field holds a write-business field, then validate it. A reply that
 * fails to parse, has a status other than "01", or has a slave address and function code that
 * differ from the sent controller address and function code is reported with the wrong-answer
 * string. A transport failure is reported with the request-failed string.
 */
package com.draradex.local.invt8404.model;

import android.content.Context;
import android.util.Log;

import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.instruction.reply.ReplyDataField;
import com.draradex.local.invt8404.instruction.reply.ReplyInstruction;
import com.draradex.local.invt8404.instruction.reply.business.ReplyOfWriteBusinessField;
import com.draradex.local.invt8404.instruction.send.SendDataField;
import com.draradex.local.invt8404.instruction.send.SendInstruction;
import com.draradex.local.invt8404.instruction.send.business.SendWriteBusinessField;
import com.draradex.local.invt8404.task.SocketTask;
import com.draradex.local.invt8404.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

public class WriteModel extends BaseModel<SendInstruction, ReplyInstruction> {
    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> callback) {
        super(context, callback);
    }

    @Override
    public void request(final SendInstruction sendData) {
        Log.i("----------", "----------");
        Log.i("发送", sendData.toString());
        // The callback closes over the final sendData, so each reply is checked against its own
        // request.
        new SocketTask(sendData.getBytes(), new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答", data.toUpperCase());
                WriteModel context = WriteModel.this;
                ReplyInstruction replyInstruction;
                // Parsing failures of any kind are caught so that a malformed answer becomes an
                // error message rather than an uncaught exception. The return stops the unset
                // reply from being validated.
                try {
                    replyInstruction = getReplyInstruction(data);
                } catch (Exception e) {
                    context.error(context.getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }
                boolean isValidReplyInstruction = isValidReplyInstruction(sendData, replyInstruction);
                if (isValidReplyInstruction) {
                    // The qualified super call reaches the base model's success. A plain success
                    // here would resolve to the callback's success(String).
                    WriteModel.super.success(replyInstruction);
                } else {
                    context.error(context.getContext().getString(R.string.wrong_answer_instruction));
                }
            }

            @Override
            public void fail() {
                WriteModel context = WriteModel.this;
                context.error(context.getContext().getString(R.string.request_failed));
            }
        }).execute();
    }

    @Override
    protected ReplyInstruction getReplyInstruction(String answer) {
        // The answer string is parsed three times, once per layer, and the layers are linked
        // afterwards.
        ReplyInstruction replyInstruction = new ReplyInstruction(answer);
        ReplyDataField replyDataField = new ReplyDataField(answer);
        ReplyOfWriteBusinessField businessField = new ReplyOfWriteBusinessField(answer);
        replyDataField.setBusinessField(businessField);
        replyInstruction.setDataField(replyDataField);
        return replyInstruction;
    }

    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendWriteBusinessField sendDataFieldBusinessField = (SendWriteBusinessField) sendDataField.getBusinessField();

        ReplyDataField replyDataField = (ReplyDataField) replyInstruction.getDataField();
        // Only the exact status "01" counts as accepted. Anything else, null included, rejects the
        // reply before the business field is read.
        if (!"01".equals(replyDataField.getStatusCode()))
            return false;

        ReplyOfWriteBusinessField replyOfBusinessField = (ReplyOfWriteBusinessField) replyDataField.getBusinessField();

        // Example: sending to controller "01" with function code "10" expects the reply's slave
        // address and function code to join to "0110", compared ignoring case.
        String sendStatus = sendDataFieldBusinessField.getControllerAddress() + sendDataFieldBusinessField.getFunctionCode();
        String replyStatus = replyOfBusinessField.getSlaveAddress() + replyOfBusinessField.getFunctionCode();
        return sendStatus.equalsIgnoreCase(replyStatus);
    }
}
