/*
 * Sends a SendInstruction's bytes through a SocketTask and turns the reply string into a
 * ReplyInstruction whose data field carries a ReplyOfReadBusinessField. The reply is passed to the
 * base model's success only if it parses and passes isValidReplyInstruction. A parse exception and
 * a failed check both report the same wrong-answer message, while a transport failure reports the
 * request-failed message.
 */
package com.draradex.local.syl3005.model;

import android.content.Context;
import android.util.Log;

import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.instruction.reply.ReplyDataField;
import com.draradex.local.syl3005.instruction.reply.ReplyInstruction;
import com.draradex.local.syl3005.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.local.syl3005.instruction.send.SendDataField;
import com.draradex.local.syl3005.instruction.send.SendInstruction;
import com.draradex.local.syl3005.instruction.send.business.SendReadBusinessField;
import com.draradex.local.syl3005.task.SocketTask;
import com.draradex.local.syl3005.task.TaskCallback;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * 读
 * 跟机协议
 */

public class ReadModel extends BaseModel<SendInstruction, ReplyInstruction> {

    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> iBaseModelCallback) {
        super(context, iBaseModelCallback);
    }

    @Override
    public void request(SendInstruction sendInstruction) {
        // A separator line to mark where each exchange starts in the log.
        Log.i("----------", "----------");
        Log.i("发送", sendInstruction.toString());

        new SocketTask(sendInstruction.getBytes(), new TaskCallback() {
            @Override
            public void success(String result) {
                Log.i("应答", result.toUpperCase());

                ReplyInstruction replyInstruction;
                // 解析应答指令
                try {
                    // Any exception thrown while the reply is parsed, such as from a short or
                    // malformed string, is caught here and reported as a wrong answer.
                    replyInstruction = getReplyInstruction(result);

                } catch (Exception e) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }
                // 判断应答指令
                if (!isValidReplyInstruction(sendInstruction, replyInstruction)) {
                    error(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }
                // 协议响应
                ReadModel.super.success(replyInstruction);
            }

            @Override
            public void fail() {
                error(getContext().getString(R.string.request_failed));
            }
        }).execute();
    }

    /**
     * 解析应答指令
     *
     * @param result
     * @return
     */
    @Override
    protected ReplyInstruction getReplyInstruction(String result) {
        // 应答指令
        ReplyInstruction replyInstruction = new ReplyInstruction(result);

        // 应答数据
        ReplyDataField replyDataField = new ReplyDataField(result);
        // 业务数据
        replyDataField.setBusinessField(new ReplyOfReadBusinessField(result));
        // 应答数据
        replyInstruction.setDataField(replyDataField);

        // Each of the three parsers is given the same raw string and reads its own part of it.
        return replyInstruction;
    }

    /**
     * 判断应答指令
     *
     * @param sendInstruction
     * @param replyInstruction
     * @return
     */
    @Override
    protected boolean isValidReplyInstruction(SendInstruction sendInstruction, ReplyInstruction replyInstruction) {
        // The casts assume the instruction was built with a SendReadBusinessField; any other
        // business field throws ClassCastException here.
        SendReadBusinessField sendBusinessField = (SendReadBusinessField) ((SendDataField) (sendInstruction.getDataField())).getBusinessField();
        ReplyDataField replyDataField = (ReplyDataField) replyInstruction.getDataField();

        // 应答状态
        if (!("01".equals(replyDataField.getStatusCode()))) {
            return false;
        }

        // 应答控制器地址码和功能码
        ReplyOfReadBusinessField readBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        String replyControllerAddressAndFunctionCode = readBusinessField.getSlaveAddress() + readBusinessField.getFunctionCode();
        // 发送控制器地址码和功能码
        String sendControllerAddressAndFunctionCode = sendBusinessField.getControllerAddress() + sendBusinessField.getFunctionCode();
        // Letter case is ignored, so a reply function code such as "0a" still matches a sent "0A".
        if (!sendControllerAddressAndFunctionCode.equalsIgnoreCase(replyControllerAddressAndFunctionCode)) {
            return false;
        }

        // Only the status and the address plus function code are checked; register count and
        // values are not compared with the request.
        return true;
    }
}
