package com.draradex.local.afore.single.base.constant;

/**
 * 其他常量
 **/
public class OtherConsts {

    /**
     * 空
     */
    public static final String NONE = "";

    /**
     * 时间
     */
    public static final String TIME = ":";

    /**
     * 日期
     */
    public static final String DATE = "-";

    /**
     * 空格
     */
    public static final String SPCAING = " ";

    /**
     * 占位符
     */
    public static final String PLACEHOLDER = "--";

    /**
     * 默认的空16进制字符串
     */
    public static final String DEFAULT_HEX_MIN = "0000";

    /**
     * 默认的满格16进制字符串
     */
    public static final String DEFAULT_HEX_MAX = "FFFF";

    /**
     * 设备本机序列号key
     */
    public static final String KEY_LOCAL_DEVICE_SN = "local_device_sn";

    /**
     * 设备信息Key
     */
    public static final String KEY_DEVICE = "device";

    /**
     * 密码Key
     */
    public static final String KEY_PASSWORD = "password";

    /**
     * 页面类型
     */
    public static final String KEY_PAGE_TYPE = "pageType";

    /**
     * 目录
     */
    public static final String KEY_DIRECTORY = "directory";
}
