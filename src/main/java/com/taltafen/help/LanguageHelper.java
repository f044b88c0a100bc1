/*
 * Maps between integer language types, language code strings and Locales for a fixed set of
 * supported languages, and applies the chosen one to the app. Every lookup scans the ordered list
 * from getSupportedLanguageTypes, so the order there decides which entry wins a match. The chosen
 * type is persisted in shared preferences under SharedPreKey.LAN. getCurrentLanguage reads it, and
 * refreshLanguage writes it before pushing the Locale into the app's Resources configuration.
 * Lookups that find nothing fall back to EN, to LANGUAGE_DEFAULT or to null, depending on the
 * method.
 */
package com.taltafen.help;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.draradex.basecomponent.constant.LangConstant;
import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.basecomponent.util.SupportLanguageEntity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.MainApplication;
import com.taltafen.constant.SupportedLanguageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {

    /**
     * Builds a fresh list in a fixed order starting with ZH on each call, so callers may modify
     * the result without affecting later lookups.
     */
    public static List<SupportedLanguageType> getSupportedLanguageTypes() {
        List<SupportedLanguageType> supportLanguageList = new ArrayList<>();
        supportLanguageList.add(SupportedLanguageType.ZH);

        supportLanguageList.add(SupportedLanguageType.EN);
        supportLanguageList.add(SupportedLanguageType.PT);
        supportLanguageList.add(SupportedLanguageType.ES);
        supportLanguageList.add(SupportedLanguageType.PL);
        supportLanguageList.add(SupportedLanguageType.FR);
        supportLanguageList.add(SupportedLanguageType.KO);
        supportLanguageList.add(SupportedLanguageType.DE);

        return supportLanguageList;
    }

    public static List<SupportLanguageEntity> formatSupportLanguageTypeList() {
        List<SupportLanguageEntity> supportLanguageEntityList = new ArrayList<>();
        List<SupportedLanguageType> supportLanguageList = getSupportedLanguageTypes();
        if (supportLanguageList != null && !supportLanguageList.isEmpty()) {
            for (SupportedLanguageType supportLanguageType : supportLanguageList) {
                //转成本地语言的列表
                Locale locale = LanguageUtil.parseLocalLocaleByLangConstant(supportLanguageType.getType(), supportLanguageType.getCode());
                // A type whose code yields no Locale is dropped, so the result can be shorter than
                // the supported list.
                if (locale != null) {
                    SupportLanguageEntity supportLanguageEntity = new SupportLanguageEntity(supportLanguageType.getType(), supportLanguageType.getCode(), locale);
                    supportLanguageEntityList.add(supportLanguageEntity);
                }
            }
        }
        return supportLanguageEntityList;
    }

    /**
     * Matches by substring, not equality, and returns the first supported type whose code occurs
     * in the string. A string containing both the ZH and EN codes resolves to ZH because ZH is
     * listed first. A null string or no match gives LANGUAGE_DEFAULT.
     */
    public static int formatLanguageTypeByLocale(String language) {
        if (language == null) {
            return LangConstant.LANGUAGE_DEFAULT;
        } else {
            List<SupportedLanguageType> supportLanguageList = getSupportedLanguageTypes();
            if (supportLanguageList != null && !supportLanguageList.isEmpty()) {
                for (SupportedLanguageType supportLanguageType : supportLanguageList) {
                    if (language.contains(supportLanguageType.getCode())) {
                        return supportLanguageType.getType();
                    }
                }
            }
            return LangConstant.LANGUAGE_DEFAULT;
        }
    }

    /**
     * Unknown types fall back to EN rather than null. This includes LANGUAGE_DEFAULT when no
     * supported entry uses that value.
     */
    public static SupportedLanguageType formatLanguageTypeByType(int type) {
        List<SupportedLanguageType> supportLanguageList = getSupportedLanguageTypes();
        if (supportLanguageList != null && !supportLanguageList.isEmpty()) {
            for (SupportedLanguageType supportLanguageType : supportLanguageList) {
                if (type == supportLanguageType.getType()) {
                    return supportLanguageType;
                }
            }
        }
        return SupportedLanguageType.EN;
    }

    public static String getLanguageCodeByType(int type) {
        SupportedLanguageType supportLanguageByType = formatLanguageTypeByType(type);
        return supportLanguageByType == null ? SupportedLanguageType.EN.getCode() : supportLanguageByType.getCode();
    }

    /**
     * Uses exact, case-sensitive equality on the code, unlike the substring match in
     * formatLanguageTypeByLocale. Returns null for a null or unknown code.
     */
    public static SupportedLanguageType formatLanguageTypeByCode(String code) {
        if (code != null) {
            List<SupportedLanguageType> supportLanguageList = getSupportedLanguageTypes();
            if (supportLanguageList != null && !supportLanguageList.isEmpty()) {
                for (SupportedLanguageType supportLanguageType : supportLanguageList) {
                    if (code.equals(supportLanguageType.getCode())) {
                        return supportLanguageType;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same lookup as formatLanguageTypeByCode, with EN substituted for null so the result is never
     * null.
     */
    public static SupportedLanguageType getLanguageTypeByCode(String code) {
        SupportedLanguageType languageTypeByCorrectCode = formatLanguageTypeByCode(code);
        return languageTypeByCorrectCode == null ? SupportedLanguageType.EN : languageTypeByCorrectCode;
    }

    /**
     * Keeps the null result so callers can detect an unsupported code.
     */
    public static SupportedLanguageType getLanguageTypeByCodeCheckNull(String code) {
        return formatLanguageTypeByCode(code);
    }

    /**
     * 获取当前的Local String
     */
    public static String getCurrentLanguage() {
        // Falls back to LANGUAGE_DEFAULT when nothing is stored. That value maps through
        // getLanguageCodeByType, which gives the EN code unless a supported type shares it.
        int lan = SharedPrefUtil.getInt(MainApplication.getAppContext(), SharedPreKey.LAN, LangConstant.LANGUAGE_DEFAULT);
        return getLanguageCodeByType(lan);
    }

    //刷新App语言
    public static void refreshLanguage(String correntLanguage) {
        // An unrecognised code is stored as the EN type, not as the follow-system default.
        int lan = getLanguageTypeByCode(correntLanguage).getType();
        // Persisting before applying keeps getCurrentLanguage consistent with the language just
        // applied.
        SharedPrefUtil.putInt(MainApplication.getAppContext(), SharedPreKey.LAN, lan);
        setApplicationLanguage(lan);
    }

    public static void setApplicationLanguage(int language) {
        Resources resources = MainApplication.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        // 0 follows the system language
        if (language == LangConstant.LANGUAGE_DEFAULT) {
            // The system's preferred locale is looked up only on API 24 and later; older versions
            // keep the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LanguageUtil.getSystemPreferredLanguage(MainApplication.getAppContext());
            } else {
                locale = Locale.getDefault();
            }
        } else {
            locale = LanguageUtil.parseLocaleByLangConstant(language);
        }
        // The legacy locale field is set on every version. From API 17, setLocale is also called
        // so the layout direction follows the new locale.
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the locale also becomes the process-wide default LocaleList and
            // Locale, so code reading Locale.getDefault sees the change.
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            MainApplication.getAppContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        // Copies the configuration as it stands into the app Resources, so every field above must
        // be set before this call.
        resources.updateConfiguration(config, dm);
        MainApplication.refreshAppContext();
    }
}
