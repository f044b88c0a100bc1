/*
 * Static checks that decide whether a reply command is acceptable. The BLE check reads a raw reply
 * string. The two Wi-Fi checks compare a parsed reply with the command that was sent: the reply
 * passes only when its status code is exactly "01" and its slave plus function code match the sent
 * ones, ignoring case.
 */
package com.draradex.localmode.deye_5411_full.util;

import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfWriteCommand;

/**
 * description:命令处理工具类
 */

public class CommandUtils {
    public static boolean isBLEReplyCommandValid(String replyCommand) {

        if (!replyCommand.startsWith("+ok=")) return false;
        // The split limit of -1 keeps empty pieces, so for "+ok=0103AB" arr[1] is "0103AB", and
        // the prefix test guarantees arr[1] exists.
        String[] arr = replyCommand.split("=", -1);
        return arr[1].startsWith("0110") || arr[1].startsWith("0106") || arr[1].startsWith("0103");
    }

    public static boolean isWifiReadReplyCommandValid(WifiSendOfReadCommand send, WifiReplyOfReadCommand reply) {
        if (send == null || reply == null) return false;
        if (!"01".equals(reply.getStatusCode())) return false;
        // Concatenating slave and function code lets one case-insensitive comparison cover both
        // fields, so "01"+"03" matches "01"+"03" in either case.
        String sendValue = send.getSlave() + send.getFunctionCode();
        String replyValue = reply.getSlave() + reply.getFunctionCode();
        return sendValue.equalsIgnoreCase(replyValue);
    }

    public static boolean isWifiWriteReplyCommandValid(WifiSendOfWriteCommand send, WifiReplyOfWriteCommand reply) {
        if (send == null || reply == null) return false;
        if (!"01".equals(reply.getStatusCode())) return false;
        String sendValue = send.getSlave() + send.getFunctionCode();
        String replyValue = reply.getSlave() + reply.getFunctionCode();
        return sendValue.equalsIgnoreCase(replyValue);
    }
}
