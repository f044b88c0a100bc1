/*
 * Static helpers that turn scan and device data into values used while configuring a device's
 * network link. They map a capabilities string to auth and cipher labels, build names from a
 * serial number, wrap and unwrap TCP command strings through TcpSendCommand and TcpReceiveData,
 * pick localized band tips, and read a support flag from BLE advertisement bytes. Several methods
 * read shared singleton state from ParamInstance (the stored ConfigParam and the frequency-check
 * switch) and from WifiScanHelper, so their results depend on what was set there before the call.
 * The protocolType helpers give TCP values for 2 and defaults for other codes.
 */
package com.draradex.configlib.utils;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.configlib.R;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WifiScanHelper;
import com.draradex.configlib.socket.tcp.TcpReceiveData;
import com.draradex.configlib.socket.tcp.TcpSendCommand;

/**
 * 配网工具类
 */
public class ConfigUtil {

	/**
	 * 获取热点的加密安全。
	 * 
	 * @param capabilities
	 * @return OPEN, WPA2PSK 或 WPAPSK
	 */
	public static String getDeviceAuth(String capabilities) {
		String defaultValue = "OPEN";
		// A null or empty capabilities string throws instead of falling back to the OPEN default.
		if (TextUtils.isEmpty(capabilities)) {
			throw new IllegalArgumentException("capabilities == null");
		}
		// Checks run in this order, so any string containing WEP yields OPEN even if it also lists
		// WPA2-PSK; "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" skips WEP and yields WPA2PSK.
		if (capabilities.contains("WEP")) {
			defaultValue = "OPEN";
		} else if (capabilities.contains("WPA2-PSK")) {
			defaultValue = "WPA2PSK";
		} else if (capabilities.contains("WPA-PSK")
				&& !(capabilities.contains("WPA2-PSK"))) {
			defaultValue = "WPAPSK";
		}
		return defaultValue;
	}

	/**
	 * 配置热点时的加密方式。
	 * 
	 * @param context
	 * @param capabilities
	 * @param ap_key
	 * @return TKIP, AES, WEP-H, WEP-A 或空串
	 */
	public static String getDeviceEncrypt(Application context,
			String capabilities, String ap_key) {
		String encrypt = "";
		if (TextUtils.isEmpty(capabilities)) {
			throw new IllegalArgumentException("capabilities == null");
		}
		// TKIP wins first: "[WPA2-PSK-TKIP]" gives TKIP and "[WPA2-PSK-CCMP]" gives AES; a
		// WPA-PSK-only or open string without WEP falls through to the empty string.
		if (capabilities.contains("TKIP")) {
			encrypt = "TKIP";
		} else if (capabilities.contains("WPA2-PSK")
				&& !capabilities.contains("TKIP")) {
			encrypt = "AES";
		} else if (capabilities.contains("WEP")) {
			// WEP keys are classified by length: 10 or 26 characters give WEP-H, 5 or 13 give
			// WEP-A; any other length, or no key, throws with a localized message, so context must
			// be non-null on this path.
			if (!TextUtils.isEmpty(ap_key)
					&& (ap_key.length() == 10 || ap_key.length() == 26)) {
				encrypt = "WEP-H";
			} else if (!TextUtils.isEmpty(ap_key)
					&& (ap_key.length() == 5 || ap_key.length() == 13)) {
				encrypt = "WEP-A";
			} else {
				throw new IllegalArgumentException(
						context.getString(R.string.configlib_configutil_1));
			}
		}
		return encrypt;
	}
	
	/**
	 * 根据sn解析出 SSID
	 * @param sn
	 */
	public static String getSSIDFromSn(String sn) {
		if (TextUtils.isEmpty(sn)){
			throw new IllegalArgumentException();
		}

		// Only the first character is dropped when it is a zero: "0123" gives "AP_123", "123"
		// gives "AP_123" and "00123" gives "AP_0123".
		if (sn.startsWith("0")){
			return String.format("AP_%s", sn.substring(1));
		}else{
			return String.format("AP_%s", sn);
		}
	}
	
	/**
	 * 组装 TCP 发送命令
	 * @param command
	 */
	public static String packetTcpCommand(String command){
		ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
		// With no ConfigParam stored in the singleton, the command is packed with an empty logger
		// serial rather than failing.
		return packetTcpCommand(command, configParam == null ? "" : configParam.getLoggerSn());
	}
	
	/**
	 * 组装 TCP 发送命令
	 * @param command
	 * @param loggerSn
	 */
	public static String packetTcpCommand(String command, String loggerSn){
		TcpSendCommand tcpSendCommand = new TcpSendCommand(loggerSn, command);
		return tcpSendCommand.toString();
	}
	
	/**
	 * 解析 TCP 接收数据
	 * @param receive
	 */
	public static String parseTcpReceive(String receive){
		return parseTcpReceive(receive, false);
	}
	
	/**
	 * 解析 TCP 接收数据
	 * @param receive
	 * @param isHex
	 */
	public static String parseTcpReceive(String receive, boolean isHex){
		TcpReceiveData tcpReceiveData = new TcpReceiveData(receive);
		// isHex true returns the payload as TcpReceiveData extracts it; false passes it through
		// hexToText first.
		if (isHex){
			return tcpReceiveData.getInfo();
		}else{
			return HexConversionUtil.hexToText(tcpReceiveData.getInfo());
		}
	}
	
	/**
	 * 解析 WiFi 支持的频段 2.4GHz or 5GHz
	 * @param context
	 * @param frequencyBand
	 */
	public static String parseWiFiFrequencyBandTips(Context context, String frequencyBand){
		// Only the exact string "2.4GHz,5GHz" counts as dual-band; null, "2.4GHz" or different
		// spacing select the single-band tip.
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return context.getResources().getString(R.string.configlib_wifi_frequency_tips_2);
		}else{
			return context.getResources().getString(R.string.configlib_wifi_frequency_tips_1);
		}
	}
	
	/**
	 * 解析 WiFi 支持的频段 2.4GHz or 5GHz
	 * @param context
	 * @param frequencyBand
	 */
	public static String parseWiFiFrequencyBandTipsSmartLink(Context context, String frequencyBand){
		// Same dual-band test, but the single-band case returns a different string resource.
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return context.getResources().getString(R.string.configlib_wifi_frequency_tips_2);
		}else{
			return context.getResources().getString(R.string.configlib_smartlink_sec_activity_6);
		}
	}
	
	/**
	 * 解析 WiFi 支持的频段 2.4GHz or 5GHz
	 * @param context
	 * @param frequencyBand
	 */
	public static String parseWiFiFrequencyBandTipsSmartLink1(Context context, String frequencyBand){
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return context.getResources().getString(R.string.configlib_smartlink_sec_dialog_2_2);
		}else{
			return context.getResources().getString(R.string.configlib_smartlink_sec_dialog_2_1);
		}
	}
	
	/**
	 * 解析 WiFi 支持的频段 2.4GHz or 5GHz
	 * @param context
	 * @param frequencyBand
	 */
	public static String parseWiFiFrequencyBandTipsGrowatt(Context context, String frequencyBand){
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return context.getResources().getString(R.string.configlib_wifi_frequency_tips_2);
		}else{
			return context.getResources().getString(R.string.configlib_smartlink_sec_activity_6);
		}
	}
	
	/**
	 * 解析 WiFi 支持的频段 2.4GHz or 5GHz
	 * @param context
	 * @param frequencyBand
	 */
	public static String parseWiFiFrequencyBandTipsGrowatt1(Context context, String frequencyBand){
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return context.getResources().getString(R.string.configlib_growatt_config_first_activity_12);	
		}else{
			return context.getResources().getString(R.string.configlib_growatt_config_first_activity_9);
		}
	}
	
	/**
	 * check if need check wifi frequency by client
	 * @param frequencyBand
	 */
	public static boolean checkIsNeedCheckWiFiFrequencyByBrand(String frequencyBand){
		// Returns true, meaning the band must be checked, for everything except the exact
		// dual-band string, including null.
		if ("2.4GHz,5GHz".equals(frequencyBand)){
			return false;
		}
		
		return true;
	}
	
	/**
	 * 检测是否需要提示用户切换频段
	 */
	public static boolean checkIsNeedChangeWiFiFrequency(String frequencyBand, WifiInfo wifiInfo){
		// All three conditions must hold: API level 21 or above, the shared frequency-check switch
		// on, and a device that is not dual-band; then a prompt is needed when WifiScanHelper
		// finds no 2.4GHz band for the connected network. Otherwise the result is false.
		if (Build.VERSION.SDK_INT >= 21 && ParamInstance.getInstance().isNeedCheckFrequency() && checkIsNeedCheckWiFiFrequencyByBrand(frequencyBand)){
			return !WifiScanHelper.getInstance().checkWifiHas24GHz(wifiInfo);	
		}
		
		return false;
	}
	
	/**
	 * 检测是否需要提示用户切换频段
	 */
	public static boolean checkIsNeedChangeWiFiFrequency(String frequencyBand, ScanResult scanResult){
		// Same gating as the WifiInfo overload, applied to a scan result instead of the current
		// connection.
		if (Build.VERSION.SDK_INT >= 21 && ParamInstance.getInstance().isNeedCheckFrequency() && checkIsNeedCheckWiFiFrequencyByBrand(frequencyBand)){
			return !WifiScanHelper.getInstance().checkWifiHas24GHz(scanResult);	
		}
		
		return false;
	}	
	
	public static String parseWebDeviceConfigUrl(Context context){
		String deviceConfigUrl = "";
		// Only a language code of exactly "zh" selects the first link; every other code selects
		// the second.
		String lang = AppUtils.getLan(context);
		if ("zh".equals(lang)){
			deviceConfigUrl = "https://www.yuque.com/docs/share/ce63e299-2c7d-43e4-af1f-1d64c13a09b5?#";
		}else{
			deviceConfigUrl = "https://www.yuque.com/docs/share/5f0f4587-61ae-4ac0-96d0-085d5c3455de?#";
		}
		return deviceConfigUrl;
	}
	
	public static int parseScanTimeOut4GetWifiInfo(String frequencyBand, int timeout){		
		if (checkIsNeedCheckWiFiFrequencyByBrand(frequencyBand)){
			// For a single-band device a timeout of 0 or -3 becomes 5 and 8 stays 8; a dual-band
			// device gets 0 whatever timeout is passed.
			return timeout <= 0 ? 5 : timeout;
		}else{
			return 0;
		}
	}
	
	public static String getBleNameFromSn(String logSerialNumber){
		if (TextUtils.isEmpty(logSerialNumber)){
			throw new IllegalArgumentException();
		}
		// Unlike getSSIDFromSn, a leading zero is kept: "0123" gives "AP_0123".
		return String.format("AP_%s", logSerialNumber);
	}
	
	public static String formatSSID(String ssid, boolean isBleBroadcast){
		if (isBleBroadcast){
			ssid = StringUtil.escapeString(ssid);
		}
		return ssid;
	}
	
	public static String formatPassword(String password, boolean isBleBroadcast){
		String pwd = "";
		
		if (TextUtils.isEmpty(password)){
			// An empty password becomes a placeholder whose case depends on the channel; a
			// non-empty one is escaped for both channels, whereas formatSSID escapes only for BLE
			// broadcast.
			pwd = isBleBroadcast ? "NONE" : "none";
		}else{
			pwd = StringUtil.escapeString(password);
		}
		
		return pwd;
	}
	
	public static boolean checkIsSupportAesEncrypt(byte[] scanRecord){
		// A null or empty record reports no support without writing any log entry.
		if (scanRecord == null || scanRecord.length == 0){
			return false;
		}
		
		DebugLogHelper.getInstance().insertReplyLogItem("\u5f00\u59cb\u89e3\u6790\u84dd\u7259\u5e7f\u64ad\u6570\u636e\uff1a\n" + StringUtil.printByteArray(scanRecord));
		
		byte[] manufacturerDataBytes = null;
		int offset = 0;
		int length = 0;
	    byte supportFlag = 0;
	    
	    try{
	    	// The record is walked as length-type-data entries; each length byte counts the type
	    	// byte plus the data, so the decrement below leaves the data size, and a zero length
	    	// ends the walk.
	    	while(offset < scanRecord.length){
	    		length = scanRecord[offset++] & 0xFF;
	    		if(length == 0){
	                break;
	            }
	    		
	    		length--;
	    		switch(scanRecord[offset++] & 0xFF){
	    			case 0xFF: //厂商自定义数据
	                    // The identifier is read little-endian from the first two data bytes: 0x34
	                    // then 0x12 give 0x1234.
	                    short companyIdentifier = (short) ((scanRecord[offset + 1] & 0xFF) << 8);
	                    companyIdentifier |= (short) (scanRecord[offset] & 0xFF);
	                    // The payload starts after the two identifier bytes; a length byte of 5
	                    // leaves 4 data bytes, so 2 payload bytes are extracted.
	                    manufacturerDataBytes = StringUtil.extractBytes(scanRecord, offset + 2, length > 2 ? length - 2 : length);
	                    if (manufacturerDataBytes.length > 0){
	                    	// Support is flagged when the first payload byte is 0x31; a later 0xFF
	                    	// entry overwrites the flag set by an earlier one.
	                    	boolean isSupportAes = manufacturerDataBytes[0] == 0x31 ? true : false;
	                    	supportFlag = (byte) (isSupportAes ? 1 : 0);
	                    	DebugLogHelper.getInstance().insertReplyLogItem("\u89e3\u6790\u84dd\u7259\u5e7f\u64ad\u83b7\u5f97Manufacturer Data\u539f\u59cb\u503c\uff1a" + StringUtil.printByteArray(manufacturerDataBytes) + ", \u89e3\u6790\u503c\uff1a" + manufacturerDataBytes[0]);
	                    }
	                    // offset still points at the start of this entry's data, so adding length
	                    // lands on the next entry's length byte.
	                    offset += length;
	                    break;
	                default:
	                    offset += length;
	                    break;
	            }
	    	}
	    }catch(Exception e){
	    	// Any exception, such as an out-of-range index from a truncated entry, resets the flag
	    	// so the method returns false.
	    	e.printStackTrace();
	    	// 解析出错时按不支持处理
	    	supportFlag = 0;
	    	DebugLogHelper.getInstance().insertReplyLogItem("\u89e3\u6790\u84dd\u7259\u5e7f\u64ad\u6570\u636e\u5f02\u5e38\uff1a" + e);
	    } finally{
	    	// Runs on both the normal and the failing path, so the final decision is always
	    	// logged.
	    	DebugLogHelper.getInstance().insertReplyLogItem("\u5224\u65ad\u5f53\u524d\u662f\u5426\u652f\u6301\u52a0\u5bc6\uff1a" + (supportFlag == 0 ? "\u4e0d\u652f\u6301" : "\u652f\u6301"));
	    }
	    
	    return supportFlag != 0;
	}
	
	/**
	 * 解析配置超时
	 * @param protocolType
	 * @return 单位：秒
	 */
	public static int parseConfigTimeOut(int protocolType){
		// protocolType 2 gives 10 seconds; every other value gives 7.
		int timeout = 7;
		
		switch(protocolType){
			case 2://TCP
				timeout = 10;
				break;
			default:
				timeout = 7;
				break;
		}
		
		return timeout;
	}
	
	/**
	 * 解析设备注册验证超时
	 * @param protocolType
	 */
	public static int parseConfigTimeOut4Verify(int protocolType){
		// Returns 5 seconds for every protocolType.
		int timeout = 5;
		
		return timeout;
	}
	
	/**
	 * 解析 配置端口
	 * @param protocolType
	 */
	public static int parseConfigPort(int protocolType){
		// protocolType 2 gives port 8899; every other value gives 48899.
		int port = 48899;
		
		switch(protocolType){
			case 2://TCP
				port = 8899;
				break;
			default:
				port = 48899;
				break;
		}
		
		return port;
	}
	
	/**
	 * 解析获得配置延迟时长
	 * @param protocolType
	 * @return 单位：毫秒
	 */
	public static int parseConfigDelayTime(int protocolType){
		// protocolType 2 gives 500 ms; every other value gives 2000 ms.
		int delayed = 2000;
		
		switch(protocolType){
			case 2://TCP
				delayed = 500;
				break;
			default:
				delayed = 2000;
				break;
		}
		
		return delayed;
	}
	
	/**
	 * 解析配置模式标识
	 * @param protocolType
	 */
	public static String parseConfigModeLabel(int protocolType){
		// Codes 0, 1 and 2 map to NIO, UDP and TCP; any other value, negatives included, gives
		// Unknown.
		String label = "Unknown";
		
		switch(protocolType){
			case 0:
				label = "NIO";
				break;
			case 1:
				label = "UDP";
				break;
			case 2:
				label = "TCP";
				break;
			default:
				label = "Unknown";
				break;
		}
		
		return label;
	}
}
