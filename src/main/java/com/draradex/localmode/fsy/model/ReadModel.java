/*
 * Sends a read order's bytes through a SocketTask and turns the text reply into a ReplyOrder. The
 * reply gets its header fields, a ReplyDataField and a ReplyOfReadBusinessField, all parsed from
 * the same string. It then reaches successCallback. Replies shorter than 68 characters go to
 * getReplyOrderError with "-3", and a failed exchange goes to errorCallback with null.
 */
package com.draradex.localmode.fsy.model;

import android.util.Log;

import com.draradex.localmode.fsy.order.reply.ReplyDataField;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.task.SocketTask;
import com.draradex.localmode.fsy.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class ReadModel extends BaseModel<SendOrder, ReplyOrder> {

    @Override
    public void sendOrder(final SendOrder order) {
        Log.i("----------", "----------");
        Log.i("发送", order.toString());

        new SocketTask(order.getBytes(), new TaskCallback() {
            @Override
            public void success(String reply) {
                Log.i("应答", reply.toUpperCase());
                // The length check comes before any parsing, so the field parsers never see a
                // short reply.
                if (reply.length() < 68) {
                    //invalid reply
                    getModelCallback().getReplyOrderError(String.valueOf(-3));
                    return;
                }

                ReplyOrder replyOrder = new ReplyOrder(reply);

                // Every part parses the whole reply string, with each picking out its own portion.
                ReplyDataField replyDataField = new ReplyDataField(reply);
                ReplyOfReadBusinessField replyOfReadBusinessField = new ReplyOfReadBusinessField(reply);
                replyDataField.setBusinessField(replyOfReadBusinessField);

                replyOrder.setDataField(replyDataField);

                // Only a fully assembled order, including its data field, is passed to
                // successCallback.
                successCallback(replyOrder);
            }

            @Override
            public void fail() {
                Log.i("应答", "无");
                // Passes null, unlike WriteModel, which passes "0" on failure.
                errorCallback(null);
            }
        }).execute();
    }
}
