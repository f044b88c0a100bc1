/*
 * Parses an uppercased reply into Order header fields: the start, then fixed groups of split
 * elements from 1 to 10, with the checksum and end taken from the last two elements. The data
 * field is not set here; the models attach it.
 */
package com.draradex.localmode.fsy.order.reply;

import com.draradex.localmode.fsy.order.base.Order;
import com.draradex.localmodelibrary.util.TextUtil;

public class ReplyOrder extends Order {

    public ReplyOrder(String order) {
        String[] orderArray = TextUtil.split(order.toUpperCase(), 2);

        // If the split result is empty, every field is left null.
        if (TextUtil.isEmpty(orderArray)) {
            //the reply is invalid
            return;
        }

        setStart(orderArray[0]);
        setDataLength(TextUtil.getContent(orderArray, 1, 2));
        setControlCode(TextUtil.getContent(orderArray, 3, 4));
        setSerial(TextUtil.getContent(orderArray, 5, 6));
        setDeviceSN(TextUtil.getContent(orderArray, 7, 10));
        // The checksum and end are counted from the tail, so they are found whatever the length of
        // the data between.
        setChecksum(orderArray[orderArray.length - 2]);
        setEnd(orderArray[orderArray.length - 1]);
    }
}
