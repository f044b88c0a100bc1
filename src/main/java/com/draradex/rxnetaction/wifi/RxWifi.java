/*
 * Wraps WifiManager and ConnectivityManager in synchronous helpers and RxJava 1 Observables for
 * Wi-Fi state, scans, signal level and connecting. Each receiver-backed observe method works the
 * same way: subscribing registers a BroadcastReceiver on ctx for one system action, pushes a value
 * per matching broadcast, and unregisters that receiver when the subscriber unsubscribes, so these
 * streams never complete on their own. observeConnectToWiFi chains the pieces.
 * Util.formConfiguration builds the configuration, addNetwork and enableNetwork start the
 * connection, and observeSupplicantStateChanged is watched until the requested SSID reports
 * COMPLETED. The only state kept between calls is the multicast lock held between
 * acquireWifiMulticastLock and releaseWifiMulticastLock.
 */
package com.draradex.rxnetaction.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.draradex.rxassist.RxAssist;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Holds one Context for registering receivers and one WifiManager, and keeps no per-subscription
 * state. Each subscription to any stream gets its own receiver, so several streams can be
 * subscribed at the same time.
 */
public class RxWifi {

    private WifiManager wifiManager;

    private WifiManager.MulticastLock multicastLock;

    /**
     * ctx itself, not its application context, is used for registerReceiver and the
     * ConnectivityManager lookup, so every receiver is registered on whatever Context the caller
     * passed in.
     */
    private Context ctx;

    public RxWifi(Context ctx) {
        this.ctx = ctx;
        // The WifiManager is fetched through the application context rather than ctx directly.
        this.wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 开启wifi
     */
    public void enableWiFi() {
        // Only asks for Wi-Fi to be turned on when it is off. The boolean returned by
        // setWifiEnabled is ignored, so callers cannot tell from this method whether the request
        // was accepted.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 根据scanResult获取加密方式
     */
    public WiFiSecureType getSecureTypeFromScanResult(ScanResult scanResult) {
        // Delegates to the String overload with the scan result's capabilities text, for example
        // [WPA2-PSK-CCMP][ESS].
        return getSecureTypeFromScanResult(scanResult.capabilities);
    }

    /**
     * 根据wifi capabilities获取加密类型
     */
    public WiFiSecureType getSecureTypeFromScanResult(String capabilities) {
        // Checks run in this order and the first match wins. The two PSK markers are tested
        // together, so a network advertising both yields WPAWPA2 rather than WPA. "WPA2-PSK" does
        // not contain "WPA-PSK" as a substring, so the two tests are independent. Example:
        // [WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS] contains both and returns WPAWPA2.
        if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
            return WiFiSecureType.WPA;
        }
        if (capabilities.contains("WPA2-PSK") && !capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPA2;
        }
        if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPAWPA2;
        }
        // WEP is only reached when neither PSK marker is present, so a string carrying both WEP
        // and a PSK marker is classed by the PSK rules above.
        if (capabilities.contains("WEP")) {
            return WiFiSecureType.WEP;
        }
        if (capabilities.contains("WPA-EAP")) {
            return WiFiSecureType.WPA_EAP;
        }
        if (capabilities.contains("IEEE8021X")) {
            return WiFiSecureType.IEEE8021X;
        }
        // Any string lacking all six markers, an empty one included, is treated as OPEN.
        return WiFiSecureType.OPEN;
    }

    /**
     * 判断wifi是否开启
     */
    public boolean isWiFiEnable() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * 获取当前连接的wifiinfo
     */
    public WifiInfo getCurrentWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * 获取当前连接的wifi名称
     */
    public String getCurrentSSID() {
        // Android O 及以上通过 ConnectivityManager 的当前网络信息获取
        String ssid = null;
        // On O and later the SSID comes from the active network's extra info, which may include
        // surrounding quotes; returns null when the active network is absent or not Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connManager && connManager.getActiveNetworkInfo() != null
                    && connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                ssid = connManager.getActiveNetworkInfo().getExtraInfo();
            } else {
                return null;
            }
        } else {
            // Below O the SSID comes straight from WifiInfo, which also wraps UTF-8 names in
            // quotes. Util.convertToNoQuotedString strips them from the value of either branch.
            ssid = wifiManager.getConnectionInfo().getSSID();
        }
        return ssid;
    }

    /**
     * 获取wifi扫描结果
     */
    public List<ScanResult> getScanResult() {
        // Returns the results WifiManager already holds and does not start a scan. The list can
        // therefore be stale or empty until a scan has run.
        return wifiManager.getScanResults();
    }

    /**
     * 申请wifi组播锁
     */
    public void acquireWifiMulticastLock() {
        // Each call creates and acquires a new lock and overwrites multicastLock. As a result,
        // releaseWifiMulticastLock only acts on the lock from the most recent call.
        multicastLock = wifiManager.createMulticastLock("multicast.test");
        multicastLock.acquire();

    }

    /**
     * 释放mutlicast申请的wifiLock
     */
    public void releaseWifiMulticastLock() {
        // Does nothing if no lock was ever acquired. The field keeps its reference after release.
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

    /**
     * 获取当前wifi接入点列表
     */
    public Observable<List<ScanResult>> observeWifiAccessPoints() {
        // The scan is requested when this method is called, not when the Observable is subscribed,
        // so subscribing again to the same Observable starts no new scan. Every
        // SCAN_RESULTS_AVAILABLE broadcast produces an emission, including broadcasts from scans
        // started elsewhere.
        wifiManager.startScan();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // Each subscription registers its own receiver, so two subscribers both see every scan
        // broadcast.
        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Reads the full list from WifiManager rather than from the intent.
                        // Nothing is emitted once the subscriber has unsubscribed, even if a
                        // broadcast lands before the receiver is removed.
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            if (!subscriber.isUnsubscribed()) {
                                List<ScanResult> wifiScanList = wifiManager.getScanResults();
                                // onNext runs on the main thread, because the receiver is
                                // registered without a Handler.
                                subscriber.onNext(wifiScanList);
                            }
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33, where RECEIVER_NOT_EXPORTED exists, the flags overload is used;
                    // earlier versions use the two-argument overload. Every stream below repeats
                    // this choice.
                    ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, filter);
                }

                // The unregister action is attached to the subscription through
                // RxAssist.unsubscribeInUiThread, so ending the subscription is what removes the
                // receiver. Without this, the receiver would stay registered on ctx.
                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            // unregisterReceiver throws IllegalArgumentException when the receiver
                            // is no longer registered. The exception is printed and swallowed so
                            // that unsubscribing never throws; the same teardown is used by every
                            // stream below.
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * From API 28 (P) on, this emits WifiManager's cached results once, with no scan request and
     * no receiver. Below P it falls back to observeWifiAccessPoints.
     */
    public Observable<List<ScanResult>> observeWifiAccessPointsNew() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return observeWifiAccessPoints();
        }

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                // The list is read at subscribe time, so each subscription sees the results the
                // system holds at that moment.
                if (!subscriber.isUnsubscribed()) {
                    List<ScanResult> wifiScanList = wifiManager.getScanResults();
                    subscriber.onNext(wifiScanList);
                }
            }
        });
    }

    /**
     * Same flow as observeWifiAccessPoints, but each broadcast's results are cut down to the
     * entries Util.is24GHz accepts. A list with no such entries is still emitted, empty.
     */
    public Observable<List<ScanResult>> observeWifiAccessPoints24G() {
        wifiManager.startScan();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            if (!subscriber.isUnsubscribed()) {
                                List<ScanResult> wifiScanList = wifiManager.getScanResults();
                                List<ScanResult> wifi24G = new ArrayList<>();
                                for (ScanResult sr : wifiScanList) {
                                    String SSID = sr.SSID;
                                    int frequency = sr.frequency;
                                    boolean is5GHz = Util.is5GHz(frequency);
                                    boolean is24GHz = Util.is24GHz(frequency);
                                    // Example: frequency 2437 passes because 2400 < 2437 < 2500,
                                    // while 5180 is dropped.
                                    if (is24GHz) {
                                        wifi24G.add(sr);
                                    }
                                }

                                subscriber.onNext(wifi24G);
                            }
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, filter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * Mirror of observeWifiAccessPoints24G that keeps the entries Util.is5GHz accepts instead.
     */
    public Observable<List<ScanResult>> observeWifiAccessPoints5G() {
        wifiManager.startScan();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            if (!subscriber.isUnsubscribed()) {
                                List<ScanResult> wifiScanList = wifiManager.getScanResults();
                                List<ScanResult> wifi5G = new ArrayList<>();
                                for (ScanResult sr : wifiScanList) {
                                    String SSID = sr.SSID;
                                    int frequency = sr.frequency;
                                    boolean is5GHz = Util.is5GHz(frequency);
                                    boolean is24GHz = Util.is24GHz(frequency);
                                    // Example: 5180 and 5745 pass (strictly between 4900 and
                                    // 5900), while 2412 and 5955 are dropped.
                                    if (is5GHz) {
                                        wifi5G.add(sr);
                                    }
                                }

                                subscriber.onNext(wifi5G);
                            }
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, filter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 获取 wifi 信号强度
     */
    public Observable<WifiSignalLevel> observeWifiSignalLevel() {
        // Uses WifiSignalLevel.getMaxLevel() as the bucket count and maps each integer level
        // through WifiSignalLevel.fromLevel.
        int numSignalLevels = WifiSignalLevel.getMaxLevel();
        return observeWifiSignalLevel(numSignalLevels).map(new Func1<Integer, WifiSignalLevel>() {
            @Override
            public WifiSignalLevel call(Integer integer) {
                return WifiSignalLevel.fromLevel(integer);
            }
        });
    }

    /**
     * 获取 wifi 信号强度 有几格
     */
    public Observable<Integer> observeWifiSignalLevel(final int numSignalLevels) {
        // Emits one level per RSSI_CHANGED broadcast; nothing is emitted until the first such
        // broadcast after subscribing.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        int numberOfLevels = numSignalLevels;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // The level is recomputed from the current connection's RSSI, not from the
                        // broadcast's extras, and falls in 0 to numberOfLevels - 1. For example,
                        // with 5 levels the values are 0 to 4.
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(level);
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, intentFilter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        }).defaultIfEmpty(0);
    }

    /**
     * Emits the supplicant connection flag carried by each SUPPLICANT_CONNECTION_CHANGE broadcast.
     */
    public Observable<Boolean> observeConnectingSupplicant() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean connected = false;
                        // A broadcast without EXTRA_SUPPLICANT_CONNECTED produces no emission
                        // rather than a false.
                        if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED)) {
                            if (!subscriber.isUnsubscribed()) {
                                connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                                subscriber.onNext(connected);
                            }
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, intentFilter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * Emits a WiFiState built from the new and previous Wi-Fi state codes of each
     * WIFI_STATE_CHANGED broadcast.
     */
    public Observable<WiFiState> observeWiFiState() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        return Observable.create(new Observable.OnSubscribe<WiFiState>() {
            @Override
            public void call(final Subscriber<? super WiFiState> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing state extra reads as 0, because that is the default of
                        // Bundle.getInt.
                        Bundle bundle = intent.getExtras();
                        int extraWifiState = bundle.getInt(WifiManager.EXTRA_WIFI_STATE);
                        int preExtraWifiState = bundle.getInt(WifiManager.EXTRA_PREVIOUS_WIFI_STATE);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new WiFiState(extraWifiState, preExtraWifiState));
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, intentFilter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * Like observeWiFiState, but emits only the new state code, without the previous one.
     */
    public Observable<Integer> observeWiFiStateNow() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int extraWifiState = intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(extraWifiState);
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, intentFilter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * Emits the supplicant state carried by each SUPPLICANT_STATE_CHANGED broadcast;
     * observeConnectToWiFi filters this stream for COMPLETED.
     */
    public Observable<SupplicantState> observeSupplicantStateChanged() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        return Observable.create(new Observable.OnSubscribe<SupplicantState>() {
            @Override
            public void call(final Subscriber<? super SupplicantState> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null) {
                            return;
                        }
                        SupplicantState supplicantState = null;
                        if (!subscriber.isUnsubscribed()) {
                            // The state is read under the "newState" key. If that extra is absent,
                            // null is emitted; observeConnectToWiFi's filter treats null as not
                            // completed.
                            supplicantState = intent.getParcelableExtra("newState");
                            subscriber.onNext(supplicantState);
                        }
                    }
                };

                // android 33注册广播区别对待
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ctx.registerReceiver(receiver, intentFilter);
                }

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            ctx.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 连接到指定的wifi 是否需要隐藏
     * 返回连接成功的WifiInfo
     */
    public Observable<WifiInfo> observeConnectToWiFi(final String SSID, final String extra, final String pwd, final boolean
            isHide, final WiFiSecureType type, final int timeOutSeconds) {
        // The network is added at subscribe time inside this block. Any RuntimeException,
        // including the IllegalArgumentException that Util.formConfiguration throws for a missing
        // password, goes to onError instead of escaping subscribe.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                try {
                    Logger.d("addNetwork " + SSID + " " + type.toString());
                    // addNetwork returns the new network id, or -1 when the framework rejects the
                    // configuration.
                    int networkId = wifiManager.addNetwork(Util.formConfiguration(SSID, pwd, isHide, type));
                    subscriber.onNext(networkId);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Integer, Observable<WifiInfo>>() {
            // For a valid id, enableNetwork(networkId, true) starts the connection and disables
            // other networks. The chain then listens to supplicant changes on the main thread,
            // keeps only COMPLETED events and swaps each for the current WifiInfo. It keeps the
            // WifiInfo whose unquoted SSID equals the requested one and whose own state is
            // COMPLETED, takes the first such match, and fails with a TimeoutException if none
            // arrives within timeOutSeconds.
            @Override
            public Observable<WifiInfo> call(final Integer networkId) {
                // An id of -1 ends the stream with WiFiConnectingException before enableNetwork is
                // attempted.
                if (networkId == -1) {
                    return Observable.error(new WiFiConnectingException("add nextwork return -1"));
                }

                // 激活并自动链接指定的网络
                if (wifiManager.enableNetwork(networkId, true)) {

                    //注册监听，一旦发现参数 newState 是  SupplicantState.COMPLETED  的状态  则说明已经连上指定的wifi热点
                    return observeSupplicantStateChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(new Func1<SupplicantState, Boolean>() {
                                @Override
                                public Boolean call(SupplicantState supplicantState) {
                                    // Intermediate states such as ASSOCIATING or
                                    // FOUR_WAY_HANDSHAKE, and null, are dropped here.
                                    if (supplicantState == SupplicantState.COMPLETED) {
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .map(new Func1<SupplicantState, WifiInfo>() {
                                @Override
                                public WifiInfo call(SupplicantState supplicantState) {
                                    // Re-reads the connection info when COMPLETED arrives. That
                                    // event may belong to a different network, which the next
                                    // filter checks.
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    if (wifiInfo != null) {
                                        return wifiInfo;
                                    }
                                    return null;
                                }
                            })
                            .filter(new Func1<WifiInfo, Boolean>() {
                                @Override
                                public Boolean call(WifiInfo wifiInfo) {
                                    // The requested SSID is compared with WifiInfo's SSID after
                                    // one surrounding pair of quotes is stripped, so a requested
                                    // Home matches a reported "Home" with quotes. A null SSID
                                    // argument never matches, so the stream can then end only
                                    // through the timeout.
                                    return wifiInfo != null
                                            && wifiInfo.getSSID() != null &&
                                            SSID != null &&
                                            SSID.equals(Util.convertToNoQuotedString(wifiInfo.getSSID()));
                                }
                            }).filter(new Func1<WifiInfo, Boolean>() {
                                @Override
                                public Boolean call(WifiInfo info) {
                                    // Confirms from WifiInfo itself, not only from the broadcast,
                                    // that the connection has completed.
                                    return info.getSupplicantState() == SupplicantState.COMPLETED;
                                }
                            })
                            .take(1)
                            .timeout(timeOutSeconds, TimeUnit.SECONDS);
                }
                // Reached when enableNetwork returns false.
                return Observable.error(new WiFiConnectingException("enableNextwork  false"));
            }
        });
    }

    /**
     * Convenience overload that passes null for extra.
     */
    public Observable<WifiInfo> observeConnectToWiFi(final String SSID, final String pwd, final boolean isHide, final
    WiFiSecureType type, final int timeOutSeconds) {
        return observeConnectToWiFi(SSID, null, pwd, isHide, type, timeOutSeconds);
    }
}
