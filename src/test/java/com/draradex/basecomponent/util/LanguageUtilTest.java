/*
 * Tests how LanguageUtil turns language constants into Locales, both from SupportLanguageHelper's
 * offered list and from a fixed table, and how a chosen language reaches a Context's configuration
 * and shared preferences. The @Before step clears the helper's static instance by reflection. Each
 * test therefore sees the built-in list offering zh and en, never a list a previous test set. The
 * tests run under Robolectric, so RuntimeEnvironment supplies a real Application whose resources
 * and preferences the language code can change.
 */
package com.draradex.basecomponent.util;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.draradex.basecomponent.constant.LangConstant;
import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.commonutil.apputil.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    @Before
    public void freshHelper() throws Exception {
        // the helper is a process-wide singleton: start each test from a new one
        Field instance = SupportLanguageHelper.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible lets the test
        // write it even if it is private.
        instance.setAccessible(true);
        // The target is null because the field is static; writing null discards the helper an
        // earlier test may have configured.
        instance.set(null, null);
    }

    @Test
    public void supportedListDecidesTheLocaleOfALanguageType() {
        SupportLanguageHelper helper = SupportLanguageHelper.getInstance();
        // nothing set: zh and en are offered, English is the fallback
        assertEquals(Locale.CHINA, LanguageUtil.parseLocaleByLangConstant(LangConstant.LANGUAGE_ZH));
        // German is not in the built-in zh/en list, so it falls back to English rather than to
        // Locale.GERMAN.
        assertEquals(Locale.ENGLISH, LanguageUtil.parseLocaleByLangConstant(LangConstant.LANGUAGE_DE));
        // LANGUAGE_DEFAULT follows the JVM's current default Locale, which Robolectric sets, not
        // an entry of the offered list.
        assertEquals(Locale.getDefault(), LanguageUtil.parseLocaleByLangConstant(LangConstant.LANGUAGE_DEFAULT));

        // an empty list keeps the previous one
        helper.setSupportLanguageTypeList(new ArrayList<SupportLanguageEntity>());
        // A size of 2 shows the empty list was ignored and the built-in zh and en entries are
        // still in place.
        assertEquals(2, helper.getSupportLanguageTypeList().size());

        List<SupportLanguageEntity> offered = new ArrayList<>(Arrays.asList(
                new SupportLanguageEntity(LangConstant.LANGUAGE_DE, "de", Locale.GERMAN),
                new SupportLanguageEntity(LangConstant.LANGUAGE_PT, "pt", new Locale("pt"))));
        helper.setSupportLanguageTypeList(offered);
        // Index 1 is the Portuguese entry, so a language missing from the list now resolves to new
        // Locale("pt") instead of English.
        helper.setDefaultSupportLanguage(offered.get(1));
        assertEquals(Locale.GERMAN, LanguageUtil.parseLocaleByLangConstant(LangConstant.LANGUAGE_DE));
        // Chinese is no longer offered, so it falls back to the default language
        assertEquals(new Locale("pt"), LanguageUtil.parseLocaleByLangConstant(LangConstant.LANGUAGE_ZH));
    }

    @Test
    public void fixedTableAndLocaleFromCode() {
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageUtil.parseLocalLocaleByLangConstant(LangConstant.LANGUAGE_ZH_TW, ""));
        assertEquals(Locale.CANADA_FRENCH, LanguageUtil.parseLocalLocaleByLangConstant(LangConstant.LANGUAGE_FR_CA, ""));
        // With a language and country passed, PT_BR builds Locale("pt", "BR") from them. The next
        // line shows that an empty code yields null instead.
        assertEquals(new Locale("pt", "BR"), LanguageUtil.parseLocalLocaleByLangConstant(LangConstant.LANGUAGE_PT_BR, "pt", "BR"));
        assertNull(LanguageUtil.parseLocalLocaleByLangConstant(LangConstant.LANGUAGE_PT_BR, ""));
    }

    @Test
    public void storedChoiceReachesTheContext() {
        Context app = RuntimeEnvironment.getApplication();
        Context chinese = LanguageUtil.attachBaseContext(app, LangConstant.LANGUAGE_ZH);
        // The returned Context is new; the assertions read its language and its configuration's
        // first locale, showing both carry the chosen zh/CHINA.
        assertEquals("zh", AppUtils.getLan(chinese));
        assertEquals(Locale.CHINA, chinese.getResources().getConfiguration().getLocales().get(0));

        // the phone's own language is stored under LAN_DEFAULT
        SharedPrefUtil.putInt(app, SharedPreKey.LAN_DEFAULT, LangConstant.LANGUAGE_EN);
        // assertSame checks identity: the method hands back the Locale.ENGLISH constant itself,
        // not an equal copy.
        assertSame(Locale.ENGLISH, LanguageUtil.getSystemPreferredLanguage(app));
        // Reading LAN_DEFAULT again with fallback 0 shows the lookup left the stored value
        // unchanged.
        assertEquals(LangConstant.LANGUAGE_EN, SharedPrefUtil.getInt(app, SharedPreKey.LAN_DEFAULT, 0));
    }
}
