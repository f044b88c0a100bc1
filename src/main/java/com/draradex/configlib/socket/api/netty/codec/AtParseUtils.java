/*
 * Parses the text replies a device sends to AT-style commands into result beans, with status 1 for
 * success and -1 for failure. Most methods reject an empty or null reply first, then write the raw
 * reply to the debug reply log before splitting or searching it. parseVerify never throws.
 * parseWSLKBean and parseWANNBean throw only on an empty reply and report any other mismatch
 * through a -1 status. The remaining methods throw OfflineReqErrorException with code -1. The
 * methods share no state.
 */
package com.draradex.configlib.socket.api.netty.codec;

import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.socket.api.netty.retbean.AtRetBean;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.configlib.socket.api.netty.retbean.CollectorBean;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;

/**
 * AT指令回执解析工具
 */
public class AtParseUtils {


    /**
     * 解析扫描收集器的指令1
     */
    public static CollectorBean parseScanDeviceOnceBean(String response) throws
            OfflineReqErrorException {
        // An empty or null reply is logged with a fixed message and rejected before any splitting.
        if (TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            throw new OfflineReqErrorException(-1,
                    "Abnormal");
        }
        DebugLogHelper.getInstance().insertReplyLogItem(
                "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
        String[] result = response.split(",");
        if (result == null || result.length < 2) {
            throw new OfflineReqErrorException(-1,
                    "Abnormal");
        }
        CollectorBean collectorBean = new CollectorBean();
        collectorBean.setIp(result[0]);
        collectorBean.setMac(result[1]);
        // No field of the reply is used as the serial number, so it is set to an empty string
        // rather than left unset.
        collectorBean.setSn("");
        return collectorBean;
    }

    public static WSLKRetBean parseWSLKBean(String response) throws OfflineReqErrorException {
        if (TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            throw new OfflineReqErrorException(-1,
                    "wslk ret");
        }
        DebugLogHelper.getInstance().insertReplyLogItem(
                "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
        // Removes every "+ok=" and every blank-line pair, so
        // "+ok=HomeNet(AA:BB:CC:DD:EE:FF)\r\n\r\n" becomes "HomeNet(AA:BB:CC:DD:EE:FF)".
        String _response = response.replaceAll("\\+ok=", "").replaceAll("\r\n\r\n", "");
        WSLKRetBean wslkRetBean = new WSLKRetBean();
        // Starts as a failure; only the connected branch raises it to 1, so "Disconnected", "RF
        // Off" and any reply without "(" stay at -1.
        wslkRetBean.setStatus(-1);
        if (_response.equals("Disconnected") || _response.equals("RF Off")) {
            wslkRetBean.setMessage(_response);
        } else {
            // Splitting "HomeNet(AA:BB:CC:DD:EE:FF)" on "(" gives the SSID "HomeNet" and
            // "AA:BB:CC:DD:EE:FF)"; dropping the last character, the closing parenthesis, leaves
            // the MAC.
            String[] wslkRet = _response.split("\\(");
            if (wslkRet.length >= 2) {
                wslkRetBean.setStatus(1);
                wslkRetBean.setMessage("Connected");
                wslkRetBean.setSsid(wslkRet[0]);
                String macString = wslkRet[1];
                macString = macString.substring(0, macString.length() - 1);
                wslkRetBean.setMac(macString);
            }
        }
        return wslkRetBean;
    }

    public static WANNRetBean parseWANNBean(String response) throws OfflineReqErrorException {
        // Unlike most of the other parsers, this one writes nothing to the reply log.
        if (TextUtils.isEmpty(response)) {
            throw new OfflineReqErrorException(-1,
                    "wann ret");
        }
        String _response = response.replaceAll("\\+ok=", "");
        WANNRetBean wannRetBean = new WANNRetBean();
        wannRetBean.setStatus(-1);
        String[] wannResult = _response.split(",");
        if (wannResult.length >= 4) {
            wannRetBean.setMode(wannResult[0]);
            wannRetBean.setAddress(wannResult[1]);
            wannRetBean.setMask(wannResult[2]);
            wannRetBean.setGateway(wannResult[3]);
            wannRetBean.setStatus(1);
        }
        return wannRetBean;
    }


    /**
     * Throwing form of the MAC check: the reply's second comma field must equal mac exactly,
     * including case, or the same exception is thrown for every failure.
     */
    public static BaseRetBean parseVerifyScan(String response, String mac) throws
            OfflineReqErrorException {
        if (TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            throw new OfflineReqErrorException(-1,
                    "Wrong Device Return");
        }
        DebugLogHelper.getInstance().insertReplyLogItem(
                "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
        if (response.split(",").length < 2) {
            throw new OfflineReqErrorException(-1,
                    "Wrong Device Return");
        }
        String verifyMac = response.split(",")[1];
        if (verifyMac != null && verifyMac.equals(mac)) {
            BaseRetBean baseRetBean = new BaseRetBean();
            baseRetBean.setStatus(1);
            return baseRetBean;
        } else {
            throw new OfflineReqErrorException(-1,
                    "Wrong Device Return");
        }
    }


    /**
     * Non-throwing form of parseVerifyScan: every failure, including an empty reply, yields status
     * -1, and each MAC comparison result is logged together with the MAC.
     */
    public static BaseRetBean parseVerify(String response, String mac) {
        BaseRetBean baseRetBean = new BaseRetBean();
        if (!TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance().insertReplyLogItem(
                    "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
            if (response.split(",").length >= 2) {
                String verifyMac = response.split(",")[1];
                if (verifyMac != null && verifyMac.equals(mac)) {
                    DebugLogHelper.getInstance().insertReplyLogItem(
                            "\u9a8c\u8bc1MAC\uff1a" + mac + ","
                                    + "\u6210\u529f");
                    baseRetBean.setStatus(1);
                } else {
                    DebugLogHelper.getInstance().insertReplyLogItem(
                            "\u9a8c\u8bc1MAC\uff1a" + mac + ","
                                    + "\u5931\u8d25");
                    baseRetBean.setStatus(-1);
                }
            } else {
                baseRetBean.setStatus(-1);
            }
        } else {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            baseRetBean.setStatus(-1);
        }
        return baseRetBean;
    }


    /**
     * On success the whole raw reply, not a parsed part of it, becomes the bean's value.
     */
    public static AtRetBean parseAtRetValue(String response, String... unexpectedRet) throws
            OfflineReqErrorException {
        if (TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            throw new OfflineReqErrorException(-1,
                    "Abnormal");
        } else {
            DebugLogHelper.getInstance().insertReplyLogItem(
                    "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
            AtRetBean atRetBean = new AtRetBean();
            // The first marker found anywhere in the reply throws, so with marker "ERR" the reply
            // "+ERR=-1" is rejected.
            if (unexpectedRet != null) {
                for (String s : unexpectedRet) {
                    if (s != null && response.contains(s)) {
                        throw new OfflineReqErrorException(-1,
                                "Abnormal");
                    }
                }
            }
            atRetBean.setValue(response);
            atRetBean.setStatus(1);
            return atRetBean;
        }
    }


    /**
     * When expectedRet is set, a reply containing it gets status 1 with the reply as its value,
     * and any other reply gets status -1 with no value; the failure markers are then ignored.
     */
    public static AtRetBean parseAtCommandRet(String response, String expectedRet,
                                              String... unexpectedRet) throws
            OfflineReqErrorException {
        if (TextUtils.isEmpty(response)) {
            DebugLogHelper.getInstance()
                    .insertReplyLogItem("\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\u5f02\u5e38");
            throw new OfflineReqErrorException(-1,
                    "Abnormal");
        } else {
            DebugLogHelper.getInstance().insertReplyLogItem(
                    "\u63a5\u6536\u6307\u4ee4\u539f\u59cb\u56de\u6267\uff1a" + response);
            AtRetBean atRetBean = new AtRetBean();
            if (expectedRet != null && response.contains(expectedRet)) {
                atRetBean.setStatus(1);
                atRetBean.setValue(response);
            } else if (expectedRet != null && !response.contains(expectedRet)) {
                atRetBean.setStatus(-1);
            } else {
                // With no expected text, a reply containing an unexpected marker throws. If no
                // marker matches, the reply counts as a success and is stored as the value.
                if (unexpectedRet != null) {
                    for (String s : unexpectedRet) {
                        if (s != null && response.contains(s)) {
                            throw new OfflineReqErrorException(-1,
                                    "Abnormal");
                        }
                    }
                    atRetBean.setStatus(1);
                    atRetBean.setValue(response);
                } else {
                    // A varargs call with no markers passes an empty array, not null, and so
                    // succeeds above; only an explicit null array reaches this branch.
                    atRetBean.setStatus(-1);
                }
            }
            return atRetBean;
        }
    }
}
