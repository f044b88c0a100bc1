/*
 * Escapes hex command strings before sending and reverses the escape on received responses,
 * working on the elements from HexConversionUtils.splitString and rejoining them with
 * formatStringArray; empty input gives an empty string.
 */
package com.draradex.local.afore.three.base.util;

import android.text.TextUtils;

public final class EscapeUtils {
    /**
     * 发送指令转义，在发送前执行转义
     * 1B -> 1B00
     * 02 -> 1BE7
     * 03 -> 1BE8
     */
    public static String escapeSendCommand(String sendCommand) {
        if (TextUtils.isEmpty(sendCommand)) {
            return "";
        }
        //全部转换成大写，便于转义
        sendCommand = sendCommand.toUpperCase();
        String[] values = HexConversionUtils.splitString(sendCommand);
        //values[] 就是指令里的每一个字节
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // 1B is replaced first so the 1B that the 02 and 03 replacements insert is not
                // escaped again; done the other way round, 02 would become 1BE7 and then 1B00E7.
                values[i] = values[i].replaceAll("1B", "1B00");
                values[i] = values[i].replaceAll("02", "1BE7");
                values[i] = values[i].replaceAll("03", "1BE8");
            }
        }
        return HexConversionUtils.formatStringArray(values);
    }

    /**
     * 接收响应转义，在解析响应前执行转义
     * 1BE7 -> 02
     * 1BE8 -> 03
     * 1B00 -> 1B
     */
    public static String escapeReceiveResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        //全部转换成大写，便于转义
        response = response.toUpperCase();
        //这里的顺序特别关键，不能乱
        //解析的时候必须先 02、03 再 1B。否者如果第一步先 1B，那么这一步会将 1BE7 解析成 1B02
        response = escapeReceiveResponse(response, "1BE7", "02");
        response = escapeReceiveResponse(response, "1BE8", "03");
        response = escapeReceiveResponse(response, "1B00", "1B");
        return response;
    }

    /**
     * 将 reference 替换成 replace
     */
    public static String escapeReceiveResponse(String response, String reference, String replace) {
        String[] values = HexConversionUtils.splitString(response);
        if (values != null && values.length > 0) {
            // Each element is joined with the next one and compared with reference; for example,
            // elements 1B, E7, 05 with reference 1BE7 become 02, an empty element, 05.
            for (int i = 0; i < values.length; i++) {
                StringBuilder builder = new StringBuilder(values[i]);
                if (i + 1 < values.length) {
                    builder.append(values[i + 1]);// 把相邻的两位取出
                }
                if (builder.toString().equals(reference)) {
                    // 1BE7 -> 02
                    values[i] = replace;
                    if (i + 1 < values.length) {
                        // Emptying the second element keeps the consumed byte from being matched
                        // again as the start of a pair.
                        values[i + 1] = "";// 清空下一位
                    }
                }
            }
            return HexConversionUtils.formatStringArray(values);
        }
        // Also reached when splitString returns null or no elements.
        return "";
    }
}
