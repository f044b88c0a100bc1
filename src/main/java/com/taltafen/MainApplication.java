/*
 * Sets up the application process for the React Native app: it keeps a static application Context
 * for helpers, builds the ReactNativeHost from autolinked plus manually added native packages, and
 * applies the user's saved language. Language is applied at three points: attachBaseContext wraps
 * the base context before anything else runs, onCreate updates the resources and default locale,
 * and onConfigurationChanged reapplies it after system changes. onCreate also starts native
 * library loading, routing, activity result handling and logging, and keeps JPush device data
 * collection off until initThirdSDK or initJPush turns it on.
 */
package com.taltafen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDexApplication;

import cl.json.ShareApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.draradex.basecomponent.constant.LangConstant;
import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.basecomponent.util.SupportLanguageHelper;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.help.CrashReportHelper;
import com.taltafen.help.LanguageHelper;
import com.taltafen.jpush.rn.JPushPackage;
import com.taltafen.module.common.CommonPackage;
import com.taltafen.module.lifecycle.LifecyclePackage;
import com.taltafen.module.navigation.NavigationPackage;
import com.taltafen.module.rnCharts.ChartsModulePackage;
import com.taltafen.module.wifilog.WifiLogPackage;
import com.taltafen.newarchitecture.MainApplicationReactNativeHost;
import com.draradex.localmodelibrary2.util.MeasureUtil;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import rx_activity_result.RxActivityResult;

public class MainApplication extends MultiDexApplication implements ShareApplication, ReactApplication {
    /**
     * Returns null until onCreate has stored the application context, so helpers using it must not
     * run from attachBaseContext.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private static Context appContext;


    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // With developer support off, React Native loads the packaged JavaScript
                    // bundle instead of connecting to a development server.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Packages that are not autolinked are added manually here
                    packages.add(new ChartsModulePackage());
                    packages.add(new NavigationPackage());
                    packages.add(new LifecyclePackage());
                    packages.add(new WifiLogPackage());
                    packages.add(new JPushPackage());
                    packages.add(new ReactVideoPackage());
                    packages.add(new CommonPackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }
            };

    private final ReactNativeHost mNewArchitectureNativeHost =
            new MainApplicationReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because the language code below and the static helpers read appContext.
        appContext = getApplicationContext();
        //兼容rn安卓7.0以上语言动态切换
        if (Build.VERSION.SDK_INT >= 24) {
            // The system's first preferred locale is recorded as LAN_DEFAULT each time the process
            // starts, so the follow-system setting picks up changes made in system settings while
            // the app was not running.
            LocaleList locales = LocaleList.getDefault();
            if (!locales.isEmpty() && locales.get(0) != null) {
                String language = locales.get(0).getLanguage();
                int langDefault = LanguageHelper.formatLanguageTypeByLocale(language);
                SharedPrefUtil.putInt(MainApplication.getAppContext(), SharedPreKey.LAN_DEFAULT, langDefault);
            }
        }
        // LAN falls back to LANGUAGE_DEFAULT, which setApplicationLanguage treats as following the
        // system locale.
        int currentLanguage = SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, LangConstant.LANGUAGE_DEFAULT);
        setApplicationLanguage(currentLanguage);
        // TurboModules are switched off before the React instance manager is first requested
        // below, in line with the non-Fabric root view in MainActivity.
        ReactFeatureFlags.useTurboModules = false;
        // SoLoader has to be ready before getReactInstanceManager on the next line, since React
        // Native loads its native libraries through it.
        SoLoader.init(this, /* native exopackage */ false);
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        // 页面跳转
        ARouter.init(this);
        RxActivityResult.register(this);
        //打印工具初始化
        Logger.init("applog").methodCount(2);
        // 自定义设置极光是否启用设备号收集
        JCollectionAuth.setAuth(this, false);
        setMaxAspect();
    }


    public String getProcessName(Context context) {
        // Returns null for a null context or when no running process has this process's pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    /**
     * 初始化第三方库
     */
    public static void initThirdSDK() {
        // Both helpers read the static appContext, so this only works after onCreate has run.
        CrashReportHelper.init(appContext);
        initJPush();
    }

    /**
     * 初始化极光
     */
    public static void initJPush() {
        // 极光开启收集
        JCollectionAuth.setAuth(MainApplication.getAppContext(), true);
        //关闭调试模式
        JPushInterface.setDebugMode(false);
        // 极光初始化
        JPushInterface.init(MainApplication.getAppContext());
    }

    public void setApplicationLanguage(int lan) {
        Resources resources = appContext.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale desiredLocale;

        // 0: 跟随系统
        if (lan == LangConstant.LANGUAGE_DEFAULT) {
            // Following the system: on API 24 and above the preferred language comes from
            // LanguageUtil, below it from the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                desiredLocale = LanguageUtil.getSystemPreferredLanguage(appContext);
            } else {
                desiredLocale = Locale.getDefault();
            }
        } else {
            desiredLocale = LanguageUtil.parseLocaleByLangConstant(lan);
        }
        // Both the deprecated locale field and setLocale are written, so code reading either sees
        // the same value.
        config.locale = desiredLocale;
        config.setLocale(desiredLocale);
        //兼容安卓7.0以上rn语言动态切换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localList = new LocaleList(desiredLocale);
            // Setting the default LocaleList and Locale as well makes locale-sensitive code that
            // does not read this Configuration, such as number and date formatting, use the chosen
            // language too.
            LocaleList.setDefault(localList);
            config.setLocales(localList);
            appContext.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(desiredLocale);
        }
        // Applies the configuration to the application's own Resources, which later string lookups
        // through appContext use.
        resources.updateConfiguration(config, metrics);

    }

    public static void refreshAppContext() {
        // Dereferences appContext, so calling this before onCreate throws NullPointerException.
        appContext = appContext.getApplicationContext();
    }

    /**
     * 屏幕最大长宽比设置
     */
    private void setMaxAspect() {
        // Width 1080 and height 2340 give 2340/1080 = 2.1666..., rounded up to one decimal as 2.2;
        // a zero width skips the division and leaves the 2.4 default.
        double screenWidth = MeasureUtil.getScreenWidth(getApplicationContext());
        double screenHeight = MeasureUtil.getScreenHeight(getApplicationContext());
        BigDecimal bigDecimal = BigDecimal.valueOf(screenWidth);
        double aspect = 2.4;
        if (screenWidth!=0) {
            aspect = BigDecimal.valueOf(screenHeight).divide(bigDecimal, 1, BigDecimal.ROUND_UP).doubleValue();
        }
        String maxAspect = String.valueOf(aspect);
        if (TextUtils.isEmpty(maxAspect)) {
            return;
        }
        try {
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                applicationInfo.metaData.putString("android.max_aspect", maxAspect);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so appContext is still null here and preferences are read through
        // base; the context returned by LanguageUtil becomes the application's base, so the saved
        // language applies from the start.
        SupportLanguageHelper.getInstance().setSupportLanguageTypeList(LanguageHelper.formatSupportLanguageTypeList());
        int currentLanguage = SharedPrefUtil.getInt(base, SharedPreKey.LAN, LangConstant.LANGUAGE_DEFAULT);
        super.attachBaseContext(LanguageUtil.attachBaseContext(base, currentLanguage));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system configuration change can replace the app's chosen locale, so the saved language
        // is applied again.
        int currentLanguage = SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, LangConstant.LANGUAGE_DEFAULT);
        LanguageUtil.attachBaseContext(appContext, currentLanguage);
    }


    /**
     * Registers a receiver, as not exported on Android 14 and above when targeting SDK 34 or higher.
     *
     * @param receiver
     * @param filter
     * @return
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // 判断安卓版本为 14
        if (Build.VERSION.SDK_INT >= 34) {
            //判断targetSdkVersion的版本为 14
            ApplicationInfo appInfo = this.getApplicationInfo();
            // Android 14 requires apps targeting API 34 or higher to pass an export flag when
            // registering receivers for non-system broadcasts, or registration throws
            // SecurityException; 0x4 is the value of Context.RECEIVER_NOT_EXPORTED. Lower targets
            // and older devices use the plain overload.
            int targetSdkVersion = appInfo.targetSdkVersion;
            if (targetSdkVersion >= 34) {
                int RECEIVER_NOT_EXPORTED = 0x4;
                return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                return super.registerReceiver(receiver, filter);
            }
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Flipper is not loaded; this hook does nothing.
     *
     * @param context
     * @param reactInstanceManager
     */
    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }


    @Override
    public String getFileProviderAuthority() {
        // The share library behind ShareApplication uses this authority for its FileProvider, so
        // it must equal the provider authority declared in the manifest.
        return "com.selnotro.solar.provider";
    }
}
