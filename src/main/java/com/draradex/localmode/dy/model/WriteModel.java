/*
 * Runs one write instruction over a SocketTask and checks the reply in the same sequence as
 * ReadModel; only the business field types differ. Replies are parsed with a
 * ReplyOfWriteBusinessField and compared against the SendWriteBusinessField that was sent. A reply
 * that fails to parse or to match raises wrong_answer_instruction, and a failed task raises
 * request_failed. Only a matching reply reaches the base success.
 */
package com.draradex.localmode.dy.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendWriteBusinessField;
import com.draradex.localmode.dy.task.SocketTask;
import com.draradex.localmode.dy.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * 写模型
 */

public class WriteModel extends BaseModel<SendInstruction, ReplyInstruction> {

    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> iModelCallback) {
        super(context, iModelCallback);
    }

    @Override
    public void request(final SendInstruction sendInstruction) {
        Log.i("----------", "----------");
        Log.i("发送数据", sendInstruction.toString());
        // sendInstruction is final so this anonymous callback can still read it when the reply
        // comes back and has to be matched against it.
        SocketTask task = new SocketTask(sendInstruction.getBytes(), new TaskCallback() {
            @Override
            public void success(String replyOrder) {
                Log.i("应答数据", replyOrder.toUpperCase());

                ReplyInstruction replyInstruction;
                // Exceptions while building the reply objects are reported as
                // wrong_answer_instruction and end the handling here, before validation.
                try {
                    replyInstruction = getReplyInstruction(replyOrder);
                } catch (Exception e) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                if (isValidReplyInstruction(sendInstruction, replyInstruction)) {
                    // WriteModel.super is needed because the anonymous callback's own
                    // success(String) hides the model's success within this class.
                    WriteModel.super.success(replyInstruction);
                } else {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                }
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                error(getContext().getString(R.string.request_failed));
            }
        });
        task.execute();
    }

    @Override
    protected ReplyInstruction getReplyInstruction(String replyOrder) {
        // Each of the three parts is built from the same reply string. The business field must be
        // a ReplyOfWriteBusinessField, because isValidReplyInstruction casts to that type.
        ReplyInstruction replyInstruction = new ReplyInstruction(replyOrder);
        ReplyDataField replyDataField = new ReplyDataField(replyOrder);
        replyDataField.setBusinessField(new ReplyOfWriteBusinessField(replyOrder));
        replyInstruction.setDataField(replyDataField);
        return replyInstruction;
    }

    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        // The casts require a SendDataField holding a SendWriteBusinessField. Any status code
        // other than exactly "01" fails before the address check.
        SendWriteBusinessField businessField = (SendWriteBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        ReplyDataField dataField = (ReplyDataField) replyInstruction.getDataField();
        // 状态码
        if (!dataField.getStatusCode().equals("01")) return false;
        // 从机地址 + 功能码
        ReplyOfWriteBusinessField replyOfReadBusinessField = (ReplyOfWriteBusinessField) dataField.getBusinessField();
        // replyOfReadBusinessField here holds the write business field. Controller address plus
        // function code must equal slave address plus function code ignoring case, so "0a03"
        // against "0A03" passes.
        return ((businessField.getControllerAddress() + businessField.getFunctionCode())
                .equalsIgnoreCase(replyOfReadBusinessField.getSlaveAddress() + replyOfReadBusinessField.getFunctionCode()));
    }
}
