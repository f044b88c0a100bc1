/*
 * Wraps an RxWifi instance bound to one activity and offers RxJava 1 observables for joining a
 * WiFi network, sending the user to the system WiFi or location settings and checking the outcome,
 * scanning for access points, and polling the current connection. Scans and WifiInfo reads first
 * request location permission (plus nearby-WiFi-devices where SystemUtils reports Android 13) and
 * turn WiFi on when it is off. They then ask the shared WifiScanHelper singleton whether a real
 * scan may run; it also caches the last list and scan time. When a settings round trip ends on an
 * accepted network, the router BSSID and SSID are written into the WiFiLoggerDataInstance
 * singleton. Connection waits poll once per second on the main thread, and timeouts become library
 * exceptions such as ObservIsConnectedSomeSSIDTimeoutException.
 */
package com.draradex.configlib.help;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.CompatUtil;
import com.draradex.configlib.R;
import com.draradex.configlib.dialog.ConnectToLoggerSecurityTipDialog;
import com.draradex.configlib.exception.ConnectWiFiBySetException;
import com.draradex.configlib.exception.GPSHaveNotEnableException;
import com.draradex.configlib.exception.GPSRefusedException;
import com.draradex.configlib.exception.HaveNotConnectToSomeWiFiException;
import com.draradex.configlib.exception.LocationManagerHaveNoException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.exception.UnknowWifiException;
import com.draradex.configlib.rxjava.transformer.ConfigRetryTf;
import com.draradex.configlib.rxjava.transformer.ConnectWiFiBySetRetryTf;
import com.draradex.configlib.rxjava.transformer.WiFiProgressClosedByNextAndTerminateTf;
import com.draradex.configlib.rxjava.transformer.WifiScanTf;
import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.SystemUtils;
import com.draradex.configlib.utils.WiFiUtil;
import com.draradex.rxassist.transformer.CommonTf;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxwidget.RxDialog;
import com.draradex.ultrapermission.transformer.PermissionTransformer;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Holds no mutable state of its own; scan state lives in WifiScanHelper and router data in
 * WiFiLoggerDataInstance, so several helpers on the same activity see the same cache.
 */
public class WiFiHelper {

    /**
     * The activity supplies system services, string resources, permission requests, dialogs and
     * activity results, and its DESTROY event ends connectWiFiObservable subscriptions.
     */
    private final AbstractActivity ctx;

    /**
     * Seconds; the default connect timeout of the four-argument connectWiFiObservable and always
     * the polling window of its fallback.
     */
    private final int CONNECT_WIFI_TIMEOUT = 5;

    /**
     * Created once in the constructor from the same activity; every connect, scan and
     * current-WifiInfo read in this class goes through it.
     */
    private final RxWifi rxWifi;

    public WiFiHelper(AbstractActivity ctx) {
        this.ctx = ctx;
        this.rxWifi = new RxWifi(ctx);
    }

    /**
     * Emits the WifiInfo of the joined network. The credentials and security type go to RxWifi
     * with its fourth argument fixed to false; when that attempt fails, the join still counts if
     * polling then sees ssid itself as the current network. The whole chain, fallback included,
     * then passes through CommonTf and ConfigRetryTf and is unsubscribed when the activity is
     * destroyed.
     */
    public Observable<WifiInfo> connectWiFiObservable(final String ssid, String bssid, String password, WiFiSecureType wiFiSecureType, int connectTimeoutInSeconds) {
        return rxWifi.observeConnectToWiFi(ssid, bssid, password, false, wiFiSecureType, connectTimeoutInSeconds)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends WifiInfo>>() {
                    @Override
                    public Observable<? extends WifiInfo> call(final Throwable throwable) {
                        // Any connect error, including a timeout, falls back to polling for up to
                        // CONNECT_WIFI_TIMEOUT seconds. The fallback accepts only a connection to
                        // ssid, and uses the fixed 5 seconds rather than connectTimeoutInSeconds.
                        return observeWiFiIsConnectedSomeSSIDByPolling(CONNECT_WIFI_TIMEOUT)
                                .flatMap(new Func1<WifiInfo, Observable<WifiInfo>>() {
                                    @Override
                                    public Observable<WifiInfo> call(WifiInfo wifiInfo) {
                                        // If polling finds some other network, the original
                                        // connect error is re-emitted rather than a polling error;
                                        // if polling times out instead, its
                                        // ObservIsConnectedSomeSSIDTimeoutException propagates.
                                        if (WiFiUtil.isConnectToSSID(wifiInfo, ssid)) {
                                            return Observable.just(wifiInfo);
                                        }
                                        return Observable.error(throwable);
                                    }
                                });
                    }
                })
                .compose(new CommonTf<WifiInfo>())
                .compose(new ConfigRetryTf<WifiInfo>())
                .compose(ctx.<WifiInfo>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Gives RxWifi the same five-second connect timeout that the fallback polling uses.
     */
    public Observable<WifiInfo> connectWiFiObservable(String ssid, String bssid, String password, WiFiSecureType wiFiSecureType) {
        return connectWiFiObservable(ssid, bssid, password, wiFiSecureType, CONNECT_WIFI_TIMEOUT);
    }

    /**
     * Reads the radio state through RxWifi without any permission or settings step.
     */
    public boolean isWifiEnable() {
        return rxWifi.isWiFiEnable();
    }

    /**
     * Launches the system WiFi settings screen from the intent CompatUtil builds and emits once
     * the user comes back; the overloads below ignore the result code and read the live connection
     * instead.
     */
    public Observable<Result<AbstractActivity>> changeWiFiBySettingObservable() {
        Intent intent = CompatUtil.openWiFiSettings();
        return
                RxActivityResult
                        .on(ctx)
                        .startIntent(intent);
    }

    /**
     * Emits true only when the device ends up on targetSSID and, if the tip is enabled, whatever
     * the security tip dialog yields. The check sits inside Observable.just(1).flatMap, so each
     * resubscription by ConnectWiFiBySetRetryTf re-runs it and re-reads the connection without
     * reopening settings; the progress transformer wraps both the settings round trip and those
     * retries.
     */
    public Observable<Boolean> changeWiFiBySettingObservable(final String targetSSID) {
        return
                changeWiFiBySettingObservable()
                        .flatMap(new Func1<Result<AbstractActivity>, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Result<AbstractActivity> abstractActivityResult) {
                                return
                                        Observable
                                                .just(1)
                                                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                                                    @Override
                                                    public Observable<Boolean> call(Integer integer) {
                                                        // Read after the settings screen returns, so the
                                                        // comparison reflects what the user picked; read
                                                        // again on every retry.
                                                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                                                        if (WiFiUtil.isConnectToSSID(wifiInfo, targetSSID)) {
                                                            // The BSSID is stored as the router MAC and the SSID
                                                            // exactly as WifiInfo returns it, quotes not
                                                            // removed.
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterMac(wifiInfo.getBSSID());
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterSSID(wifiInfo.getSSID());
                                                            // When the tip is shown its observable decides the
                                                            // emitted value, so a false or an error from the
                                                            // dialog reaches the caller unchanged.
                                                            if (WiFiUtil.checkIsShowConnectToLoggerSecurityTip()) {
                                                                return ConnectToLoggerSecurityTipDialog.showRxConnectToLoggerTipDialog(ctx);
                                                            } else {
                                                                return Observable.just(true);
                                                            }
                                                        } else {
                                                            // Wrong network: the error carries the connected
                                                            // SSID without quotes and the wanted SSID, so the
                                                            // caller can name both.
                                                            if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
                                                                String connectSSID = null;
                                                                if (wifiInfo != null) {
                                                                    connectSSID = WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID());
                                                                }
                                                                return
                                                                        Observable
                                                                                .error(new ConnectWiFiBySetException(connectSSID, targetSSID));
                                                            } else {
                                                                // Being on no network at all gives a separate
                                                                // exception type, so the retry transformer or caller
                                                                // can tell the two failures apart.
                                                                return Observable.error(new HaveNotConnectToSomeWiFiException());
                                                            }
                                                        }
                                                    }
                                                })
                                                .compose(new ConnectWiFiBySetRetryTf<Boolean>(5, 2));
                            }
                        })
                        .compose(new WiFiProgressClosedByNextAndTerminateTf<Boolean>(ctx));
    }

    /**
     * Accepts any connected network: emits targetSSID or targetSSID1 as passed in when one
     * matches, tested in that order so targetSSID wins if both are equal, and otherwise the
     * unquoted SSID actually joined. Only a fully disconnected state errors, which
     * ConnectWiFiBySetRetryTf may retry with fresh reads. Example: targets "A" and "B", user joins
     * "C", so "C" is emitted and C's BSSID and SSID are stored.
     */
    public Observable<String> changeWiFiBySettingObservable(final String targetSSID, final String targetSSID1) {
        return
                changeWiFiBySettingObservable()
                        .flatMap(new Func1<Result<AbstractActivity>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Result<AbstractActivity> abstractActivityResult) {
                                return
                                        Observable
                                                .just(1)
                                                .flatMap(new Func1<Integer, Observable<String>>() {
                                                    @Override
                                                    public Observable<String> call(Integer integer) {
                                                        // Each emitting branch writes the router BSSID and
                                                        // raw SSID into WiFiLoggerDataInstance first, so the
                                                        // singleton describes the network whose name is
                                                        // emitted.
                                                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                                                        if (WiFiUtil.isConnectToSSID(wifiInfo, targetSSID)) {
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterMac(wifiInfo.getBSSID());
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterSSID(wifiInfo.getSSID());
                                                            return Observable.just(targetSSID);
                                                        } else if (WiFiUtil.isConnectToSSID(wifiInfo, targetSSID1)) {
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterMac(wifiInfo.getBSSID());
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterSSID(wifiInfo.getSSID());
                                                            return Observable.just(targetSSID1);
                                                        } else if(WiFiUtil.isConnectToSomeWiFi(wifiInfo)){
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterMac(wifiInfo.getBSSID());
                                                            WiFiLoggerDataInstance
                                                                    .getInstance()
                                                                    .setRouterSSID(wifiInfo.getSSID());
                                                            // The emitted name has its quotes removed, unlike
                                                            // the SSID stored just above.
                                                            return Observable.just(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()));
                                                        } else{
                                                            return Observable.error(new HaveNotConnectToSomeWiFiException());
                                                        }
                                                    }
                                                })
                                                .compose(new ConnectWiFiBySetRetryTf<String>(5, 2));
                            }
                        })
                        .compose(new WiFiProgressClosedByNextAndTerminateTf<String>(ctx));
    }

    //反复扫描WiFi，跳过前3次未扫描到目标SSID的结果，之后第一次未扫描到目标SSID时返回true
    public Observable<Boolean> observableSSIDIsDisappear(final String targetSSID) {
        // Taken from the application context; used only to request another scan each time a list
        // reaches the filter.
        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return scanWiFiObservable()
                .filter(new Func1<List<ScanResult>, Boolean>() {
                    @Override
                    public Boolean call(List<ScanResult> scanResults) {
                        // Runs before the null check, so a new scan is requested even for a null
                        // list.
                        wifiManager.startScan();
                        // A null list counts as neither present nor missing, so it is not one of
                        // the three skipped lists and cannot end the wait.
                        if (scanResults == null) {
                            return false;
                        }
                        boolean isScannedTargetSSID = false;
                        for (ScanResult scanResult : scanResults) {
                            // Matching is exact and case-sensitive on the unquoted scan SSID; the
                            // loop keeps going after a hit, which does not change the result.
                            if (WiFiUtil.convertToNoQuotedString(scanResult.SSID).equals(targetSSID)) {
                                isScannedTargetSSID = true;
                            }
                        }
                        // Example: lists arrive as [A present, missing, missing, A present,
                        // missing, missing]; the missing ones pass, skip(3) drops the first three
                        // of them and the sixth list emits true. If the scan stream completes
                        // before a fourth missing list, first() signals NoSuchElementException.
                        return !isScannedTargetSSID;
                    }
                })
                .skip(3)
                .first()
                .map(new Func1<List<ScanResult>, Boolean>() {
                    @Override
                    public Boolean call(List<ScanResult> scanResults) {
                        // The list contents are discarded; this observable never emits false.
                        return true;
                    }
                });
    }

    //首先判断是否开启WiFi，若关闭WiFi则开启并且等待3秒，若WiFi已开启则直接搜索WiFi，返回WiFi列表
    public Observable<List<ScanResult>> scanWiFiObservable() {
        // RxPermissions is bound to the activity; where SystemUtils reports Android 13,
        // NEARBY_WIFI_DEVICES is requested alongside fine location.
        RxPermissions rxPermissions = new RxPermissions(ctx);
        Observable<Permission> permissionRequest;
        if (SystemUtils.checkDeviceIsAndroid13()) {
            permissionRequest = rxPermissions
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        } else {
            permissionRequest = rxPermissions
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The transformer gets the activity, dialog texts and package name and decides what
        // happens on denial; each Permission it lets through runs the rest of the chain once.
        return permissionRequest
                .compose(PermissionTransformer.retryTransformer(
                        ctx,
                        ctx.getString(R.string.configlib_permission_1),
                        ctx.getString(R.string.configlib_permission_2),
                        ctx.getString(R.string.configlib_permission_3),
                        ctx.getString(R.string.configlib_permission_4),
                        ctx.getString(R.string.configlib_permission_1),
                        ctx.getString(R.string.configlib_permission_5),
                        ctx.getString(R.string.configlib_customalertdialog_3),
                        ctx.getString(R.string.configlib_customalertdialog_4),
                        ctx.getApplication().getPackageName()))
                .flatMap(new Func1<Permission, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Permission permission) {
                        if (!rxWifi.isWiFiEnable()) {
                            rxWifi.enableWiFi();
                            return Observable.just(1).delay(3, TimeUnit.SECONDS);
                        } else {
                            return Observable.just(1);
                        }
                    }
                })
                .flatMap(new Func1<Integer, Observable<List<ScanResult>>>() {
                    @Override
                    public Observable<List<ScanResult>> call(Integer integer) {
                        // WifiScanHelper gates real scans: when it allows one, the scan time is
                        // recorded first, the first scan of the shared helper uses
                        // observeWifiAccessPoints and later ones observeWifiAccessPointsNew; when
                        // it does not, the list cached by the previous scan is returned.
                        if (WifiScanHelper.getInstance().checkIsNeedAndCanScanP()) {
                            WifiScanHelper.getInstance().setLastScanTime(DateTimeUtil.getCurrentDateLongNoMills());
                            if (!WifiScanHelper.getInstance().isScanned()) {
                                WifiScanHelper.getInstance().setScanned(true);
                                return rxWifi.observeWifiAccessPoints();
                            } else {
                                return rxWifi.observeWifiAccessPointsNew();
                            }
                        } else {
                            return Observable.just(WifiScanHelper.getInstance().getScanResultList());
                        }
                    }
                })
                .flatMap(new Func1<List<ScanResult>, Observable<List<ScanResult>>>() {
                    @Override
                    public Observable<List<ScanResult>> call(List<ScanResult> scanResults) {
                        // Writes back to the cache every time, even when the list came from the
                        // cache, so later callers and getWiFiInfo start from the latest list.
                        WifiScanHelper.getInstance().setScanResultList(scanResults);
                        return Observable.just(scanResults);
                    }
                });
    }

    /**
     * Retries getWiFiInfo until a connected WifiInfo appears. Every failure, permission or
     * location refusal included, goes through retryWhen, where zipping with range(1, maxRetryCount
     * + 1) numbers the failures. Example with maxRetryCount 2, intervalSeconds 3 and isRetry true:
     * failures 1 and 2 each wait three seconds and resubscribe, failure 3 ends with
     * UnknowWifiException, so three attempts run in all. With isRetry false the first failure ends
     * it, and the original error type never reaches the caller.
     */
    public Observable<WifiInfo> getWifiInfoWithRetry(final boolean isShowGPSTip, final boolean isRetry, final int maxRetryCount, final int intervalSeconds, final int scanTimeoutSec) {
        // A new WiFiHelper on the same activity does the work; since scan state lives in the
        // WifiScanHelper singleton, it shares the cache and scanned flag with this one.
        return new WiFiHelper(ctx)
                .getWiFiInfo(isShowGPSTip, scanTimeoutSec)
                .flatMap(new Func1<WifiInfo, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(WifiInfo wifiInfo) {
                        // An unconnected WifiInfo becomes an error so that the retry logic also
                        // covers a scan that finished with no network joined.
                        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
                            return Observable.just(wifiInfo);
                        }else{
                            return Observable.error(new UnknowWifiException());
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.zipWith(Observable.range(1, maxRetryCount + 1), new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer value) {
                                        return value;
                                    }
                                })
                                .flatMap(new Func1<Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Integer result) {
                                        if (result <= maxRetryCount && isRetry) {
                                            // The timer is observed on the main thread, so each
                                            // resubscription, with its permission and dialog
                                            // steps, starts from there.
                                            return Observable.timer(intervalSeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                                        } else {
                                            return Observable.error(new UnknowWifiException());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Requests permissions, turns WiFi on, checks location services (the looping dialog flow when
     * isShowGPSTip is true, the single-dialog flow otherwise), optionally scans, caches the list
     * and finally emits the current WifiInfo, which may be unconnected. A scanTimeout of zero or
     * less skips scanning and emits null as the list.
     */
    public Observable<WifiInfo> getWiFiInfo(final boolean isShowGPSTip, final int scanTimeout) {
        RxPermissions rxPermissions = new RxPermissions(ctx);
        Observable<Permission> permissionRequest;
        if (SystemUtils.checkDeviceIsAndroid13()) {
            permissionRequest = rxPermissions
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        } else {
            permissionRequest = rxPermissions
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionRequest
                .compose(PermissionTransformer.retryTransformer(
                        ctx,
                        ctx.getString(R.string.configlib_permission_1),
                        ctx.getString(R.string.configlib_permission_2),
                        ctx.getString(R.string.configlib_permission_3),
                        ctx.getString(R.string.configlib_permission_4),
                        ctx.getString(R.string.configlib_permission_1),
                        ctx.getString(R.string.configlib_permission_5),
                        ctx.getString(R.string.configlib_customalertdialog_3),
                        ctx.getString(R.string.configlib_customalertdialog_4),
                        ctx.getApplication().getPackageName()))
                .flatMap(new Func1<Permission, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Permission permission) {
                        // Unlike scanWiFiObservable, no delay follows enabling WiFi; the chain
                        // goes straight on to the location check.
                        if (!rxWifi.isWiFiEnable()) {
                            rxWifi.enableWiFi();
                        }
                        return Observable.just(1);
                    }
                })
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer result) {
                        if (isShowGPSTip) {
                            return checkGPSRetry();
                        }else{
                            return checkGPS();
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ScanResult>>>() {
                    @Override
                    public Observable<List<ScanResult>> call(Boolean aBoolean) {
                        // Only checkGPS can deliver false here, because checkGPSRetry emits only
                        // true; false ends the chain with GPSHaveNotEnableException and no scan.
                        if (aBoolean) {
                            if (scanTimeout > 0) {
                                // Same WifiScanHelper gate as scanWiFiObservable, but each real
                                // scan is limited to scanTimeout seconds, observed on the main
                                // thread and passed through WifiScanTf; when no scan is allowed,
                                // null is emitted instead of the cached list.
                                if (WifiScanHelper.getInstance().checkIsNeedAndCanScanP()) {
                                    WifiScanHelper.getInstance().setLastScanTime(DateTimeUtil.getCurrentDateLongNoMills());
                                    if (!WifiScanHelper.getInstance().isScanned()) {
                                        WifiScanHelper.getInstance().setScanned(true);
                                        return rxWifi
                                                .observeWifiAccessPoints()
                                                .timeout(scanTimeout, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(new WifiScanTf<List<ScanResult>>(ctx, 0));
                                    } else {
                                        return rxWifi
                                                .observeWifiAccessPointsNew()
                                                .timeout(scanTimeout, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(new WifiScanTf<List<ScanResult>>(ctx, 0));
                                    }
                                } else {
                                    return Observable.just(null);
                                }
                            } else {
                                return Observable.just(null);
                            }
                        } else {
                            return Observable.error(new GPSHaveNotEnableException());
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ScanResult>>>() {
                    @Override
                    public Observable<? extends List<ScanResult>> call(Throwable throwable) {
                        // A TimeoutException reaching this point is not treated as a failure: null
                        // is passed on and the current WifiInfo is still emitted.
                        if (throwable instanceof TimeoutException) {
                            return Observable.just(null);
                        }
                        return Observable.error(throwable);
                    }
                })
                .first()
                .flatMap(new Func1<List<ScanResult>, Observable<WifiInfo>>() {
                    // Runs at most once, because first() just before keeps only the first list or
                    // null that arrives, even if several Permission items pass the permission
                    // step.
                    @Override
                    public Observable<WifiInfo> call(List<ScanResult> scanResultList) {
                        // Stores the list as it arrived, null when scanning was skipped or timed
                        // out; the WifiInfo is read after the scan step, not before it.
                        WifiScanHelper.getInstance().setScanResultList(scanResultList);
                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                        return Observable.just(wifiInfo);
                    }
                });
    }

    /**
     * 检查定位是否开启；未开启时弹窗提示，确认后打开定位设置并返回false，取消则返回GPSRefusedException
     */
    private Observable<Boolean> checkGPS() {
        return
                Observable
                        .create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // Either the GPS or the network location provider being enabled
                                // counts as location on; a missing LocationManager is reported as
                                // its own error.
                                final LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                                if (manager != null) {
                                    boolean gpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    boolean gpsNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                    if (gpsEnable || gpsNetwork) {
                                        subscriber.onNext(true);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new GPSHaveNotEnableException());
                                    }
                                } else {
                                    subscriber.onError(new LocationManagerHaveNoException());
                                }
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<? extends Boolean> call(Throwable throwable) {
                                // Every error from the check, a missing LocationManager included,
                                // leads to the same OK/Cancel dialog.
                                return
                                        RxDialog
                                                .showOKAndCancelDialog(
                                                        ctx,
                                                        ctx.getString(R.string.configlib_config_dialog_30),
                                                        ctx.getString(R.string.configlib_wifihelper_1),
                                                        ctx.getString(R.string.configlib_wifihelper_2),
                                                        ctx.getString(R.string.configlib_wifihelper_3))
                                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                    @Override
                                                    public Observable<Boolean> call(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            // Settings is started without waiting for the user
                                                            // to return, and false is emitted at once;
                                                            // getWiFiInfo turns that false into
                                                            // GPSHaveNotEnableException.
                                                            ctx.startActivityForResult(intent, 0);
                                                            return Observable.just(false);
                                                        } else {
                                                            return Observable.error(new GPSRefusedException());
                                                        }
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Tests the same two providers as checkGPS but keeps the user in a loop: while location is off
     * it shows the dialog, and confirming opens location settings and re-checks once the user
     * comes back, so the only value this observable emits is true. Cancelling ends with
     * GPSRefusedException.
     */
    private Observable<Boolean> checkGPSRetry() {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        final LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                        if (manager != null) {
                            boolean gpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            boolean gpsNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            if (gpsEnable || gpsNetwork) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new GPSHaveNotEnableException());
                            }
                        } else {
                            subscriber.onError(new LocationManagerHaveNoException());
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        if (!(throwable instanceof GPSHaveNotEnableException)) {
                                            return Observable.just(throwable);
                                        } else {
                                            return
                                                    RxDialog
                                                            .showOKAndCancelDialog(
                                                                    ctx,
                                                                    ctx.getString(R.string.configlib_config_dialog_30),
                                                                    ctx.getString(R.string.configlib_wifihelper_1),
                                                                    ctx.getString(R.string.configlib_wifihelper_2),
                                                                    ctx.getString(R.string.configlib_wifihelper_3))
                                                            .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                                @Override
                                                                public Observable<Boolean> call(Boolean aBoolean) {
                                                                    if (aBoolean) {
                                                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                                        // Waiting for the activity result is what makes the
                                                                        // re-check happen after the user leaves settings;
                                                                        // the true emitted only tells retryWhen to
                                                                        // resubscribe, whatever the result code.
                                                                        return
                                                                                RxActivityResult
                                                                                        .on(ctx)
                                                                                        .startIntent(intent)
                                                                                        .flatMap(new Func1<Result<AbstractActivity>, Observable<Boolean>>() {
                                                                                            @Override
                                                                                            public Observable<Boolean> call(Result<AbstractActivity> activityResult) {
                                                                                                return Observable.just(true);
                                                                                            }
                                                                                        });
                                                                    } else {
                                                                        // An error returned from the retryWhen handler stops
                                                                        // retrying and is delivered downstream as it is.
                                                                        return Observable.error(new GPSRefusedException());
                                                                    }
                                                                }
                                                            });
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Emits the first connected WifiInfo, whichever SSID it has. Ticks while disconnected map to
     * never(), so they emit nothing, and take(1) stops the interval after the first hit. Example
     * with timeoutInSeconds 5: ticks at about one to four seconds can succeed before the timeout
     * fires near five seconds.
     */
    public Observable<WifiInfo> observeWiFiIsConnectedSomeSSIDByPolling(int timeoutInSeconds) {
        return
                Observable
                        .interval(1, TimeUnit.SECONDS)//每秒轮询一次当前WiFi连接状态
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Long, Observable<WifiInfo>>() {
                            @Override
                            public Observable<WifiInfo> call(Long aLong) {
                                WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                                if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
                                    return Observable.just(wifiInfo);
                                } else {
                                    return Observable.never();
                                }
                            }
                        })
                        .take(1)
                        .timeout(timeoutInSeconds, TimeUnit.SECONDS)
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends WifiInfo>>() {
                            @Override
                            public Observable<? extends WifiInfo> call(Throwable throwable) {
                                // Only the timeout is renamed; this is the error
                                // connectWiFiObservable's fallback surfaces when no network
                                // appears in time.
                                if (throwable instanceof TimeoutException) {
                                    return Observable.error(new ObservIsConnectedSomeSSIDTimeoutException());
                                }
                                return Observable.error(throwable);
                            }
                        });
    }

    /**
     * 延时后开始轮询，直到连接到与之前不同的WiFi（之前未连接WiFi时，连接任意WiFi即可）；
     * 超时时若当前连接的是finalSSID则同样返回当前WiFi信息
     */
    public Observable<WifiInfo> observeWiFiBreakOffAndThenConnSomeSSIDByPolling(final int timeDelayInSeconds, final int timeoutInSeconds, final String finalSSID) {
        // Example: previous SSID "A", delay 3, timeout 10, finalSSID "A". If the phone drops A and
        // rejoins A, polling never matches because the name is unchanged, but after about 13
        // seconds the timeout branch sees A equal to finalSSID and emits it; with a null finalSSID
        // every timeout is an error.
        return
                Observable
                        .just(1)
                        .flatMap(new Func1<Integer, Observable<String>>() {
                            @Override
                            public Observable<String> call(Integer integer) {
                                // The previous network is captured at subscription, before the
                                // delay; the delay only postpones turning that snapshot into an
                                // unquoted SSID or null, it does not re-read the connection.
                                final WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                                return
                                        Observable
                                                .timer(timeDelayInSeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                                .map(new Func1<Long, String>() {
                                                    @Override
                                                    public String call(Long aLong) {
                                                        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
                                                            return WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID());
                                                        } else {
                                                            // A null previous SSID makes any connected network
                                                            // count as the new one.
                                                            return null;
                                                        }
                                                    }
                                                });
                            }
                        })
                        .flatMap(new Func1<String, Observable<WifiInfo>>() {
                            @Override
                            public Observable<WifiInfo> call(final String finalPreviousSSID) {
                                return
                                        Observable
                                                .interval(1, TimeUnit.SECONDS)//每秒轮询一次当前WiFi连接状态
                                                .onBackpressureDrop()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .flatMap(new Func1<Long, Observable<WifiInfo>>() {
                                                    @Override
                                                    public Observable<WifiInfo> call(Long aLong) {
                                                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                                                        // The first branch needs a different SSID name, so
                                                        // rejoining the same network, or another access
                                                        // point with the same name, does not end polling.
                                                        if (finalPreviousSSID != null && WiFiUtil.isConnectToSomeWiFi(wifiInfo) && !WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()).equals(finalPreviousSSID)) {
                                                            return Observable.just(wifiInfo);
                                                        } else if (finalPreviousSSID == null && WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
                                                            return Observable.just(wifiInfo);
                                                        }else{
                                                            return Observable.never();
                                                        }
                                                    }
                                                })
                                                .take(1)
                                                .timeout(timeoutInSeconds, TimeUnit.SECONDS)
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends WifiInfo>>() {
                                                    @Override
                                                    public Observable<? extends WifiInfo> call(Throwable throwable) {
                                                        // The timeout starts with polling, after the initial
                                                        // delay, so the total wait is roughly
                                                        // timeDelayInSeconds plus timeoutInSeconds.
                                                        if (throwable instanceof TimeoutException) {
                                                            WifiInfo finalWifiInfo = rxWifi.getCurrentWifiInfo();
                                                            // finalSSID is compared with a fresh read taken at
                                                            // timeout time, not with the earlier snapshot.
                                                            if (finalSSID != null && WiFiUtil.isConnectToSomeWiFi(finalWifiInfo) && WiFiUtil.convertToNoQuotedString(finalWifiInfo.getSSID()).equals(finalSSID)) {
                                                                return Observable.just(finalWifiInfo);
                                                            } else {
                                                                return Observable.error(new ObservIsConnectedSomeSSIDTimeoutException());
                                                            }
                                                        }
                                                        return Observable.error(throwable);
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Reads the connection directly, with no permission, WiFi-enable or location step, unlike
     * getWiFiInfo.
     */
    public WifiInfo getCurrentWifiInfo(){
        return rxWifi.getCurrentWifiInfo();
    }
}
