/*
 * Sends the user to a sensor-specific local-control screen for one device, chosen by a sensor code
 * string and a transport, Wi-Fi or Bluetooth. The entry method checks its arguments, stores the
 * saved login token in LogPointManager, then hands off to the Wi-Fi or the Bluetooth dispatcher.
 * Each dispatcher upper-cases the sensor code and switches on it. A matched case either starts an
 * Activity with the serial number in an Intent extra, or first fills one of two shared singletons,
 * DeviceManager or Device, and then starts the Activity with no extras. Blank and unmatched codes
 * reach showNotSupportLocalModeDialog, which shows a short toast and, for Bluetooth, tears down
 * the BLE layer.
 */
package com.taltafen.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.afore.three.view.SJMainPreActivity;
import com.draradex.local.east830c.view.EAST830CMainActivity;
import com.draradex.local.east_8306.view.EAST8306MainActivity;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmode.fsy.view.FSYMainActivity;
import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.DeviceManager;
import com.draradex.regerakit.manager.LogPointManager;
import com.draradex.regerakit.soruide0140.view.MainActivity;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.solar.baselib.constant.CommunicationMode;
import com.draradex.solar.baselib.entity.Device;
import com.taltafen.constant.SharedPreKey;

import me.ele.dodo.R;

/**
 * Holds only static methods and a nested interface, so it keeps no instance state; the state it
 * reads or changes lives in SharedPrefUtil storage and in the DeviceManager, Device,
 * LogPointManager and BleHelper singletons.
 */
public class LocalModeHelper {

    /**
     * Shorthand overload that passes a null callback, so the full version below runs the same
     * checks and the same dispatch.
     */
    public static void gotoLocalModeBySensor(final Activity context, String sensor, String deviceSN, int communicationMode) {
        gotoLocalModeBySensor(context, sensor, deviceSN, communicationMode, null);
    }

    // communicationMode: 1 = Wi-Fi, 2 = Bluetooth
    public static void gotoLocalModeBySensor(final Activity context, String sensor, String deviceSN, int communicationMode, NotSupportLocalModeCallback callback) {
        // The guards run in a fixed order. A null Activity or a blank serial number returns
        // silently, with no message. A blank sensor still reaches the not-supported path.
        // TextUtils.isEmpty treats null and "" alike, so both count as blank.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }

        // For a blank sensor, the Bluetooth cleanup in showNotSupportLocalModeDialog runs only
        // when communicationMode is 2. Mode 1, or any other value such as 0, passes false.
        if (TextUtils.isEmpty(sensor)) {
            showNotSupportLocalModeDialog(context, sensor, communicationMode == 2, callback);
            return;
        }

        // The saved token defaults to "" when none is stored, and that empty value is still handed
        // to LogPointManager. It is set before the branch, so it is set even when the mode matches
        // neither branch. Both dispatchers read and set the token again themselves.
        String token = SharedPrefUtil.getString(context, SharedPreKey.TOKEN, "");
        LogPointManager.INSTANCE.setToken(token);

        // Only 1 and 2 are handled. Any other mode, for example 0 or 3, fails both tests, and the
        // method ends without starting a screen or showing a message.
        if (communicationMode == 1) {
            gotoLocalMode4Wifi(context, sensor, deviceSN, callback);
        } else if (communicationMode == 2) {
            gotoLocalMode4Ble(context, sensor, deviceSN, callback);
        }
    }

    /**
     * Shorthand Wi-Fi overload; passes a null callback to the full version.
     */
    public static void gotoLocalMode4Wifi(final Activity context, String sensor, String deviceSN) {
        gotoLocalMode4Wifi(context, sensor, deviceSN, null);
    }

    /**
     * Wi-Fi dispatcher. It runs the same null and blank guards as gotoLocalModeBySensor, then
     * matches the upper-cased sensor code against a fixed set of codes. Each matched case starts
     * exactly one Activity. An unmatched code shows the not-supported message with isBle false, so
     * this method never touches BleHelper.
     */
    public static void gotoLocalMode4Wifi(final Activity context, String sensor, String deviceSN, NotSupportLocalModeCallback callback) {
        if (context == null) {
            return;
        }

        // A blank serial returns before any message, so the user gets no feedback on this path,
        // unlike a blank sensor.
        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }

        // Passes false for isBle, so a blank sensor on the Wi-Fi path leaves Bluetooth connections
        // untouched.
        if (TextUtils.isEmpty(sensor)) {
            showNotSupportLocalModeDialog(context, sensor, false, callback);
            return;
        }

        String token = SharedPrefUtil.getString(context, SharedPreKey.TOKEN, "");
        LogPointManager.INSTANCE.setToken(token);
        // The user id defaults to "" when not stored. It is used only by the cases that configure
        // DeviceManager; the extra-based and Device-based cases ignore it.
        String userId = SharedPrefUtil.getString(context, SharedPreKey.USER_ID, "");
        // toUpperCase uses the default locale and makes the match case-insensitive: a sensor of
        // "c802" becomes "C802" and hits that case, and "040d" hits "040D".
        switch (sensor.toUpperCase()) {
            // Extra-based cases pass the serial number only through the Intent. The extra key
            // differs per screen ("device", "deviceSN" or "loggerSN"), so a new case must use the
            // key its target screen reads.
            case "0110":
                Intent intent0110 = new Intent(context, FSYMainActivity.class);
                intent0110.putExtra("device", deviceSN);
                context.startActivity(intent0110);
                break;
            // DeviceManager-based cases put nothing in the Intent. Every value is written into the
            // shared DeviceManager singleton first, and it must be filled before startActivity so
            // the new screen finds it set. Each launch overwrites what the previous one left,
            // including the communication type.
            case "DE05":
                // Debug is switched off on every launch, so a value set elsewhere on the shared
                // singleton does not carry into this screen.
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                // Stored as the literal "DE05". Because the switch value is already upper-case,
                // this equals sensor.toUpperCase(), the form most other cases pass.
                DeviceManager.INSTANCE.setSensor("DE05");
                DeviceManager.INSTANCE.setUserId(userId);
                // The app name is resolved from this app's string resources through the Activity
                // at launch time.
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.sunwodade05.view.MainActivity.class));
                break;
            // Two codes share one screen. The sensor is stored upper-cased, so DeviceManager
            // records which of "040D" and "040F" was matched.
            case "040D":
            case "040F":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.senergy_040d.view.MainActivity.class));
                break;
            case "8404":
                Intent intent8404 = new Intent(context, INVT8404MainActivity.class);
                intent8404.putExtra("device", deviceSN);
                context.startActivity(intent8404);
                break;
            // The upper-cased input "C802" matches here, whatever case the caller used.
            case "C802":
            case "c802":
                Intent intentC802 = new Intent(context, SJMainActivity.class);
                intentC802.putExtra("device", deviceSN);
                context.startActivity(intentC802);
                break;
            case "B402":
            case "b402":
                Intent intentB402 = new Intent(context, SDRMainActivity.class);
                intentB402.putExtra("device", deviceSN);
                context.startActivity(intentB402);
                break;
            case "830C":
            case "830c":
                Intent intent830c = new Intent(context, EAST830CMainActivity.class);
                intent830c.putExtra("device", deviceSN);
                context.startActivity(intent830c);
                break;
            case "8306":
                Intent intent8306 = new Intent(context, EAST8306MainActivity.class);
                intent8306.putExtra("device", deviceSN);
                context.startActivity(intent8306);
                break;
            // This screen reads the serial under the "loggerSN" key, unlike the "device" key most
            // extra-based cases here use.
            case "8401":
                Intent intent8401 = new Intent(context, INVTMainActivity.class);
                intent8401.putExtra("loggerSN", deviceSN);
                context.startActivity(intent8401);
                break;
            case "3005":
                Intent intent3005 = new Intent(context, SYL3005Activity.class);
                intent3005.putExtra("device", deviceSN);
                context.startActivity(intent3005);
                break;
            // Uses the "deviceSN" key. Wi-Fi and Bluetooth launch different screen classes for
            // this code; the Bluetooth one is in gotoLocalMode4Ble.
            case "5406":
                Intent intent5406 = new Intent(context, com.draradex.localmode.deye_5406_wifi.view.MainActivity.class);
                intent5406.putExtra("deviceSN", deviceSN);
                context.startActivity(intent5406);
                break;
            case "5407":
                Intent intent5407 = new Intent(context, DYMainActivity.class);
                intent5407.putExtra("device", deviceSN);
                context.startActivity(intent5407);
                break;
            // Same DeviceManager setup as the other singleton-based cases, with
            // CommunicationType.Wifi; the Bluetooth method launches the same screen with
            // CommunicationType.Bluetooth.
            case "5408":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.deye_5408.view.MainActivity.class));
                break;
            // The same screen class serves Wi-Fi and Bluetooth for this code. The
            // "communicateChannel" extra, "wifi" here and "ble" in gotoLocalMode4Ble, is the only
            // thing that differs between the two launches.
            case "5411":
                Intent intent5411 = new Intent(context, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                intent5411.putExtra("deviceSN", deviceSN);
                intent5411.putExtra("communicateChannel", "wifi");
                context.startActivity(intent5411);
                break;
            case "0240":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.yienergy_0240.view.MainActivity.class));
                break;
            // Launches the MainActivity imported at the top of the file rather than a fully
            // qualified class, so the import decides which screen opens; check it before moving or
            // renaming classes.
            case "0140":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            // Same sequence as the other DeviceManager cases. A new code of this kind needs all
            // seven setters before startActivity, or the screen sees values left by an earlier
            // launch.
            case "1016":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1016.view.MainActivity.class));
                break;
            case "1021":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1021.view.MainActivity.class));
                break;
            case "1028":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1028.view.MainActivity.class));
                break;
            case "3902":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s3902.view.MainActivity.class));
                break;
            // The sensor is stored as the fixed string "2A01", which equals the upper-cased switch
            // value, so any input case is stored upper-case.
            case "2A01":
            case "2a01":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("2A01");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.aux2a01.view.MainActivity.class));
                break;
            case "2A02":
            case "2a02":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("2A02");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.aux2a02.view.MainActivity.class));
                break;
            // Fixed "840B" is stored, the same value the upper-cased switch produced; the
            // Bluetooth method has a matching case with CommunicationType.Bluetooth.
            case "840B":
            case "840b":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("840B");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.megarevo840b.view.MainActivity.class));
                break;
            // This case fills a different singleton, Device, not DeviceManager. It takes the
            // serial through setSn and a CommunicationMode instead of a CommunicationType, and
            // receives no sensor, user id or app name.
            case "1214":
                Device.INSTANCE.setDebugEnable(false);
                Device.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                Device.INSTANCE.setSn(deviceSN);
                // AP is the Wi-Fi value for this singleton. The Bluetooth method sets
                // CommunicationMode.BLE for the same screen.
                Device.INSTANCE.setCommunicationMode(CommunicationMode.AP);
                context.startActivity(new Intent(context, com.draradex.local.module.kstar_1214.view.MainActivity.class));
                break;
            case "2411":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("2411");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.gospower_2411.view.MainActivity.class));
                break;
            // The braces around this case and the next four only open a block scope. They behave
            // exactly like the unbraced cases, and break still ends the switch.
            case "1E20": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("1E20");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e20.view.MainActivity.class));
                break;
            }
            case "1E21": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("1E21");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e21.view.MainActivity.class));
                break;
            }
            case "1E22": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("1E22");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e22.view.MainActivity.class));
                break;
            }
            case "1E23": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("1E23");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e23.view.MainActivity.class));
                break;
            }
            case "1E24": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                DeviceManager.INSTANCE.setSensor("1E24");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e24.view.MainActivity.class));
                break;
            }
            // 1E05 and 1E0B start two different classes that share the simple name
            // SJMainPreActivity. The first comes from the import; the second is written fully
            // qualified so the two stay apart.
            case "1E05":
                Intent intent1E05 = new Intent(context, SJMainPreActivity.class);
                intent1E05.putExtra("device", deviceSN);
                context.startActivity(intent1E05);
                break;
            case "1E0B":
                Intent intent1E0B = new Intent(context, com.draradex.local.afore.single.view.SJMainPreActivity.class);
                intent1E0B.putExtra("device", deviceSN);
                context.startActivity(intent1E0B);
                break;
            // Any code not listed above ends here, including codes handled only by the Bluetooth
            // method such as "3202" or "B50D". It shows the not-supported message with isBle
            // false.
            default:
                showNotSupportLocalModeDialog(context, sensor, false, callback);
                break;
        }
    }

    /**
     * Shorthand Bluetooth overload; passes a null callback to the full version.
     */
    public static void gotoLocalMode4Ble(final Activity context, String sensor, String deviceSN) {
        gotoLocalMode4Ble(context, sensor, deviceSN, null);
    }

    /**
     * Bluetooth dispatcher. It has the same guards and token handling as the Wi-Fi one, a
     * different set of codes, and CommunicationType.Bluetooth or CommunicationMode.BLE for the
     * singleton-based cases. Both not-supported paths here pass isBle true, so they also
     * disconnect and release BleHelper.
     */
    public static void gotoLocalMode4Ble(final Activity context, String sensor, String deviceSN, NotSupportLocalModeCallback callback) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }

        // Passes true for isBle, so a blank sensor on this path also runs the BLE disconnect and
        // release.
        if (TextUtils.isEmpty(sensor)) {
            showNotSupportLocalModeDialog(context, sensor, true, callback);
            return;
        }

        String token = SharedPrefUtil.getString(context, SharedPreKey.TOKEN, "");
        LogPointManager.INSTANCE.setToken(token);
        String userId = SharedPrefUtil.getString(context, SharedPreKey.USER_ID, "");
        // Same default-locale upper-casing as the Wi-Fi method; "b50d", for example, is matched by
        // the "B50D" label.
        switch (sensor.toUpperCase()) {
            // The Intent variable declared in this first case stays in scope for the whole switch
            // block, so later cases assign to it instead of declaring their own. A case entered
            // directly does not get a value from this one, so each case assigns it before use.
            case "3202":
                Intent regerakit3202 = new Intent(context, com.draradex.localmode.aotai.view.MainActivity.class);
                regerakit3202.putExtra("device", deviceSN);
                // The extra is a long literal, 0L, so it is stored as a long. Writing 0 would
                // store an int under the same key, and a getLongExtra read of that key would not
                // find it as a long.
                regerakit3202.putExtra("autoRefreshTime", 0L);
                context.startActivity(regerakit3202);
                break;
            case "DE05":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("DE05");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.sunwodade05.view.MainActivity.class));
                break;
            // Extra-based case with the "deviceSN" key. It reuses the variable declared in the
            // "3202" case.
            case "8420":
                regerakit3202 = new Intent(context, com.draradex.localControl.invt_ble.view.MainActivity.class);
                regerakit3202.putExtra("deviceSN", deviceSN);
                context.startActivity(regerakit3202);
                break;
            // Same code pair and screen as in the Wi-Fi method; only the communication type
            // differs.
            case "040D":
            case "040F":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.senergy_040d.view.MainActivity.class));
                break;
            // For 5406 and 5407, Bluetooth starts its own screen classes, not the ones the Wi-Fi
            // method starts for the same codes.
            case "5406":
                regerakit3202 = new Intent(context, com.draradex.localmode.deye_5406_ble.view.MainActivity.class);
                regerakit3202.putExtra("deviceSN", deviceSN);
                context.startActivity(regerakit3202);
                break;
            case "5407":
                regerakit3202 = new Intent(context, com.draradex.localmode.dy_5407_ble.view.MainActivity.class);
                regerakit3202.putExtra("device", deviceSN);
                context.startActivity(regerakit3202);
                break;
            case "5408":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.deye_5408.view.MainActivity.class));
                break;
            // Same screen class as the Wi-Fi 5411 case. Only "communicateChannel" changes, here to
            // "ble".
            case "5411":
                regerakit3202 = new Intent(context, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                regerakit3202.putExtra("deviceSN", deviceSN);
                regerakit3202.putExtra("communicateChannel", "ble");
                context.startActivity(regerakit3202);
                break;
            // DeviceManager cases from here to 3902 mirror the Wi-Fi ones, with
            // CommunicationType.Bluetooth in place of Wifi.
            case "0240":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.yienergy_0240.view.MainActivity.class));
                break;
            case "0140":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            case "1021":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1021.view.MainActivity.class));
                break;
            case "1016":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1016.view.MainActivity.class));
                break;
            case "1028":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s1028.view.MainActivity.class));
                break;
            case "3902":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor(sensor.toUpperCase());
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.s3902.view.MainActivity.class));
                break;
            // The screen gets the serial under "deviceSN" plus a boolean "isBle" set to true. B50D
            // is handled only in this method, so on Wi-Fi the same code reaches the not-supported
            // message.
            case "B50D":
            case "B50d":
            case "b50D":
            case "b50d":
                Intent regerakitB50D = new Intent(context, B50DMainActivity.class);
                regerakitB50D.putExtra("deviceSN", deviceSN);
                regerakitB50D.putExtra("isBle", true);
                context.startActivity(regerakitB50D);
                break;
            // Stores the fixed "840B" and launches the same screen as the Wi-Fi case, with the
            // Bluetooth communication type.
            case "840B":
            case "840b":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("840B");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.megarevo840b.view.MainActivity.class));
                break;
            // Same Device singleton setup as the Wi-Fi 1214 case, but with CommunicationMode.BLE
            // in place of AP.
            case "1214":
                Device.INSTANCE.setDebugEnable(false);
                Device.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                Device.INSTANCE.setSn(deviceSN);
                Device.INSTANCE.setCommunicationMode(CommunicationMode.BLE);
                context.startActivity(new Intent(context, com.draradex.local.module.kstar_1214.view.MainActivity.class));
                break;
            // Braced block, as in the Wi-Fi method; each 1E2x code stores its own fixed upper-case
            // sensor string and opens its own screen.
            case "1E20": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("1E20");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e20.view.MainActivity.class));
                break;
            }
            case "1E21": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("1E21");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e21.view.MainActivity.class));
                break;
            }
            case "1E22": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("1E22");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e22.view.MainActivity.class));
                break;
            }
            case "1E23": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("1E23");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e23.view.MainActivity.class));
                break;
            }
            case "1E24": {
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("1E24");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.afore1e24.view.MainActivity.class));
                break;
            }
            // Stores the fixed "2411", which matches the upper-cased switch value.
            case "2411":
                DeviceManager.INSTANCE.setDebugEnable(false);
                DeviceManager.INSTANCE.setLanguage(LanguageHelper.getCurrentLanguage());
                DeviceManager.INSTANCE.setDeviceSN(deviceSN);
                DeviceManager.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                DeviceManager.INSTANCE.setSensor("2411");
                DeviceManager.INSTANCE.setUserId(userId);
                DeviceManager.INSTANCE.setAppName(context.getResources().getString(R.string.app_name));
                context.startActivity(new Intent(context, com.draradex.regerakit.gospower_2411.view.MainActivity.class));
                break;
            // Unmatched codes, including those handled only on Wi-Fi such as "0110" or "C802",
            // show the message with isBle true, which also triggers the BLE disconnect and
            // release.
            default:
                showNotSupportLocalModeDialog(context, sensor, true, callback);
                break;
        }
    }

    /**
     * Convenience overloads fill in "" for the sensor, null for the callback, or both, then
     * delegate to the four-argument version.
     */
    public static void showNotSupportLocalModeDialog(Context context, boolean isBle) {
        showNotSupportLocalModeDialog(context, "", isBle, null);
    }

    public static void showNotSupportLocalModeDialog(Context context, boolean isBle, NotSupportLocalModeCallback callback) {
        showNotSupportLocalModeDialog(context, "", isBle, callback);
    }

    public static void showNotSupportLocalModeDialog(Context context, String sensor, boolean isBle) {
        showNotSupportLocalModeDialog(context, sensor, isBle, null);
    }

    /**
     * Shows the not-supported text as a short toast, then, for Bluetooth, shuts down the BLE
     * layer. The context must be non-null, because it is dereferenced to load the string. The
     * dispatchers call this only after their own null check, but the public overloads do not
     * check.
     */
    public static void showNotSupportLocalModeDialog(Context context, String sensor, boolean isBle, NotSupportLocalModeCallback callback) {
        // The message text comes from a string resource in another module's R class, not from the
        // R imported at the top of this file.
        ToastUtil.showShort(context, context.getResources().getString(com.selnotro.solar.R.string.local_mode_not_support_dialog_message));
        if (isBle) {
            // Both calls go through BleHelper.getInstance(). disconnectAllDevice runs first and
            // release second, and this happens on every Bluetooth not-supported path, whether the
            // sensor was blank or unmatched.
            BleHelper.getInstance().disconnectAllDevice();
            BleHelper.getInstance().release();
        }
    }

    /**
     * Callback type accepted by the dispatchers and by the not-supported method. Null is an
     * ordinary value for it, since every shorter overload passes null.
     */
    public interface NotSupportLocalModeCallback {
        void onShowDialog();

        void onDismissDialog();
    }
}
