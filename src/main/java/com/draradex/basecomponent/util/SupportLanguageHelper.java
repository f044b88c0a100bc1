/*
 * Process-wide holder for the list of supported languages and for the default language used when
 * resolving language types. Built-in fallbacks mean the list getter never returns an empty list
 * and the default getter never returns null.
 */
package com.draradex.basecomponent.util;

import com.draradex.basecomponent.constant.LangConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupportLanguageHelper {

    private static volatile SupportLanguageHelper instance;

    private List<SupportLanguageEntity> entities = new ArrayList<>();

    private SupportLanguageEntity defaultSupportLanguage = null;

    /**
     * Double-checked locking on the volatile field creates a single instance even when first
     * called from several threads.
     */
    public static SupportLanguageHelper getInstance() {
        if (instance == null) {
            synchronized (SupportLanguageHelper.class) {
                if (instance == null) {
                    instance = new SupportLanguageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list is ignored and the previous list is kept; otherwise the caller's list
     * object itself is stored, so later changes to it show here.
     */
    public void setSupportLanguageTypeList(List<SupportLanguageEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        this.entities = entities;
    }

    public List<SupportLanguageEntity> getSupportLanguageTypeList() {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // An empty list is filled in place with Chinese and English entries.
        if (entities.isEmpty()) {
            entities.add(new SupportLanguageEntity(LangConstant.LANGUAGE_ZH, "zh", Locale.CHINA));
            entities.add(new SupportLanguageEntity(LangConstant.LANGUAGE_EN, "en", Locale.ENGLISH));
        }
        return entities;
    }

    public SupportLanguageEntity getDefaultSupportLanguage() {
        if (defaultSupportLanguage == null) {
            defaultSupportLanguage = new SupportLanguageEntity(LangConstant.LANGUAGE_EN, "en", Locale.ENGLISH);
        }
        return defaultSupportLanguage;
    }

    public void setDefaultSupportLanguage(SupportLanguageEntity defaultSupportLanguage) {
        this.defaultSupportLanguage = defaultSupportLanguage;
    }
}
