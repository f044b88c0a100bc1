/*
 * Parses the envelope of a reply frame: header segments at fixed piece positions, and the checksum
 * and end byte from the tail. The data field is left for the caller to attach.
 */
package com.draradex.localmode.dy.instruction.reply;

import com.draradex.localmode.dy.instruction.base.Instruction;
import com.draradex.localmodelibrary2.util.TextUtil;

public class ReplyInstruction extends Instruction {
    public ReplyInstruction(String orderWithoutStartAndEnd) {
        orderWithoutStartAndEnd = orderWithoutStartAndEnd.toUpperCase();
        // An empty split returns early, leaving every segment null.
        String[] orderArrayWithoutStartAndEnd = TextUtil.split(orderWithoutStartAndEnd, 2);
        if (TextUtil.isEmpty(orderArrayWithoutStartAndEnd)) {
            return;
        }
        setStart(orderArrayWithoutStartAndEnd[0]);
        setDataLength(TextUtil.getContent(orderArrayWithoutStartAndEnd, 1, 2));
        setControlCode(TextUtil.getContent(orderArrayWithoutStartAndEnd, 3, 4));
        setSerial(TextUtil.getContent(orderArrayWithoutStartAndEnd, 5, 6));
        setDeviceSN(TextUtil.getContent(orderArrayWithoutStartAndEnd, 7, 10));


        // Reading the last two pieces from the end lets the payload between the header and the
        // checksum vary in length.
        setChecksum(orderArrayWithoutStartAndEnd[orderArrayWithoutStartAndEnd.length - 2]);
        setEnd(orderArrayWithoutStartAndEnd[orderArrayWithoutStartAndEnd.length - 1]);
    }
}
