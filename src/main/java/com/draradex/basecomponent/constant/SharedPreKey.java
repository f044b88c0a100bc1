/*
 * These are preference key names; the code stored under LAN is one of the LangConstant values.
 */
package com.draradex.basecomponent.constant;

public class SharedPreKey {
    /**
     * 选中的语言目标值，该值，会在{@link LangConstant}中找对应的值
     */
    public static String LAN = "language";

    /**
     * 默认语言，跟随系统=0，中文=1，英文=2
     */
    public static String LAN_DEFAULT = "language_default";
}
