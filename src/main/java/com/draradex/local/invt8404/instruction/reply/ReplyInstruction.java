/*
 * Splits a received frame's hex text into two-character byte tokens. It fills the header parts
 * from fixed token positions, and the checksum and end from the last two tokens.
 */
package com.draradex.local.invt8404.instruction.reply;

import com.draradex.local.invt8404.instruction.base.Instruction;
import com.draradex.localmodelibrary2.util.TextUtil;

public class ReplyInstruction extends Instruction {

    public ReplyInstruction(String instruction) {
        String[] arrays = TextUtil.split(instruction.toUpperCase(), 2);
        // The data field is not set here and has to be attached separately.
        if (TextUtil.isEmpty(arrays)) return;

        setStart(arrays[0]);
        setDataLength(TextUtil.getContent(arrays, 1, 2));
        setControlCode(TextUtil.getContent(arrays, 3, 4));
        setSerial(TextUtil.getContent(arrays, 5, 6));
        setDeviceSN(TextUtil.getContent(arrays, 7, 10));
        setChecksum(arrays[arrays.length - 2]);
        setEnd(arrays[arrays.length - 1]);
    }
}
