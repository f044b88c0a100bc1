/*
 * Interprets WifiInfo snapshots: it decides whether the device is associated with some network or
 * with a given SSID, and finds a current SSID of the form AP_ plus digits. It also classifies
 * frequency bands and turns RSSI and supplicant state into display labels. All methods are static
 * and stateless. SSID quote handling goes through convertToNoQuotedString, which maps null to the
 * empty string before delegating.
 */
package com.draradex.configlib.utils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.orhanobut.logger.Logger;

public class WiFiUtil {
  /**
   * 校验是否连接到某个wifi
   */
  public static boolean isConnectToSomeWiFi(WifiInfo wiFiInfo) {
    // The device counts as connected only when the supplicant has completed, the SSID is neither
    // empty nor "<unknown ssid>", and the BSSID is non-null and neither of the two fixed addresses
    // below.
    if (wiFiInfo != null &&
      SupplicantState.COMPLETED == wiFiInfo.getSupplicantState() &&
      !"<unknown ssid>".equals(wiFiInfo.getSSID()) &&
      !TextUtils.isEmpty(wiFiInfo.getSSID())) {

      String bssid = wiFiInfo.getBSSID();
      Logger.d("current bssid : " + bssid);

      if (bssid != null && !bssid.equals("02:00:00:00:00:00") && !bssid.equals("00:00:00:00:00:00")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 校验是否连接到指定ssid
   */
  public static boolean isConnectToSSID(WifiInfo wiFiInfo, String ssId) {
    // The converted SSID must equal ssId exactly, case included; a null ssId always gives false.
    return isConnectToSomeWiFi(wiFiInfo) && convertToNoQuotedString(wiFiInfo.getSSID()).equals(ssId);
  }

  /**
   * 根据wifi信号强度计算信号等级
   *
   * @param rssi
   * @param numLevels 总的信号等级
   * @return 返回信号等级索引
   */
  public static int calculateSignalLevel(int rssi, int numLevels) {
    return WifiManager.calculateSignalLevel(rssi, numLevels);
  }

  /**
   * 校验是否配网前是否连接AP_XXX
   * @param context
   * @return  "" ，非AP_XXX。 "AP_XXX",ap连接
   */
  public static String checkIsConnectAP(Context context){
    String connectSSID = "";
    RxWifi rxWifi = new RxWifi(context);
    WifiInfo info = rxWifi.getCurrentWifiInfo();
    if (info != null) {
      if (info.getSupplicantState() == SupplicantState.COMPLETED && !TextUtils.isEmpty(info.getSSID())){
        String connectedSSID = WiFiUtil.convertToNoQuotedString(info.getSSID());
        // matches needs the whole string to fit, so AP_12 passes while AP_ and AP_12a fail. The
        // test uses the converted SSID, but the raw getSSID() value is what gets returned.
        if (connectedSSID.matches("AP_[0-9]+")) {
          connectSSID =  info.getSSID();
        }
      }
    }
    return connectSSID;
  }

  public static boolean is24GHz(int frequency) {
    // The bounds are exclusive: 2412 counts as 2.4 GHz and 5180 as 5 GHz, while 2400, 2500, 4900
    // and 5900 fall in neither band.
    return frequency > 2400 && frequency < 2500;
  }

  public static boolean is5GHz(int frequency) {
    return frequency > 4900 && frequency < 5900;
  }

  /**
   * 是否提示小米用户打开配置Logger设备安全策略功能
   */
  public static boolean checkIsShowConnectToLoggerSecurityTip(){
    String mf = SystemUtils.getDeviceManufacturer();
    // A null or empty manufacturer gives false; otherwise the name is matched case-insensitively
    // against one fixed value.
    return !TextUtils.isEmpty(mf) && mf.equalsIgnoreCase("xiaomi");
  }

  public static String convertToNoQuotedString(String string) {
    if(string == null) {
      return "";
    }
    return Util.convertToNoQuotedString(string);
  }

  /**
   * 根据Rssi计算指定信号等级0~4
   */
  public static String parseWifiRssiLabel(int rssi) {
    // Two scales map onto the same levels through half-open bands, -126..0 and 156..199. For
    // example, -70 lands in [-78, -67) and 180 in [178, 189), and both give 2格. Values from 1 to
    // 155, from 200 up, or below -126 give 未知.
    if ((rssi >= -126) && (rssi < -88) || (rssi >= 156) && (rssi < 168)) {
      return "0格" + " " + "最弱";
    }
    if ((rssi >= -88) && (rssi < -78) || (rssi >= 168) && (rssi < 178)) {
      return "1格" + " " + "微弱";
    }
    if ((rssi >= -78) && (rssi < -67) || (rssi >= 178) && (rssi < 189)) {
      return "2格" + " " + "一般";
    }
    if ((rssi >= -67) && (rssi < -55) || (rssi >= 189) && (rssi < 200)) {
      return "3格" + " " + "良好";
    }
    if ((rssi >= -55) && (rssi <= 0)) {
      return "4格" + " " + "极佳";
    }
    return "未知";
  }

  /**
   * WiFi连接状态
   */
  public static String parseWifiSupplicantState(SupplicantState supplicantState) {
    // Labels start with the enum name, e.g. COMPLETED gives "COMPLETED 连接完成"; null or an unlisted
    // state gives 未知.
    if (supplicantState != null) {
      switch (supplicantState) {
        case DISCONNECTED:
          return supplicantState + " 断开连接";
        case INTERFACE_DISABLED:
          return supplicantState + " 接口禁用";
        case INACTIVE:
          return supplicantState + " 不活跃的";
        case SCANNING:
          return supplicantState + " 正在扫描";
        case AUTHENTICATING:
          return supplicantState + " 正在验证";
        case ASSOCIATING:
          return supplicantState + " 正在关联";
        case ASSOCIATED:
          return supplicantState + " 已经关联";
        case FOUR_WAY_HANDSHAKE:
          return supplicantState + " 四次握手";
        case GROUP_HANDSHAKE:
          return supplicantState + " 组握手";
        case COMPLETED:
          return supplicantState + " 连接完成";
        case DORMANT:
          return supplicantState + " 休眠";
        case UNINITIALIZED:
          return supplicantState + " 未初始化";
        case INVALID:
          return supplicantState + " 无效的";
        default:
          break;
      }
    }
    return "未知";
  }
}
