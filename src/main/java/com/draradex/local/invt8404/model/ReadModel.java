/*
 * Reads registers from the device over a socket task and checks that the text reply belongs to the
 * request that was sent. request sends the instruction's bytes. Its callback builds a
 * ReplyInstruction through getReplyInstruction and checks it with isValidReplyInstruction. Only a
 * reply that parses and passes the check reaches the base model's success. A parse exception or a
 * mismatch goes to error with the wrong-answer string, and a transport failure goes to error with
 * the request-failed string.
 */
package com.draradex.local.invt8404.model;

import android.content.Context;
import android.util.Log;

import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.instruction.reply.ReplyDataField;
import com.draradex.local.invt8404.instruction.reply.ReplyInstruction;
import com.draradex.local.invt8404.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.local.invt8404.instruction.send.SendDataField;
import com.draradex.local.invt8404.instruction.send.SendInstruction;
import com.draradex.local.invt8404.instruction.send.business.SendReadBusinessField;
import com.draradex.local.invt8404.task.SocketTask;
import com.draradex.local.invt8404.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

public class ReadModel extends BaseModel<SendInstruction, ReplyInstruction> {
    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> callback) {
        super(context, callback);
    }

    @Override
    public void request(final SendInstruction sendData) {
        Log.i("----------", "----------");
        Log.i("发送", sendData.toString());
        // sendData is final so that the anonymous callback can compare the reply against the
        // instruction that was actually sent.
        new SocketTask(sendData.getBytes(), new TaskCallback() {
            @Override
            public void success(String data) {
                Log.i("应答", data.toUpperCase());
                ReadModel context = ReadModel.this;
                ReplyInstruction replyInstruction;
                // Any exception while splitting the answer into fields is reported as a wrong
                // answer. The return keeps validation from running on a reply that was never
                // built.
                try {
                    replyInstruction = getReplyInstruction(data);
                } catch (Exception e) {
                    context.error(context.getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                boolean isValidReplyInstruction = isValidReplyInstruction(sendData, replyInstruction);
                if (isValidReplyInstruction) {
                    // Inside the callback, an unqualified success would bind to the callback's own
                    // success(String), so the base model's success is named explicitly.
                    ReadModel.super.success(replyInstruction);
                } else {
                    context.error(context.getContext().getString(R.string.wrong_answer_instruction));
                }
            }

            @Override
            public void fail() {
                ReadModel context = ReadModel.this;
                context.error(context.getContext().getString(R.string.request_failed));
            }
        }).execute();
    }

    @Override
    protected ReplyInstruction getReplyInstruction(String answer) {
        // Each of the three layers is built from the whole answer string and then nested: business
        // field inside data field inside instruction.
        ReplyInstruction replyInstruction = new ReplyInstruction(answer);
        ReplyDataField replyDataField = new ReplyDataField(answer);
        ReplyOfReadBusinessField businessField = new ReplyOfReadBusinessField(answer);
        replyDataField.setBusinessField(businessField);
        replyInstruction.setDataField(replyDataField);
        return replyInstruction;
    }

    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField sendDataFieldBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();

        ReplyDataField replyDataField = (ReplyDataField) replyInstruction.getDataField();
        // The status must be exactly "01". The comparison is case-sensitive, and a null status
        // code also fails it.
        if (!"01".equals(replyDataField.getStatusCode()))
            return false;

        ReplyOfReadBusinessField replyOfBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();

        // Example: controller address "01" and function code "03" give "0103". A reply whose slave
        // address and function code join to "0103" passes. Case is ignored, so "0103" still
        // matches if letters differ only in case, but "0183" fails.
        String sendStatus = sendDataFieldBusinessField.getControllerAddress() + sendDataFieldBusinessField.getFunctionCode();
        String replyStatus = replyOfBusinessField.getSlaveAddress() + replyOfBusinessField.getFunctionCode();
        return sendStatus.equalsIgnoreCase(replyStatus);
    }
}
