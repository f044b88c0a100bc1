/*
 * Static and instance helpers that read device and app facts from Android: build fields, this
 * app's version and manifest meta-data, telephony and Wi-Fi hardware identifiers, time zone,
 * locale country, location mode, and a Bluetooth device's link state. The class holds no mutable
 * state, so calls are independent of each other. Methods taking a Context use it only to reach
 * system services, resources or the package manager. Several methods choose an older or newer
 * platform path at run time from Build.VERSION.SDK_INT.
 */
package com.draradex.configlib.utils;

import android.Manifest.permission;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

public class SystemUtils {

  /**
   * Return codes of getInternalConnectionState: -1 when the check can't be made, 0 for not
   * connected, 1 for connected.
   */
  public static final int CONNECTION_STATE_UN_SUPPORT = -1;
  public static final int CONNECTION_STATE_DISCONNECTED = 0;
  public static final int CONNECTION_STATE_CONNECTED = 1;

  public static String getSystemVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public static String getSystemModel() {
    return android.os.Build.MODEL;
  }

  public static String getSystemDevice() {
    return android.os.Build.DEVICE;
  }

  public static String getDeviceBoard() {
    return android.os.Build.BOARD;
  }

  public static String getDeviceBrand() {
    return android.os.Build.BRAND;
  }

  public static String getDeviceManufacturer() {
    return android.os.Build.MANUFACTURER;
  }

  public static String packageVersion(Context context) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packInfo = null;
    String version = "";
    try {
      // The app looks up its own package with no flags; on NameNotFoundException the trace is
      // printed and the empty string is returned.
      packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      version = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  public static int packageCode(Context context) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packInfo = null;
    int code = 0;
    try {
      packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // The lookup is the same as in packageVersion; 0 is returned when the package isn't found.
      code = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return code;
  }

  public static String getStringMetaFromApplication(Context context, String key) {
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the application declares no meta-data, which falls through to the
      // empty string; a missing key yields null rather than the empty string.
      if (appInfo.metaData != null) {
        return appInfo.metaData.getString(key);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getIMEI(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm != null) {
      return tm.getDeviceId();
    }
    return null;
  }

  /**
   * android 6.0以下获取wifi的macAddress地址
   */
  private static String getMacAddressLess6(Context context) {
    String macAddress;
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return "";
    } else {
      macAddress = wifiInfo.getMacAddress();
    }
    return macAddress;
  }

  /**
   * android 6.0及以上获取wifi的macAddress地址
   */
  private static String getMacAddressMore6() {
    try {
      // Only the first interface named wlan0 (case-insensitive) is used; if none matches, or
      // listing or reading throws, control falls through to the fixed string at the end.
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
          continue;
        }
        byte[] addr = networkInterface.getHardwareAddress();
        // An interface with no hardware address yields the empty string, which differs from the
        // fixed fallback.
        if (addr == null) {
          return "";
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : addr) {
          // %02X formats a Byte as unsigned, so bytes {0x1A, (byte) 0xF0} build "1A:F0:", and the
          // trailing colon is then dropped to give "1A:F0".
          buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
          buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
      }
    } catch (Exception e) {
    }
    return "02:00:00:00:00:00";
  }

  public static String getMacAddress(Context context) {
    // 如果是6.0以下，直接通过wifimanager获取
    if (Build.VERSION.SDK_INT < 23) {
      return getMacAddressLess6(context);
    } else {
      return getMacAddressMore6();
    }
  }

  /**
   * 获取当前时区，如 GMT8
   */
  public static String getCurrentTimeZone() {
    // getOffset includes daylight saving at the current instant, and integer division keeps whole
    // hours only: +8:00 gives GMT8, -5:00 gives GMT-5 and +5:30 gives GMT5.
    return String.format("GMT%d", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
  }

  /**
   * 获取当前国家 CN
   */
  public static String getCurrentCountry(Context ctx) {
    Resources res = ctx.getResources();
    Configuration config = res.getConfiguration();
    // Locale.getCountry returns the empty string for a locale with no region.
    return config.locale.getCountry();
  }

  public boolean isOpen(Context mContext) {
    if (Build.VERSION.SDK_INT < 19) {
      LocationManager locationManager
          = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } else {
      // From API 19, any non-zero LOCATION_MODE counts as open, battery-saving included, and a
      // missing setting reads as 0. Older systems only check the GPS provider.
      return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != 0;
    }
  }

  /**
   * Writing secure settings needs WRITE_SECURE_SETTINGS. From API 19, enabling selects
   * battery-saving mode, which isOpen reports as open.
   */
  public void openGPS(boolean open, Context mContext) {
    if (Build.VERSION.SDK_INT < 19) {
      Settings.Secure.setLocationProviderEnabled(mContext.getContentResolver(), LocationManager.GPS_PROVIDER, open);
    } else {
      if (!open) {
        Settings.Secure.putInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
      } else {
        Settings.Secure.putInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
      }
    }
  }

  /**
   * 获取底层蓝牙链接的状态 <br/>
   * 该方法仅支持 Android 6 以及以上系统，OPPO手机不支持
   *
   * @param address
   * @return -1 设备不支持判断蓝牙是否链接。0:未连接 1:已链接
   */
  public static int getInternalConnectionState(String address) {
    // 小于6.0 以及 OPPO的手机不支持该判断方式
    if (Build.VERSION.SDK_INT < 23) {
      // The state is unsupported below API 23, and also when the manufacturer equals one fixed
      // name, compared case-insensitively.
      return CONNECTION_STATE_UN_SUPPORT;
    }
    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
      return CONNECTION_STATE_UN_SUPPORT;
    }

    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      return CONNECTION_STATE_UN_SUPPORT;
    }
    // getRemoteDevice sits outside the try, so an invalid address throws IllegalArgumentException
    // to the caller instead of yielding -1.
    BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
    boolean result;
    Object iBluetooth;
    try {
      // The private static sService field is read; a null value is reported as unsupported.
      Field bluetoothField = BluetoothDevice.class.getDeclaredField("sService");
      bluetoothField.setAccessible(true);
      iBluetooth = bluetoothField.get(null);

      if (iBluetooth == null) {
        return CONNECTION_STATE_UN_SUPPORT;
      }

      try {
        // The hidden isConnected method is tried first. If it is absent or throws, the catch calls
        // getConnectionState on the service object, where 1 maps to connected and any other value
        // to disconnected.
        Method getBleConnectionMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
        getBleConnectionMethod.setAccessible(true);
        result = (Boolean) getBleConnectionMethod.invoke(bluetoothDevice);
        getBleConnectionMethod.setAccessible(false);
        return result ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
      } catch (Exception e) {
        Method getConnectionState = iBluetooth.getClass().getDeclaredMethod("getConnectionState", BluetoothDevice.class);
        getConnectionState.setAccessible(true);
        int state = (int) getConnectionState.invoke(iBluetooth, bluetoothDevice);
        getConnectionState.setAccessible(false);
        return state == 1 ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
      }
    } catch (Exception e) {
      // Any failure in the field read or the fallback call ends as unsupported.
      return CONNECTION_STATE_UN_SUPPORT;
    }
  }

  /**
   * 判断设备是否是android 12 及以上
   */
  public static boolean checkDeviceIsAndroid12() {
    // API levels 31 and 33 correspond to Android 12 and 13.
    if (Build.VERSION.SDK_INT >= 31) {
     return true;
    }
    return false;
  }
  /**
   * 判断设备是否是android 13 及以上
   */
  public static boolean checkDeviceIsAndroid13() {
    if (Build.VERSION.SDK_INT >= 33) {
      return true;
    }
    return false;
  }
}
