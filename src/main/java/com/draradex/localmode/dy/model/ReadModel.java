/*
 * Sends one read instruction through a SocketTask and turns the raw reply string into a
 * ReplyInstruction for the presenter's callback. request logs the outgoing instruction and hands
 * its bytes to the task. When a reply arrives, it is built with getReplyInstruction and checked
 * with isValidReplyInstruction before going to the base success. A parse error and a mismatched
 * reply both report wrong_answer_instruction, while a failed task reports request_failed.
 */
package com.draradex.localmode.dy.model;

import android.content.Context;
import android.util.Log;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendReadBusinessField;
import com.draradex.localmode.dy.task.SocketTask;
import com.draradex.localmode.dy.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * 读模型
 */

public class ReadModel extends BaseModel<SendInstruction, ReplyInstruction> {

    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> iModelCallback) {
        super(context, iModelCallback);
    }

    @Override
    public void request(final SendInstruction sendInstruction) {
        Log.i("----------", "----------");
        Log.i("发送数据", sendInstruction.toString());
        SocketTask task = new SocketTask(sendInstruction.getBytes(), new TaskCallback() {
            @Override
            public void success(String replyOrder) {
                Log.i("应答数据", replyOrder.toUpperCase());

                ReplyInstruction replyInstruction;
                // Any exception thrown while building the reply objects becomes the
                // wrong_answer_instruction error and returns, so validation never runs on a partly
                // built reply.
                try {
                    replyInstruction = getReplyInstruction(replyOrder);
                } catch (Exception e) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                if (isValidReplyInstruction(sendInstruction, replyInstruction)) {
                    // Qualified with ReadModel.super because inside this anonymous class the name
                    // success resolves to the callback's own success(String), which cannot take a
                    // ReplyInstruction.
                    ReadModel.super.success(replyInstruction);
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
        // The same raw reply string goes to the instruction, its data field and the business
        // field. isValidReplyInstruction casts that business field to ReplyOfReadBusinessField, so
        // it must be this type.
        ReplyInstruction replyInstruction = new ReplyInstruction(replyOrder);
        ReplyDataField replyDataField = new ReplyDataField(replyOrder);
        replyDataField.setBusinessField(new ReplyOfReadBusinessField(replyOrder));
        replyInstruction.setDataField(replyDataField);
        return replyInstruction;
    }

    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        // The casts require the sent instruction to carry a SendDataField with a
        // SendReadBusinessField, and the reply to come from getReplyInstruction. Any status code
        // other than exactly "01" rejects the reply before addresses are compared.
        SendReadBusinessField businessField = (SendReadBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        ReplyDataField dataField = (ReplyDataField) replyInstruction.getDataField();
        // 状态码
        if (!dataField.getStatusCode().equals("01")) return false;
        // 从机地址 + 功能码
        ReplyOfReadBusinessField replyOfReadBusinessField = (ReplyOfReadBusinessField) dataField.getBusinessField();
        // The joined strings are compared ignoring case: sent "0a" + "03" matches reply "0A" +
        // "03" because "0a03" equalsIgnoreCase "0A03".
        return ((businessField.getControllerAddress() + businessField.getFunctionCode())
                .equalsIgnoreCase(replyOfReadBusinessField.getSlaveAddress() + replyOfReadBusinessField.getFunctionCode()));
    }
}
