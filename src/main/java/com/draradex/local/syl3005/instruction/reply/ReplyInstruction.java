/*
 * Parses the envelope of a received frame from fixed section positions: start at 0, then length,
 * control code, serial and device serial up to section 10, with checksum and end as the last two
 * sections. The data field is not set here.
 */
package com.draradex.local.syl3005.instruction.reply;

import com.draradex.local.syl3005.instruction.base.Instruction;
import com.draradex.localmodelibrary2.util.TextUtil;

public class ReplyInstruction extends Instruction {

    public ReplyInstruction(String hex) {
        String[] sections = TextUtil.split(hex.toUpperCase(), 2);

        if (TextUtil.isEmpty(sections)) {
            return;
        }

        setStart(sections[0]);
        setDataLength(TextUtil.getContent(sections, 1, 2));
        setControlCode(TextUtil.getContent(sections, 3, 4));
        setSerial(TextUtil.getContent(sections, 5, 6));
        setDeviceSN(TextUtil.getContent(sections, 7, 10));
        setChecksum(sections[sections.length - 2]);
        setEnd(sections[sections.length - 1]);
    }
}
