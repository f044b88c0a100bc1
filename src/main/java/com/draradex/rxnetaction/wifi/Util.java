/*
 * Builds WifiConfiguration objects for observeConnectToWiFi, provides the quoting and hex checks
 * that configuration needs, and offers the band tests used to split scan results. Quoting follows
 * the framework convention: SSIDs, passphrases and ASCII WEP keys are stored inside double quotes,
 * while raw hex values are stored bare. convertToNoQuotedString undoes that wrapping when a
 * reported SSID is compared.
 */
package com.draradex.rxnetaction.wifi;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class Util {

    /**
     * Matches one or more hex characters; an empty string does not match.
     */
    private static final Pattern HEX_DIGITS = Pattern.compile("[0-9A-Fa-f]+");

    /**
     * 根据参数获取WifiConfiguration
     *
     * @param SSID     SSID
     * @param password WIFI密码
     * @param isHidden 是否是隐藏的
     * @param security 加密方式
     * @return WifiConfiguration
     * @throws IllegalArgumentException 需要密码的加密方式密码为空时
     */
    public static WifiConfiguration formConfiguration(String SSID, String password, boolean isHidden, WiFiSecureType security)
            throws IllegalArgumentException {
        WifiConfiguration config = new WifiConfiguration();
        // quoteNonHex is called with no allowed lengths, so any all-hex SSID is left bare and
        // everything else is quoted. For example, Home becomes "Home" but CAFE stays CAFE.
        config.SSID = quoteNonHex(SSID);
        config.hiddenSSID = isHidden;
        config.status = 2;
        // All five bit sets are cleared so that only the bits the switch sets for the chosen type
        // remain.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        switch (security) {
            case OPEN:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WEP:
                if (TextUtils.isEmpty(password))
                    throw new IllegalArgumentException("password is null");
                // A hex key of 10, 26 or 58 characters is stored as-is. Anything else, such as the
                // 5-character key abcde, is stored quoted as an ASCII key.
                if (isHexWepKey(password)) {
                    config.wepKeys[0] = password;
                } else {
                    config.wepKeys[0] = convertToQuotedString(password);
                }
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                break;
            case WPAWPA2:
            case WPA:
            case WPA2:
                if (TextUtils.isEmpty(password))
                    throw new IllegalArgumentException("password is null");
                // A 64-character hex password is taken as a raw PSK. Other passwords, such as a
                // 12-character passphrase, are quoted.
                if (password.length() == 64 && isHex(password)) {
                    config.preSharedKey = password;
                } else {
                    config.preSharedKey = convertToQuotedString(password);
                }
                // Only WPA2 selects RSN; WPA and WPAWPA2 both select the WPA protocol. The
                // pairwise and group ciphers allow both TKIP and CCMP.
                config.allowedProtocols.set(security == WiFiSecureType.WPA2 ? WifiConfiguration.Protocol.RSN :
                        WifiConfiguration.Protocol.WPA);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                break;
            case WPA_EAP:
            case IEEE8021X:
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedKeyManagement.set(security == WiFiSecureType.WPA_EAP ? WifiConfiguration.KeyMgmt.WPA_EAP :
                        WifiConfiguration.KeyMgmt.IEEE8021X);
                // The cipher and key-management bits above are set before this check, but the
                // partly filled config is discarded when the exception is thrown.
                if (TextUtils.isEmpty(password))
                    throw new IllegalArgumentException("password is null");
                config.preSharedKey = convertToQuotedString(password);
                break;
        }
        return config;
    }


    /**
     * With no allowedLengths, any non-empty all-hex value passes; otherwise its length must equal
     * one of them.
     */
    private static boolean isHexOfLength(CharSequence value, int... allowedLengths) {
        if (value == null || !HEX_DIGITS.matcher(value).matches()) {
            return false;
        }
        if (allowedLengths.length == 0) {
            return true;
        }
        for (int length : allowedLengths) {
            if (value.length() == length) {
                return true;
            }
        }
        return false;
    }

    public static String convertToQuotedString(String string) {
        // Null and empty inputs return null. A value already starting and ending with a quote is
        // returned unchanged, so quoting twice is harmless: abc becomes "abc", and "abc" stays
        // "abc".
        if (string == null || TextUtils.isEmpty(string)) {
            return null;
        }
        final int lastPos = string.length() - 1;
        if (lastPos < 0 || (string.charAt(0) == '"' && string.charAt(lastPos) == '"')) {
            return string;
        } else {
            return "\"" + string + "\"";
        }
    }


    private static String quoteNonHex(String value, int... allowedLengths) {
        return isHexOfLength(value, allowedLengths)
                ? value : convertToQuotedString(value);
    }

    /**
     * Checks every character from the end. An empty string passes, so the callers check the length
     * first.
     */
    private static boolean isHex(String key) {
        for (int i = key.length() - 1; i >= 0; i--) {
            final char c = key.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f')) {
                return false;
            }
        }
        return true;
    }

    private static boolean isHexWepKey(String wepKey) {
        final int len = wepKey.length();
        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }
        return isHex(wepKey);
    }


    /**
     * Strips exactly one pair of quotes, and only when both ends are quoted. "Home" becomes Home,
     * while a value quoted on one side only is returned unchanged.
     */
    public static String convertToNoQuotedString(String string) {
        if (string == null)
            throw new IllegalArgumentException("value == null");
        if (!string.startsWith("\"") || !string.endsWith("\""))
            return string;
        return string.substring(1, string.length() - 1);
    }

    /**
     * 判断24g wifi 频率
     */
    public static boolean is24GHz(int frequency) {
        // Both bounds are exclusive: 2412 and 2472 pass, while 2400 and 2500 do not.
        return frequency > 2400 && frequency < 2500;
    }


    /**
     * 判断5g wifi 频率
     */
    public static boolean is5GHz(int frequency) {
        // The 4900 to 5900 window is exclusive: 5180 and 5825 pass, while 5955 fails.
        return frequency > 4900 && frequency < 5900;
    }

}
