/*
 * Sends a write order's bytes through a SocketTask and builds a ReplyOrder from the reply. Its
 * data field holds a ReplyOfWriteBusinessField parsed from the same text, and the result goes to
 * successCallback. The minimum reply length here is 70 characters, two more than for a read reply,
 * and shorter replies go to getReplyOrderError with "-3". A failed exchange calls errorCallback
 * with "0".
 */
package com.draradex.localmode.fsy.model;

import android.util.Log;

import com.draradex.localmode.fsy.order.reply.ReplyDataField;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.task.SocketTask;
import com.draradex.localmode.fsy.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class WriteModel extends BaseModel<SendOrder, ReplyOrder> {

    @Override
    public void sendOrder(final SendOrder order) {
        Log.i("----------", "----------");
        Log.i("发送", order.toString());

        new SocketTask(order.getBytes(), new TaskCallback() {
            @Override
            public void success(String reply) {
                Log.i("应答", reply.toUpperCase());
                // Replies below 70 characters are rejected before any parsing.
                if (reply.length() < 70) {
                    //invalid reply
                    getModelCallback().getReplyOrderError(String.valueOf(-3));
                    return;
                }

                ReplyOrder replyOrder = new ReplyOrder(reply);

                // The header, data field and business field are each built from the full reply
                // string.
                ReplyDataField replyDataField = new ReplyDataField(reply);
                ReplyOfWriteBusinessField replyOfWriteBusinessField = new ReplyOfWriteBusinessField(reply);
                replyDataField.setBusinessField(replyOfWriteBusinessField);

                replyOrder.setDataField(replyDataField);

                successCallback(replyOrder);
            }

            @Override
            public void fail() {
                Log.i("应答", "无");
                // Unlike ReadModel, this passes "0" rather than null.
                errorCallback(String.valueOf(0));
            }
        }).execute();
    }
}
