/*
 * These are integer codes for the app's languages. Base languages use 0 to 50, and regional
 * variants use the base code times 100 plus a running index. The code under SharedPreKey.LAN is
 * read in AbstractActivity.attachBaseContext and passed to LanguageUtil.
 */
package com.draradex.basecomponent.constant;

public class LangConstant {
    /**
     * 0 is both the stored fallback and the value read when no language has been saved yet.
     */
    public static final int LANGUAGE_DEFAULT = 0;
    /**
     * The base codes run from 1 to 50 without gaps. Keeping any new base code below 101 keeps it
     * apart from the regional codes, which start at 101.
     */
    public static final int LANGUAGE_ZH = 1;            // 中文
    public static final int LANGUAGE_EN = 2;            // 英文
    public static final int LANGUAGE_JP = 3;            // 日文
    public static final int LANGUAGE_AR = 4;            // 阿拉伯文
    public static final int LANGUAGE_DE = 5;            // 德文
    public static final int LANGUAGE_ES = 6;            // 西班牙文
    public static final int LANGUAGE_FR = 7;            // 法文
    public static final int LANGUAGE_IT = 8;            // 意大利文
    public static final int LANGUAGE_RU = 9;            // 俄语
    public static final int LANGUAGE_PT = 10;           // 葡萄牙语
    public static final int LANGUAGE_SV = 11;           // 瑞典
    public static final int LANGUAGE_NL = 12;           // 荷兰
    public static final int LANGUAGE_PL = 13;           // 波兰
    public static final int LANGUAGE_KO = 14;           // 韩文
    public static final int LANGUAGE_VI = 15;           // 越南
    public static final int LANGUAGE_TH = 16;           // 泰国
    public static final int LANGUAGE_CS = 17;           // 捷克
    public static final int LANGUAGE_TL = 18;           // 菲律宾
    public static final int LANGUAGE_ID = 19;           // 印尼
    public static final int LANGUAGE_MS = 20;           // 马来
    public static final int LANGUAGE_SR = 21;           // 塞尔维亚
    public static final int LANGUAGE_TR = 22;           // 土耳其
    public static final int LANGUAGE_EL = 23;           // 希腊
    public static final int LANGUAGE_DA = 24;           // 丹麦
    public static final int LANGUAGE_NO = 25;           // 挪威
    public static final int LANGUAGE_SE = 26;
    public static final int LANGUAGE_FL = 27;           // 芬兰
    public static final int LANGUAGE_SK = 28;           // 斯洛伐克
    public static final int LANGUAGE_SL = 29;           // 斯洛文尼亚语
    public static final int LANGUAGE_UR = 30;           // 乌尔都语
    public static final int LANGUAGE_UZ = 31;           // 乌兹别克语
    public static final int LANGUAGE_LV = 32;           // 拉脱维亚语
    public static final int LANGUAGE_LT = 33;           // 立陶宛
    public static final int LANGUAGE_HU = 34;           // 匈牙利
    public static final int LANGUAGE_ET = 35;           // 爱沙尼亚
    public static final int LANGUAGE_FA = 36;           // 波斯语
    public static final int LANGUAGE_BE = 37;           // 白俄罗斯语
    public static final int LANGUAGE_BG = 38;           // 保加利亚语
    public static final int LANGUAGE_HY = 39;           // 亚美尼亚语
    public static final int LANGUAGE_SQ = 40;           // 阿尔巴尼亚语
    public static final int LANGUAGE_HE = 41;           // 希伯来语
    public static final int LANGUAGE_IS = 42;           // 冰岛
    public static final int LANGUAGE_KY = 43;           // 柯尔克孜语(吉尔吉斯斯坦语)
    public static final int LANGUAGE_KK = 44;           // 哈萨克语
    public static final int LANGUAGE_MT = 45;           // 马耳他语
    public static final int LANGUAGE_MN = 46;           // 蒙古语
    public static final int LANGUAGE_RO = 47;           // 罗马尼亚
    public static final int LANGUAGE_SW = 48;           // 斯瓦希里
    public static final int LANGUAGE_UK = 49;           // 乌克兰
    public static final int LANGUAGE_CA = 50;           // 加泰罗尼亚语

    /**
     * Chinese variants are 1 × 100 + n, that is 101 to 105.
     */
    public static final int LANGUAGE_ZH_CN = 101;       // 中文-中国
    public static final int LANGUAGE_ZH_HK = 102;       // 中文-中国 -香港
    public static final int LANGUAGE_ZH_MO = 103;       // 中文-中国 -澳门
    public static final int LANGUAGE_ZH_SG = 104;       // 中文-新加坡
    public static final int LANGUAGE_ZH_TW = 105;       // 中文-中国 -台湾

    /**
     * English variants are 2 × 100 + n, running from 201 to 213.
     */
    public static final int LANGUAGE_EN_AU = 201;       // 英语-澳大利亚
    public static final int LANGUAGE_EN_BZ = 202;       // 英语-伯利兹
    public static final int LANGUAGE_EN_CA = 203;       // 英语-加拿大
    public static final int LANGUAGE_EN_CB = 204;       // 英语-加勒比海
    public static final int LANGUAGE_EN_GB = 205;       // 英语-英国
    public static final int LANGUAGE_EN_IE = 206;       // 英语-爱尔兰
    public static final int LANGUAGE_EN_JM = 207;       // 英语-牙买加
    public static final int LANGUAGE_EN_NZ = 208;       // 英语-新西兰
    public static final int LANGUAGE_EN_PH = 209;       // 英语-菲律宾
    public static final int LANGUAGE_EN_TT = 210;       // 英语-特立尼达和多巴哥
    public static final int LANGUAGE_EN_US = 211;       // 英语-美国
    public static final int LANGUAGE_EN_ZA = 212;       // 英语-南非
    public static final int LANGUAGE_EN_ZW = 213;       // 英语-津巴布韦

    /**
     * Arabic variants are 4 × 100 + n, that is 401 to 416. No 3xx block is defined.
     */
    public static final int LANGUAGE_AR_AE = 401;       // 阿拉伯联合酋长国
    public static final int LANGUAGE_AR_BH = 402;       // 巴林
    public static final int LANGUAGE_AR_DZ = 403;       // 阿尔及利亚
    public static final int LANGUAGE_AR_EG = 404;       // 埃及
    public static final int LANGUAGE_AR_IQ = 405;       // 伊拉克
    public static final int LANGUAGE_AR_JO = 406;        // 约旦
    public static final int LANGUAGE_AR_KW = 407;       // 科威特
    public static final int LANGUAGE_AR_LB = 408;       // 黎巴嫩
    public static final int LANGUAGE_AR_LY = 409;       // 利比亚
    public static final int LANGUAGE_AR_MA = 410;       // 摩洛哥
    public static final int LANGUAGE_AR_OM = 411;       // 阿曼
    public static final int LANGUAGE_AR_QA = 412;       // 卡塔尔
    public static final int LANGUAGE_AR_SA = 413;       // 沙特阿拉伯
    public static final int LANGUAGE_AR_SY = 414;       // 叙利亚
    public static final int LANGUAGE_AR_TN = 415;       // 突尼斯
    public static final int LANGUAGE_AR_YE = 416;       // 也门

    /**
     * German variants are 5 × 100 + n, that is 501 to 505.
     */
    public static final int LANGUAGE_DE_AT = 501;       // 德文奥地利
    public static final int LANGUAGE_DE_CH = 502;       // 德文瑞士
    public static final int LANGUAGE_DE_DE = 503;       // 德文德国
    public static final int LANGUAGE_DE_LI = 504;       // 德文列支敦士登
    public static final int LANGUAGE_DE_LU = 505;       // 德文卢森堡

    /**
     * Spanish variants are 6 × 100 + n and run from 601 to 620 in sequence.
     */
    public static final int LANGUAGE_ES_AR = 601;       // 西班牙阿根廷
    public static final int LANGUAGE_ES_BO = 602;       // 西班牙语玻利维亚
    public static final int LANGUAGE_ES_CL = 603;       // 西班牙语智利
    public static final int LANGUAGE_ES_CO = 604;       // 西班牙文哥伦比亚
    public static final int LANGUAGE_ES_CR = 605;       // 西班牙文哥斯达黎加
    public static final int LANGUAGE_ES_DO = 606;       // 西班牙文多米尼加共和国
    public static final int LANGUAGE_ES_EC = 607;       // 西班牙语厄瓜多尔
    public static final int LANGUAGE_ES_ES = 608;       // 西班牙文西班牙
    /**
     * The international Spanish entry takes 609 within the sequence, which shifts every later
     * Spanish code up by one.
     */
    public static final int LANGUAGE_ES_ES_I = 609;     // Espanol(国际)
    public static final int LANGUAGE_ES_GT = 610;       // 西班牙语危地马拉
    public static final int LANGUAGE_ES_HN = 611;       // 西班牙文洪都拉斯
    public static final int LANGUAGE_ES_MX = 612;       // 西班牙文墨西哥
    public static final int LANGUAGE_ES_NI = 613;       // 西班牙语尼加拉瓜
    public static final int LANGUAGE_ES_PA = 614;       // 西班牙语巴拿马
    public static final int LANGUAGE_ES_PE = 615;       // 西班牙语秘鲁
    public static final int LANGUAGE_ES_PR = 616;       // 西班牙文波多黎各
    public static final int LANGUAGE_ES_PY = 617;       // 巴拉圭西班牙语
    public static final int LANGUAGE_ES_SV = 618;       // 西班牙语萨尔瓦多
    public static final int LANGUAGE_ES_UY = 619;       // 乌拉圭西班牙语
    public static final int LANGUAGE_ES_VE = 620;       // 西班牙文委内瑞拉

    /**
     * French variants are 7 × 100 + n, that is 701 to 706.
     */
    public static final int LANGUAGE_FR_BE = 701;       // 法语比利时
    public static final int LANGUAGE_FR_CA = 702;       // 法语加拿大
    public static final int LANGUAGE_FR_CH = 703;       // 法语瑞士
    public static final int LANGUAGE_FR_FR = 704;       // 法语法国
    public static final int LANGUAGE_FR_LU = 705;       // 法语卢森堡
    public static final int LANGUAGE_FR_MC = 706;       // 法语摩纳哥

    /**
     * This follows the same rule with a two-digit base: 41 × 100 + 1 = 4101. It appears here, out
     * of numeric order, but its value is still distinct.
     */
    public static final int LANGUAGE_HE_IL = 4101;      // 希伯来语以色列

    /**
     * Italian variants are 8 × 100 + n, that is 801 and 802.
     */
    public static final int LANGUAGE_IT_CH = 801;       // 意大利语的瑞士
    public static final int LANGUAGE_IT_IT = 802;       // 意大利语（意大利）

    /**
     * Malay variants are 20 × 100 + n, that is 2001 and 2002.
     */
    public static final int LANGUAGE_MS_BN = 2001;      // Bahasa马来西亚-文莱
    public static final int LANGUAGE_MS_MY = 2002;      // Bahasa马来西亚-马来西亚

    /**
     * Dutch variants are 12 × 100 + n, that is 1201 and 1202.
     */
    public static final int LANGUAGE_NL_BE = 1201;      // 荷兰比利时
    public static final int LANGUAGE_NL_NL = 1202;      // 荷兰荷兰

    /**
     * Portuguese variants are 10 × 100 + n, that is 1001 and 1002.
     */
    public static final int LANGUAGE_PT_BR = 1001;      // 葡萄牙语巴西
    public static final int LANGUAGE_PT_PT = 1002;      // 葡萄牙语(标准)

    /**
     * Swedish variants are 11 × 100 + n, that is 1101 and 1102.
     */
    public static final int LANGUAGE_SV_FI = 1101;      // Svenska芬兰
    public static final int LANGUAGE_SV_SE = 1102;      // Svenska瑞典

    /**
     * The single Tagalog variant is 18 × 100 + 1 = 1801.
     */
    public static final int LANGUAGE_TL_PH = 1801;      // Tagalog菲律宾
}
