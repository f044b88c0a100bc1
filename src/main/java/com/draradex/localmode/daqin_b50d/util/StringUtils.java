package com.draradex.localmode.daqin_b50d.util;

import java.util.regex.Pattern;

/**
 * Number helpers of the Afore local mode (serial number, decimal arithmetic and patterns), plus the
 * check for Chinese text.
 */
public class StringUtils extends com.draradex.local.afore.single.base.util.StringUtils {

    /**
     * The range is the basic CJK ideograph block; find() makes one such character anywhere enough,
     * so "abc中" matches.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * Whether the text holds a Chinese character.
     */
    public static boolean isChineseStr(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
