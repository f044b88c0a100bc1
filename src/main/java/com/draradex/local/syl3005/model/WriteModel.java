/*
 * Sends a write instruction through a SocketTask and parses the reply into a ReplyInstruction
 * carrying a ReplyOfWriteBusinessField. The reply reaches the base model's success only after
 * parsing and validation. Parse exceptions and failed checks report the wrong-answer message, and
 * transport failure reports the request-failed message. The flow matches the read model, but the
 * business-field types differ.
 */
package com.draradex.local.syl3005.model;

import android.content.Context;
import android.util.Log;

import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.instruction.reply.ReplyDataField;
import com.draradex.local.syl3005.instruction.reply.ReplyInstruction;
import com.draradex.local.syl3005.instruction.reply.business.ReplyOfWriteBusinessField;
import com.draradex.local.syl3005.instruction.send.SendDataField;
import com.draradex.local.syl3005.instruction.send.SendInstruction;
import com.draradex.local.syl3005.instruction.send.business.SendWriteBusinessField;
import com.draradex.local.syl3005.task.SocketTask;
import com.draradex.local.syl3005.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * 写
 * 跟机协议
 */

public class WriteModel extends BaseModel<SendInstruction, ReplyInstruction> {

    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> iBaseModelCallback) {
        super(context, iBaseModelCallback);
    }

    @Override
    public void request(final SendInstruction sendInstruction) {
        Log.i("----------", "----------");
        Log.i("发送", sendInstruction.toString());

        new SocketTask(sendInstruction.getBytes(), new TaskCallback() {
            @Override
            public void success(String result) {
                Log.i("应答", result.toUpperCase());

                ReplyInstruction replyInstruction;
                // Any exception from the reply parsers is turned into a wrong-answer error instead
                // of escaping the callback.
                try {
                    replyInstruction = getReplyInstruction(result);

                } catch (Exception e) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                if (!isValidReplyInstruction(sendInstruction, replyInstruction)) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                // The qualified WriteModel.super reaches the model's own success from inside the
                // anonymous callback.
                WriteModel.super.success(replyInstruction);
            }

            @Override
            public void fail() {
                error(getContext().getString(R.string.request_failed));
            }
        }).execute();
    }

    @Override
    protected ReplyInstruction getReplyInstruction(String result) {
        // The same raw reply string is handed to the instruction, data field and business field
        // parsers.
        ReplyInstruction replyInstruction = new ReplyInstruction(result);

        ReplyDataField replyDataField = new ReplyDataField(result);
        replyDataField.setBusinessField(new ReplyOfWriteBusinessField(result));
        replyInstruction.setDataField(replyDataField);

        return replyInstruction;
    }

    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        // The casts assume a SendWriteBusinessField; an instruction built for reading throws
        // ClassCastException here.
        SendWriteBusinessField sendBusinessField = (SendWriteBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyInstruction.getDataField();

        // Any status other than "01", including null, rejects the reply.
        if (!("01".equals(replyDataField.getStatusCode()))) {
            return false;
        }

        ReplyOfWriteBusinessField replyBusinessField = (ReplyOfWriteBusinessField) replyDataField.getBusinessField();
        String replyControllerAddressAndFunctionCode = replyBusinessField.getSlaveAddress() + replyBusinessField.getFunctionCode();
        String sendControllerAddressAndFunctionCode = sendBusinessField.getControllerAddress() + sendBusinessField.getFunctionCode();
        // The comparison ignores case, so lowercase hex in the reply still matches the sent codes.
        if (!sendControllerAddressAndFunctionCode.equalsIgnoreCase(replyControllerAddressAndFunctionCode)) {
            return false;
        }

        // The written start address and value are not compared with the reply; status and address
        // plus function code are enough to accept it.
        return true;
    }
}
