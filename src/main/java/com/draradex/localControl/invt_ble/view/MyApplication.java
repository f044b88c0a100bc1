/*
 * Applies the app's language setting at startup. On Android N and later, it first records whether
 * the device's first system locale is Chinese (1) or anything else (2) under LAN_DEFAULT. It then
 * reads the user's choice under LAN (0 follows the system, 1 Chinese, 2 English) and writes the
 * matching locale into the app resources and the JVM default. The base context is wrapped by
 * LanguageUtil with the same setting, and that is applied again after configuration changes.
 */
package com.draradex.localControl.invt_ble.view;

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
   * Set in onCreate. refreshAppContext and setApplicationLanguage read it, so they need onCreate
   * to have run first.
   */
  private static Context appContext;

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = this.getApplicationContext();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      LocaleList localeList = LocaleList.getDefault();
      if (!localeList.isEmpty() && localeList.get(0) != null) {
        // 1: 中文, 2: 英文
        int prefer = 1;
        String language = localeList.get(0).getLanguage();
        if (language != null) {
          // Only the language code is compared. For example, "zh" from zh-TW gives 1, while "en"
          // or "fr" gives 2.
          if (!language.equals("zh")) {
            prefer = 2;
          }
        }
        SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, (prefer));
      }
    }
    // An unset LAN reads as 0, so a fresh install follows the system locale.
    setApplicationLanguage(SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));
  }

  public void setApplicationLanguage(int lID) {
    Resources resources = appContext.getApplicationContext().getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();
    // Any lID other than 0, 1 or 2 keeps this current default locale.
    Locale target = Locale.getDefault();
    // 0: 跟随系统, 1: 中文, 2: 英文
    if (lID == 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        target = LanguageUtil.getSystemPreferredLanguage(appContext);
      } else {
        target = Locale.getDefault();
      }
    } else if (lID == 1) {
      target = Locale.SIMPLIFIED_CHINESE;
    } else if (lID == 2) {
      target = Locale.ENGLISH;
    }

    configuration.locale = target;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(target);
    }
    //android7.0及以上同时设置LocaleList
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      LocaleList localeList = new LocaleList(target);
      LocaleList.setDefault(localeList);
      configuration.setLocales(localeList);
      appContext.getApplicationContext().createConfigurationContext(configuration);
      Locale.setDefault(target);
    }

    //updateConfiguration
    resources.updateConfiguration(configuration, dm);
  }

  public static void refreshAppContext() {
    appContext = appContext.getApplicationContext();
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Runs before onCreate, so it reads the preference through the base context it is given, since
    // appContext is not set yet.
    super.attachBaseContext(LanguageUtil.attachBaseContext(base, SharedPrefUtil.getInt(base, SharedPreKey.LAN, 0)));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Applies the stored choice again after a system configuration change, such as the user
    // changing the device language.
    LanguageUtil.attachBaseContext(appContext, SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));
  }
}
