/*
 * Parses a received hex reply into two-character bytes. Fixed positions fill start, length,
 * control code, serial and device SN, and the last two bytes give checksum and end. The data field
 * is left unset here.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

public class ReplyCommand extends BaseCommand {

    public ReplyCommand(String replyMessage) {
        replyMessage = replyMessage.toUpperCase();

        String[] dataFields = split(replyMessage, 2);

        // Empty or odd-length input makes split return null, so every part stays unset.
        if (dataFields == null || dataFields.length == 0)
            return;

        setStart(dataFields[0]);
        setDataLength(getContent(dataFields, 1, 2));
        setControlCode(getContent(dataFields, 3, 4));
        setSerial(getContent(dataFields, 5, 6));
        setDeviceSN(getContent(dataFields, 7, 10));

        setChecksum(dataFields[dataFields.length - 2]);
        setEnd(dataFields[dataFields.length - 1]);
    }
}
