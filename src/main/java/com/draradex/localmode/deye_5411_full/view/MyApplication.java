/*
 * Sets the app's display language at startup. onCreate saves the system's first language as a
 * default code (1 for Chinese, 2 otherwise) and then applies the user's saved LAN code via
 * setApplicationLanguage. attachBaseContext and onConfigurationChanged pass the same saved code to
 * LanguageUtil. Code 0 follows the system language, 1 selects Simplified Chinese and 2 selects
 * English.
 */
package com.draradex.localmode.deye_5411_full.view;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.commonutil.apputil.SharedPrefUtil;

import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Application context set in onCreate; refreshAppContext reads it, so it may only be called
     * after onCreate.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        //系统语言设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            if (!locales.isEmpty() && locales.get(0) != null) {
                Locale locale = locales.get(0);
                String lanuage = locale.getLanguage();
                // A language of "zh" maps to 1 and any other to 2. It is stored under LAN_DEFAULT,
                // which is separate from the user's LAN choice.
                int defLan = 1;
                if (lanuage != null && !lanuage.equals("zh")) {
                    defLan = 2;
                }
                SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, defLan);
            }
        }
        //当前APP支持的语言
        setApplicationLanguage(SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));
    }

    /**
     * Any type other than 0, 1 or 2 keeps Locale.getDefault().
     */
    public void setApplicationLanguage(int type) {
        Resources resources = appContext.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LanguageUtil.getSystemPreferredLanguage(appContext);
            } else {
                locale = Locale.getDefault();
            }
        } else if (type == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (type == 2) {
            locale = Locale.ENGLISH;
        }
        // The legacy locale field is always set; setLocale is added from API 17 on.
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        // From API 24 on, the process default locale list and Locale.getDefault also change, so
        // formatting that uses the default locale follows the chosen language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            appContext.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        // Pushes the new locale into the application's Resources so later string lookups use it.
        resources.updateConfiguration(config, dm);
    }

    public static void refreshAppContext() {
        appContext = appContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The saved language is read from base because appContext is not yet set at this point;
        // the wrapped context is attached so resources use that language from the start.
        super.attachBaseContext(LanguageUtil.attachBaseContext(base, SharedPrefUtil.getInt(base, SharedPreKey.LAN, 0)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, such as a system language change, the saved choice is
        // applied again.
        LanguageUtil.attachBaseContext(appContext, SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));
    }
}
