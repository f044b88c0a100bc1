/*
 * Integer constants for display language, item interaction type and value parse rule. Each group
 * has a source-only IntDef for lint checks. ResourceConsts compares interaction types read from
 * JSON against these, and ValueInfo checks the signed parse rules.
 */
package com.draradex.localmodelibrary.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeConsts {

    /********************************************
     * 语言
     ********************************************/

    public static final int ZH = 0;    // 中文
    /**
     * Values run ZH 0, EN 1, PT 2, ES 3, unlike the 1, 2, 10, 6 codes that
     * ResourceConsts.getLanguage returns.
     */
    public static final int PT = 2;    // 葡萄牙语
    public static final int ES = 3;    // 西班牙语
    public static final int EN = 1;    // 英文

    @IntDef({ZH, PT, ES, EN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Languages {
    }

    /********************************************
     * 每页所展示的项目交互类型
     ********************************************/

    public static final int NORMAL = 1;    // 标准输入框
    public static final int UNITERMING = 2;    // 选择类型的输入框，选项不可变
    public static final int MULTIPLE_CHOICE = 3;    // 选择类型的输入框，可自定义选项
    public static final int TIME = 4;   // 时间
    /**
     * Each read-only type is the negative of its editable type, e.g. NORMAL is 1 and
     * NORMAL_ONLY_READ is -1.
     */
    public static final int MULTIPLE_CHOICE_ONLY_READ = -3;  // 与 MULTIPLE_CHOICE 一样，但是只读
    public static final int UNITERMING_ONLY_READ = -2;  // 与 UNITERMING 一样，但是只读
    public static final int NORMAL_ONLY_READ = -1;  // 与 NORMAL 一样，但是只读
    public static final int TIME_ONLY_READ = -4;    // 与 TIME 一样，但是只读

    // 交互类型
    @IntDef({NORMAL,
            UNITERMING,
            MULTIPLE_CHOICE,
            MULTIPLE_CHOICE_ONLY_READ,
            UNITERMING_ONLY_READ,
            NORMAL_ONLY_READ,
            TIME,
            TIME_ONLY_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionTypes {
    }

    /********************************************
     * 数值解析方式
     ********************************************/

    public static final int UINT16 = 1;    // 2 字节无符号整形
    /**
     * INT16 and INT32 are the only signed rules; ValueInfo.isAllowMinus allows negatives for these
     * two alone.
     */
    public static final int INT16 = 2;    // 2 字节有符号整形
    public static final int UINT32 = 3;    // 4 字节无符号整形
    public static final int INT32 = 4;    // 4 字节有符号整形
    public static final int BIT = 6;    // 位解析
    public static final int ACSII = 5;    // ACSII

    // 解析方式
    @IntDef({UINT16, INT16, UINT32, BIT, INT32, ACSII})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {
    }
}
