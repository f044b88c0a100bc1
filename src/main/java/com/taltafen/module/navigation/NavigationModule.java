/*
 * Bridges a set of native actions to JavaScript under the name NativeNavigateModule: opening
 * activities by class name, switching language, reading manifest meta-data, checking location
 * providers, listing and launching navigation apps, toggling the flashlight, dialing, reading the
 * time zone and ending the process. The two device entry points, startConfig and startLocalMode,
 * first write the language, base URL and token into LanguageHelper, BaseUrlHelper and shared
 * preferences, and only then start a setup screen. Most methods answer through a Promise, and
 * several resolve false rather than rejecting when input is empty or a step fails.
 */
package com.taltafen.module.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.sensor.util.TextUtil;
import com.draradex.sensor.view.WifiActivity;
import com.taltafen.MainActivity;
import com.taltafen.MainApplication;
import com.taltafen.bean.NavigationEntity;
import com.taltafen.constant.SharedPreKey;
import com.taltafen.help.BaseUrlHelper;
import com.taltafen.help.LanguageHelper;
import com.taltafen.help.NavigationHelper;
import com.taltafen.util.AppUtil;
import com.taltafen.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class NavigationModule extends ReactContextBaseJavaModule {

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startActivityFromJS(String activityName, String params) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Class clazz = Class.forName(activityName);
                Intent intent = new Intent(currentActivity, clazz);
                intent.putExtra("params", params);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including an unknown class name, is rethrown to the bridge as an
            // argument exception that carries the original message.
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void changeLanguage(String language, Promise promise) {
        try {
            // Only IllegalViewOperationException becomes a rejection; any other exception from
            // refreshLanguage propagates out of the method.
            LanguageHelper.refreshLanguage(language);
            promise.resolve(true);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 读取 AndroidManifest 自定义的 Meta 数据
     */
    @ReactMethod
    public void getAppMetaData(String param, Promise promise) {
        // A missing context or an empty key resolves to an empty string, the same value JavaScript
        // gets for an absent key.
        if (getReactApplicationContext() == null || TextUtils.isEmpty(param)) {
            promise.resolve("");
            return;
        }

        try {
            //获取应用程序信息
            PackageManager packageManager = getReactApplicationContext().getPackageManager();
            String value = "";
            if (packageManager != null) {
                // GET_META_DATA is needed here; without it metaData comes back null and every
                // lookup falls through to the empty string.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getReactApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if(applicationInfo.metaData != null) {
                    // A key absent from the manifest meta-data resolves to an empty string.
                    Object metaValue = applicationInfo.metaData.get(param);
                    // Non-string manifest values come back through toString, so an integer 5
                    // resolves as "5".
                    value = metaValue == null ? "" : metaValue.toString();
                }
            }

            promise.resolve(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject(e);
        }

    }

    @ReactMethod
    public void getChannelValue(Promise promise) {
        try {
            // The channel is a fixed string, so every caller gets the same value.
            promise.resolve("googleplay");
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 判断当前平台是否支持地图定位
     */
    @ReactMethod
    public void checkIsSupportLocation(Promise promise) {
        try {
            // Resolves true when either the GPS or the network provider is enabled; with no
            // context or LocationManager the answer stays false.
            boolean result = false;
            if (getReactApplicationContext() != null) {
                LocationManager lm = (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (lm != null) {
                    // 是否开启GPS定位
                    boolean isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    // 是否使用网络定位
                    boolean isNetworkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    result = isGPSEnable || isNetworkEnable;
                }
            }
            promise.resolve(result);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * 获取当前设备唤起的导航软件列表
     */
    @ReactMethod
    public void getNavigationList(Promise promise) {
        try {
            // Only each entry's integer type crosses the bridge, so JavaScript receives a list
            // such as [1, 3], the values startNavigate takes back as navigateType.
            List<NavigationEntity> navigationList = NavigationHelper.formatNavigationList(MainApplication.getAppContext());
            WritableArray writableArray = Arguments.createArray();
            for (int i = 0; i < navigationList.size(); i++) {
                writableArray.pushInt(navigationList.get(i).getType());
            }
            promise.resolve(writableArray);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }

    }

    /**
     * 开始导航
     */
    @ReactMethod
    public void startNavigate(int navigateType, String navigateName, String sourceLat, String sourceLang, String sourceName,
                              String destinationLat, String destinationLang) {
        // Coordinates arrive as strings and are converted by StringUtil.getDoubleValue before the
        // helper builds the entity. A null entity ends the call silently, so JavaScript gets no
        // signal that navigation did not start.
        NavigationEntity navigationEntity = NavigationHelper.formatNavigationEntity(MainApplication.getAppContext(), navigateType, navigateName, StringUtil.getDoubleValue(sourceLat),
                StringUtil.getDoubleValue(sourceLang), sourceName, StringUtil.getDoubleValue(destinationLat), StringUtil.getDoubleValue(destinationLang));
        if (null == navigationEntity) {
            return;
        }
        NavigationHelper.startNavigate(MainApplication.getAppContext(), navigationEntity);
    }

    @ReactMethod
    public void changeFlashLight(boolean enable, Promise promise) {
        try {
            // Resolves true once the call returns; only IllegalViewOperationException turns into a
            // rejection.
            AppUtil.changeFlashLight(MainApplication.getAppContext(), enable);
            promise.resolve(true);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void startConfig(String loggerSn, String deviceType, String frequencyBand, String brand, String deviceModel,
                            String hardwareVersion, String firmwareVersion, String language, String userId, String baseUrl,
                            String token, ReadableArray readableArray) {
        // Writes the language, base URL, token, manual links, device details and config parameters
        // into shared state, and calls ARouter only at the end to open a setup screen chosen by
        // brand.
        Context context = MainApplication.getAppContext();
        String path;
        String group;
        LanguageHelper.refreshLanguage(language);

        BaseUrlHelper.saveBaseUrlFromRN(baseUrl);

        SharedPrefUtil.putString(context, SharedPreKey.TOKEN, token);

        String loggerFrequencyBand = "";
        // The four manual-link keys are blanked first, so a link from an earlier call never
        // survives when the new array lacks that scene and type.
        SharedPrefUtil.putString(context, "wifiAP_DOC", "");
        SharedPrefUtil.putString(context, "wifiAP_VIDEO", "");
        SharedPrefUtil.putString(context, "bluetoothManual_DOC", "");
        SharedPrefUtil.putString(context, "bluetoothManual_VIDEO", "");
        String wifiAPDoc = "";
        String wifiAPVideo = "";
        String bluetoothManualDoc = "";
        String bluetoothManualVideo = "";

        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap readableMap = readableArray.getMap(i);
            // Entries missing type, fileUrl or scene are skipped. Of the rest, only the wifiAP and
            // bluetoothManual scenes with a DOC or VIDEO type are stored, and a later entry for
            // the same pair overwrites an earlier one; for example, {scene: wifiAP, type: VIDEO,
            // fileUrl: u} writes u to wifiAP_VIDEO.
            if (readableMap.hasKey("type") && readableMap.hasKey("fileUrl") && readableMap.hasKey("scene")) {
                String type = readableMap.getString("type");
                String fileUrl = readableMap.getString("fileUrl");
                String scene = readableMap.getString("scene");

                if ("wifiAP".equals(scene)) {
                    if ("DOC".equals(type)) {
                        wifiAPDoc = fileUrl;
                        SharedPrefUtil.putString(context, "wifiAP_DOC", wifiAPDoc);
                    } else if ("VIDEO".equals(type)) {
                        wifiAPVideo = fileUrl;
                        SharedPrefUtil.putString(context, "wifiAP_VIDEO", wifiAPVideo);
                    }
                } else if ("bluetoothManual".equals(scene)) {
                    if ("DOC".equals(type)) {
                        bluetoothManualDoc = fileUrl;
                        SharedPrefUtil.putString(context, "bluetoothManual_DOC", bluetoothManualDoc);
                    } else if ("VIDEO".equals(type)) {
                        bluetoothManualVideo = fileUrl;
                        SharedPrefUtil.putString(context, "bluetoothManual_VIDEO", bluetoothManualVideo);
                    }
                }

            }

        }

        LanguageHelper.refreshLanguage(language);
        // An empty or null device type defaults to COLLECTOR, and null model or version fields
        // become empty strings; the serial and user id are stored as given.
        WiFiLoggerDataInstance.getInstance().setDeviceType(TextUtils.isEmpty(deviceType) ? "COLLECTOR" : deviceType);
        WiFiLoggerDataInstance.getInstance().setDeviceModel(null == deviceModel ? "" : deviceModel);
        WiFiLoggerDataInstance.getInstance().setDeviceHardwareVersion(null == hardwareVersion ? "" : hardwareVersion);
        WiFiLoggerDataInstance.getInstance().setFirmwareVersion(null == firmwareVersion ? "" : firmwareVersion);
        WiFiLoggerDataInstance.getInstance().setDeviceSn(loggerSn);
        WiFiLoggerDataInstance.getInstance().setUid(userId);

        // 客户定制信息
        ParamInstance.getInstance().setSystemInfo("Linsum", "Linsum-Business");

        // 是否打开debug日志 true - 打开 等同于测试环境，设为false等同于正式环境
        DebugLogHelper.getInstance().setIsDebug(AppUtil.checkIsTest());
        // The debug flag follows AppUtil.checkIsTest, and the log is cleared so each setup run
        // starts with an empty debug log.
        DebugLogHelper.getInstance().clearDebugLog();

        // 应用市场渠道名
        WiFiLoggerDataInstance.getInstance().setAppMarket("googleplay");

        // 指定路由路径和分组
        path = "/com/draradex/rrgf/activity/MainActivity";
        group = "main";
        RouterHelper.getInstance().setRouterPathAndGroup(path, group);


        // 频段,根据频段变量设定
        int band = StringUtil.getIntValue(frequencyBand, 0);
        switch (band) {
            case 2:
                loggerFrequencyBand = "2.4GHz,5GHz";
                break;
            case 1:
                loggerFrequencyBand = "2.4GHz";
                break;
            default:
                break;
        }
        // 配网控制参数设置
        ParamInstance.getInstance().setConfigInfo(
                2,
                loggerFrequencyBand, // 字符串形式如: 2.4GHz,5GHz
                60,
                false,
                true,
                true,
                true,
                false,
                true);
        //跳转到页面
        if ("Growatt".equals(brand)) {
            ARouter.getInstance()
                    .build("/com/draradex/configlib/activity/GrowattConfigFirstActivity", "configlib")
                    .withString("loggerSn", loggerSn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(loggerSn))
                    .withString("configType", "growatt")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBand)
                    .navigation();
        } else if ("LSW".equals(brand)) {
            ARouter.getInstance()
                    .build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", loggerSn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(loggerSn))
                    .withBoolean("isRecommendSmartlink", true)
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBand)
                    .navigation();
        } else if ("smartblelink".equals(brand) || "BleMesh1".equals(brand)) {
            ARouter.getInstance()
                    .build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                    .withString("loggerSn", loggerSn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(loggerSn))
                    .withString("configType", "smartblelink")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBand)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", loggerSn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(loggerSn))
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBand)
                    .navigation();
        }

    }

    @ReactMethod
    public void startLocalMode(String deviceSn, String deviceName, String connectMode, String language,
                               String userId, String baseUrl, String token) {
        // Language, base URL, token and user id are stored first. A screen is then opened only
        // when the current activity is MainActivity; otherwise the values stay stored but nothing
        // starts.
        LanguageHelper.refreshLanguage(language);

        BaseUrlHelper.saveBaseUrlFromRN(baseUrl);

        SharedPrefUtil.putString(MainApplication.getAppContext(), SharedPreKey.TOKEN, token);
        SharedPrefUtil.putString(MainApplication.getAppContext(), SharedPreKey.USER_ID, userId);

        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof MainActivity) {
            // connectMode is parsed with 0 as the fallback. A value of 1 opens WifiActivity with
            // an SSID formatted from the serial, under REQUEST_CODE_TO_LOCAL. Any other value goes
            // to ConnectDeviceActivity with that mode, under REQUEST_CODE_ADD_DEV, so MainActivity
            // gets results under two different codes.
            int connectModeInt = StringUtil.getIntValue(connectMode, 0);
            if (connectModeInt == 1) {
                Intent intent = new Intent(currentActivity, WifiActivity.class);
                intent.putExtra("sn", deviceSn);
                intent.putExtra("loggerSSID", TextUtil.formatDeviceName(deviceSn));
                currentActivity.startActivityForResult(intent, MainActivity.REQUEST_CODE_TO_LOCAL);
            } else {
                ConnectDeviceActivity.startFrom(currentActivity, deviceSn, connectModeInt, MainActivity.REQUEST_CODE_ADD_DEV);
            }
        }

    }

    /**
     * init third SDK
     */
    @ReactMethod
    public void initThirdSDK(Promise promise) {
        // The promise is null-checked before each use, and any exception from
        // MainApplication.initThirdSDK becomes a rejection.
        Logger.i("start init third SDK");
        try {
            MainApplication.initThirdSDK();
            if (null != promise) {
                promise.resolve(true);
            }
        } catch (Exception e) {
            if (null != promise) {
                promise.reject(e);
            }
        }
    }

    /**
     * 检查是否能弹出权限申请框
     * @param permission 权限字符串
     * @param promise Promise 弹窗授权结果
     */
    @ReactMethod
    public void isShouldShowRequestPermissionDialog(String permission, Promise promise) {
        // Resolves true only when the permission is not yet granted and the system says a
        // rationale should be shown. An empty permission, an already granted one or any exception
        // resolves false.
        if (TextUtils.isEmpty(permission)) {
            if (null != promise) {
                promise.resolve(false);
            }
            return;
        }

        try {
            Activity activity = getCurrentActivity();
            if (activity instanceof PermissionAwareActivity) {
                boolean isGranted = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    if (null != promise) {
                        promise.resolve(false);
                    }
                    return;
                }

                boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (null != promise) {
                    promise.resolve(result);
                }
            }
        } catch (Exception e) {
            if (null != promise) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 调起系统拨号页面
     */
    @ReactMethod
    public void handlePhone(String phone, Promise promise) {
        // Opens the dialer prefilled with the number; for example, phone 12345 becomes the URI
        // tel:12345. Resolves true only when the dial activity was started, and false for an empty
        // number, no current activity, no handler or any exception.
        if (TextUtils.isEmpty(phone)) {
            if (null != promise) {
                promise.resolve(false);
            }
            return;
        }

        try {
            Activity activity = getCurrentActivity();
            if (null != activity) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + phone));
                // resolveActivity returns null on a device with no dialer, and the call then
                // resolves false instead of starting the intent.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    if (null != promise) {
                        promise.resolve(true);
                    }
                } else {
                    if (null != promise) {
                        promise.resolve(false);
                    }
                }
            } else {
                if (null != promise) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (null != promise) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 获取当前时区
     */
    @ReactMethod
    public void getCurrentTimezoneCode(Promise promise) {
        try {
            // Resolves the default zone's ID, such as Europe/Berlin.
            promise.resolve(TimeZone.getDefault().getID());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void exitApp() {
        Log.e("TAG", "exitApp: " );
        // Kills the app's own process at once; no activity is finished first and nothing is
        // returned to JavaScript.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public String getName() {
        return "NativeNavigateModule";
    }
}
