/*
 * Wraps three calls to a device's built-in web pages as RxJava Observables: a GET of wireless.html
 * with the given authorization, a form POST of station Wi-Fi settings to do_step_neth.html, and a
 * form POST of a restart command to up_succ.html. The device address comes from the logger.host
 * system property, falling back to 10.10.100.254. Each Observable runs the blocking HttpUtil call
 * on the io scheduler and delivers on the Android main thread. It emits true only when HttpUtil
 * reports status 200, and false for other statuses or exceptions, which are also logged through
 * DebugLogHelper.
 */
package com.draradex.configlib.socket.http;

import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpApi {

    /**
     * The caller supplies the full Authorization value, for example the Basic string from
     * HttpUtil.parseAuthorization; any status other than 200 from wireless.html comes back as
     * false.
     */
    public static Observable<Boolean> checkConfigInfo(String authorization) {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        // The property is read on every call, so changing logger.host at runtime redirects later
        // requests; the Host and Referer headers mirror that address.
        headers.put("Host", System.getProperty("logger.host", "10.10.100.254"));
        headers.put("Referer", "http://" + System.getProperty("logger.host", "10.10.100.254") + "/");

        // create defers the request until subscription, and each new subscriber triggers its own
        // GET.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HttpReceiveListener httpReceiveListener = new HttpReceiveListener() {
                    @Override
                    public void onReceive(boolean success, String msg) {
                        // The response body in msg is ignored; only the status outcome is emitted.
                        subscriber.onNext(success);
                    }

                    @Override
                    public void onException(Throwable t) {
                        DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发起链路连接异常：" + t);
                        // Failures are emitted as a false value rather than through onError, so
                        // subscribers cannot tell an exception from a non-200 reply.
                        subscriber.onNext(false);
                    }
                };
                HttpUtil.doGet("http://" + System.getProperty("logger.host", "10.10.100.254") + "/wireless.html", headers, httpReceiveListener);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送无线网络信息给设备
     */
    public static Observable<Boolean> sendConfigInfo(String ssid, String ssidPwd, String authorization) {
        // TextUtils.isEmpty is true for a null or an empty password, so either one selects an open
        // network.
        final boolean isOpenAuth = TextUtils.isEmpty(ssidPwd);

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        headers.put("Host", System.getProperty("logger.host", "10.10.100.254"));
        headers.put("Referer", "http://" + System.getProperty("logger.host", "10.10.100.254") + "/wireless.html");

        JSONObject jsonObject = new JSONObject();
        try {
            // For an empty password the fields become NONE, OPEN, OPENNONE and an empty wpakey;
            // for a non-empty one they become AES, WPA2PSK, WPA2PSK and the encoded password,
            // while encry_sel stays AES either way.
            jsonObject.put("sta_setting_encry", isOpenAuth ? "NONE" : "AES");
            jsonObject.put("sta_setting_auth", isOpenAuth ? "OPEN" : "WPA2PSK");
            jsonObject.put("wifi_mode", "APSTA");
            // HttpUtil joins form fields as key=value pairs without escaping, so the SSID and
            // password pass through StringUtil.encodeURL before being stored.
            jsonObject.put("sta_setting_ssid", StringUtil.encodeURL(ssid));
            jsonObject.put("sta_setting_auth_sel", isOpenAuth ? "OPENNONE" : "WPA2PSK");
            jsonObject.put("sta_setting_encry_sel", "AES");
            jsonObject.put("sta_setting_wepkey", "");
            jsonObject.put("sta_setting_wpakey", isOpenAuth ? "" : StringUtil.encodeURL(ssidPwd));
            jsonObject.put("wan_setting_dhcp", "DHCP");
        } catch (JSONException e) {
            // A JSON failure emits false at once without contacting the device; this path is not
            // moved onto the io or main scheduler.
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HttpReceiveListener httpReceiveListener = new HttpReceiveListener() {
                    @Override
                    public void onReceive(boolean success, String msg) {
                        subscriber.onNext(success);
                    }

                    @Override
                    public void onException(Throwable t) {
                        DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发送路由信息异常：" + t);
                        subscriber.onNext(false);
                    }
                };
                // With useJson false, HttpUtil sends the JSON keys as a url-encoded form body, and
                // no separate params are passed.
                HttpUtil.doPost("http://" + System.getProperty("logger.host", "10.10.100.254") + "/do_step_neth.html", headers, null, jsonObject, false, httpReceiveListener);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 控制设备重启
     */
    public static Observable<Boolean> restartDevice(String authorization) {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        headers.put("Host", System.getProperty("logger.host", "10.10.100.254"));
        headers.put("Referer", "http://" + System.getProperty("logger.host", "10.10.100.254") + "/autorestart.html");

        JSONObject jsonObject = new JSONObject();
        try {
            // The whole request body is the single form field HF_PROCESS_CMD=RESTART.
            jsonObject.put("HF_PROCESS_CMD", "RESTART");
        } catch (JSONException e) {
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HttpReceiveListener httpReceiveListener = new HttpReceiveListener() {
                    @Override
                    public void onReceive(boolean success, String msg) {
                        subscriber.onNext(success);
                    }

                    @Override
                    public void onException(Throwable t) {
                        DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发送设备重启指令异常：" + t);
                        subscriber.onNext(false);
                    }
                };
                HttpUtil.doPost("http://" + System.getProperty("logger.host", "10.10.100.254") + "/up_succ.html", headers, null, jsonObject, false, httpReceiveListener);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
