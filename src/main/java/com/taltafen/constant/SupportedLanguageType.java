package com.taltafen.constant;

import com.draradex.basecomponent.constant.LangConstant;

/**
 * The languages the app offers: the language constant stored under the LAN preference and the
 * language code JavaScript passes.
 */
public enum SupportedLanguageType {
    /**
     * Adding a language needs both a LangConstant value and the code JavaScript sends.
     */
    ZH(LangConstant.LANGUAGE_ZH, "zh"),
    EN(LangConstant.LANGUAGE_EN, "en"),
    PT(LangConstant.LANGUAGE_PT, "pt"),
    ES(LangConstant.LANGUAGE_ES, "es"),
    PL(LangConstant.LANGUAGE_PL, "pl"),
    FR(LangConstant.LANGUAGE_FR, "fr"),
    KO(LangConstant.LANGUAGE_KO, "ko"),
    DE(LangConstant.LANGUAGE_DE, "de");

    /**
     * This is the stored value, so remapping it changes which language saved settings resolve to.
     */
    private final int type;
    private final String code;

    SupportedLanguageType(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
