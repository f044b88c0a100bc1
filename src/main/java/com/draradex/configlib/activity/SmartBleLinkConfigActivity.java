/*
 * Runs one Bluetooth LE Wi-Fi provisioning attempt for a device: it reads router and device
 * settings, requests Bluetooth or location permission, then passes the settings to the BleLinker
 * singleton and waits for an outcome. Every outcome (linker success or failure, linker error, a
 * network check started when the device-finding stage is reached, or the 60 second countdown
 * running out) is pushed into one PublishSubject. Its main-thread subscriber navigates to a
 * success or failure screen and finishes the activity. Subclasses supply a date source and a
 * network verification source, and onDestroy tears down the subscriptions and the linker.
 */
package com.draradex.configlib.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.bean.SmartBleLinkConfigResult;
import com.draradex.configlib.blelink.LinkedModule;
import com.draradex.configlib.blelink.LinkingError;
import com.draradex.configlib.blelink.LinkingProgress;
import com.draradex.configlib.blelink.OnLinkListener;
import com.draradex.configlib.blelink.v1.BleLinker;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.exception.SmartBleLinkConfigError;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.help.WifiScanHelper;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.SystemUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public abstract class SmartBleLinkConfigActivity extends AbstractActivity {
    /**
     * Length of the countdown in seconds; when it runs out, the attempt is reported as a
     * TimeoutException failure.
     */
    private final int CONFIG_TIME_OUT = 60;

    private GifImageView mGifBleSmartLinkConfiging;
    private SubTextView tvDuring;
    private SubImageButton mBtnBack;

    /**
     * Subscription for the one-second countdown timer started in startSandClick.
     */
    private Subscription mSubscriptionSandClick;
    private Subscription mSubscriptionConfigResult;
    private Subscription mSubscriptionNetVerfy;

    private String routerSsid;
    private String routerPwd;
    private String sn;
    private String bleSmartModeBleName;
    private BleLinker mBleLinker;
    /**
     * Single channel for the attempt's result. The BLE listener, the network check and the
     * countdown all emit into it. Once it has errored or completed, later events are dropped, so
     * only the first terminal outcome is acted on.
     */
    private PublishSubject<SmartBleLinkConfigResult> mPublishSubjectConfigResult = PublishSubject.create();

    /**
     * Default MTU, replaced by the configured value in initParam before the linker is started.
     */
    private int mtu = 203;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WiFiLoggerHelper.addLog(mAppContext, 4018, 3, "");
        setContentView(R.layout.configlib_smartblelink_configing_activity);
        ARouter.getInstance().inject(this);

        // Views and parameters are loaded before the permission request, because the grant
        // callback starts the flow and reads both.
        initView();
        initParam();
        // Nothing is started here directly; the whole provisioning flow begins only from the
        // permission result.
        checkBluetoothPermission();
    }

    private void checkBluetoothPermission() {
        RxPermissions rxPermissions = new RxPermissions(mPActivity);
        String[] permiss;

        // Android 12 and later needs the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions;
        // older versions ask for fine location instead.
        if (SystemUtils.checkDeviceIsAndroid12()){
            permiss = new String[]{Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT};
        }else {
            permiss = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }

        rxPermissions.request(permiss)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean){
                            initBleSmartlinkSdk();
                            startConfigFlow();
                        }else {
                            // Denial only blocks the flow on Android 12 and later, where the
                            // screen is closed. On older versions the flow still starts without
                            // location permission.
                            if (!SystemUtils.checkDeviceIsAndroid12()) {
                                initBleSmartlinkSdk();
                                startConfigFlow();
                            } else {
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Stores the last-frame date and the current time in shared preferences, attaches the result
     * subscriber, starts the countdown, starts the linker, then writes device and configuration
     * details to the debug log.
     */
    private void startConfigFlow() {
        // 更新最新采集器日期
        observableDeviceLastFrameDate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String dateStr) {
                        // A null or empty date is not stored, so the previously saved value stays.
                        if (!TextUtils.isEmpty(dateStr)) {
                            SharedPrefUtil.putString(mAppContext, "lastDeviceLastFrameNew", dateStr);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // 保存当前配网时间
        SharedPrefUtil.putString(mAppContext, "lastDeviceLastFrame", String.valueOf((System.currentTimeMillis() / 1000)));

        // The result subscriber must be attached before the timer and linker start, because a
        // PublishSubject does not replay events emitted before subscription.
        startResultbservable();
        startSandClick();
        startBleSmartLinkConfig();

        // The debug log is cleared so it holds only this attempt's entries.
        DebugLogHelper.getInstance().clearDebugLog();
        DebugLogHelper.getInstance().insertSendLogItem("开始配置设备");
        String systemVersion = SystemUtils.getSystemVersion();
        String systemModel = SystemUtils.getSystemModel();
        String deviceBoard = SystemUtils.getDeviceBoard();
        String deviceManufacturer = SystemUtils.getDeviceManufacturer();
        String phoneInfo = "手机终端信息：" + "\n" +
                "系统版本：" + (TextUtils.isEmpty(systemVersion) ? "--" : systemVersion) + "\n" +
                "手机型号：" + (TextUtils.isEmpty(systemModel) ? "--" : systemModel) + "\n" +
                "手机品牌：" + (TextUtils.isEmpty(deviceBoard) ? "--" : deviceBoard) + "\n" +
                "手机厂商：" + (TextUtils.isEmpty(deviceManufacturer) ? "--" : deviceManufacturer);
        DebugLogHelper.getInstance().insertSendLogItem(phoneInfo);
        // The password itself is never logged. A null password prints a no-password label, and any
        // other value, even an empty string, prints asterisks.
        String moreDebugLogMsg = "配置信息：" + "\n" +
                "配置采集器SN: " + (sn == null ? "--" : sn) + "\n" +
                "配置BLE设备名: " + (bleSmartModeBleName == null ? "--" : bleSmartModeBleName) + "\n" +
                "配置WIFI: " + (routerSsid != null ? routerSsid : "--") + "\n" +
                "配置WIFI密码: " + (routerPwd == null ? "无密码" : "******");
        // The band checks run only in debug mode. A result of 1 is logged as present, 0 as absent,
        // and any other value as unknown.
        if (DebugLogHelper.getInstance().isDebug()) {
            int check24GHz = WifiScanHelper.getInstance().checkWifiIs24GHz(routerSsid);
            moreDebugLogMsg = moreDebugLogMsg + "\n" +
                    "配置WIFI是否有2.4G频段: " + (check24GHz == 1 ? "有" : (check24GHz == 0 ? "无" : "未知")) + "\n";
            int check5GHz = WifiScanHelper.getInstance().checkWifiIs5GHz(routerSsid);
            moreDebugLogMsg = moreDebugLogMsg + "配置WIFI是否有5G频段: " + (check5GHz == 1 ? "有" : (check5GHz == 0 ? "无" : "未知")) + "\n";
        }
        DebugLogHelper.getInstance().insertSendLogItem(moreDebugLogMsg);
    }

    @Override
    public void onBackKey() {
        handleBack();
    }

    /**
     * Asks for confirmation before leaving. The positive button stops the linker and finishes the
     * activity; the negative button does nothing, so configuration continues.
     */
    private void handleBack() {
        new CustomAlertDialog.Builder(mPActivity)
                .setMessage(getResources().getString(R.string.configlib_smartblelink_23))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_13), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WiFiLoggerHelper.addLog(mAppContext, 4019, 1, "");
                        stopSmartblelink();
                        // Finishing leads to onDestroy, which unsubscribes the result stream, so
                        // no navigation happens after the user leaves.
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.configlib_configing_activity_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void initView() {
        mGifBleSmartLinkConfiging = findViewById(R.id.gifBleSmartLinkConfiging);
        tvDuring = findViewById(R.id.tvDuring);
        mBtnBack = findViewById(R.id.btnBack);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Copies the run's settings from the shared ParamInstance. When no BLE name is configured, one
     * is derived from the serial number.
     */
    private void initParam() {
        ConfigParam configParam = ParamInstance.getInstance().getConfigParam();

        routerSsid = configParam.getRouterSSID();
        routerPwd = configParam.getRouterPwd();
        sn = configParam.getLoggerSn();
        mtu = configParam.getBleMtu();

        bleSmartModeBleName = configParam.getBleName();
        if (TextUtils.isEmpty(bleSmartModeBleName)) {
            bleSmartModeBleName = ConfigUtil.getBleNameFromSn(sn);
        }
    }

    /**
     * Sets up the linker singleton and maps its callbacks onto the result subject. Callbacks with
     * empty bodies have no effect on the outcome.
     */
    private void initBleSmartlinkSdk() {
        mBleLinker = BleLinker.getInstance(this);
        mBleLinker.init();
        mBleLinker.setUseAtCommand(ParamInstance.getInstance().isUseAtBleCommand());

        mBleLinker.setOnLinkListener(new OnLinkListener() {
            @Override
            public void onModuleLinked(LinkedModule info) {
                DebugLogHelper.getInstance().insertReplyLogItem("本地搜索到设备: ip=" + info.getIp() + "，mac=" + info.getMac() + "，id=" + info.getId());
                WiFiLoggerHelper.addLog(mAppContext, 4026, 3, "");

                // Success needs both an IP and a MAC. For example, a module with an IP but an
                // empty MAC is reported as FAILED.
                if (!TextUtils.isEmpty(info.getIp()) && !TextUtils.isEmpty(info.getMac())) {
                    DebugLogHelper.getInstance().insertReplyLogItem("本地搜索到已配置设备");
                    mPublishSubjectConfigResult.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS, info));
                    mPublishSubjectConfigResult.onCompleted();
                } else {
                    // set failed
                    mPublishSubjectConfigResult.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.FAILED, null));
                    mPublishSubjectConfigResult.onCompleted();
                }
            }

            @Override
            public void onError(LinkingError error) {
                DebugLogHelper.getInstance().insertReplyLogItem("检测到异常：" + error.name());
                if (LinkingError.BLE_NOT_FOUND == error) {
                    WiFiLoggerHelper.addLog(mAppContext, 4021, 3, "");
                }
                if (LinkingError.CONNECT_BLE_FAILED == error) {
                    WiFiLoggerHelper.addLog(mAppContext, 4036, 3, "");
                }
                // The error carries the enum name and reaches the subscriber as a non-timeout
                // failure. The following onCompleted is ignored because the subject has already
                // terminated.
                mPublishSubjectConfigResult.onError(new SmartBleLinkConfigError(error.name()));
                mPublishSubjectConfigResult.onCompleted();
            }

            @Override
            public void onBluetoothEnabledChanged(boolean enabled) {

            }

            @Override
            public void onWifiConnectivityChanged(boolean enabled, String ssid, WifiInfo info) {

            }

            @Override
            public void onModuleLinkTimeOut() {

            }

            @Override
            public void onProgress(LinkingProgress progress) {
                if (progress == LinkingProgress.SCAN_BLE) {
                    DebugLogHelper.getInstance().insertSendLogItem("开始扫描BLE设备");
                    WiFiLoggerHelper.addLog(mAppContext, 4039, 3, "");
                } else if (progress == LinkingProgress.CONNECT_BLE) {
                    WiFiLoggerHelper.addLog(mAppContext, 4020, 3, "");
                    DebugLogHelper.getInstance().insertSendLogItem("开始连接BLE设备");
                    WiFiLoggerHelper.addLog(mAppContext, 4040, 3, "");
                } else if (progress == LinkingProgress.CONFIG_BLE) {
                    WiFiLoggerHelper.addLog(mAppContext, 4035, 3, "");
                    DebugLogHelper.getInstance().insertSendLogItem("开始写入指令配置设备");
                    WiFiLoggerHelper.addLog(mAppContext, 4041, 3, "");
                } else if (progress == LinkingProgress.FIND_DEVICE) {
                    DebugLogHelper.getInstance().insertSendLogItem("开始验证已配置的设备");
                    WiFiLoggerHelper.addLog(mAppContext, 4042, 3, "");
                }

                // At the FIND_DEVICE stage the subclass network check decides success. Only a true
                // result emits SUCCESS (with no module info). False or an error emits nothing,
                // leaving the countdown to end the attempt.
                if (progress == LinkingProgress.FIND_DEVICE) {
                    mSubscriptionNetVerfy = onVerifyByNetObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    WiFiLoggerHelper.addLog(mAppContext, 4027, 3, "");
                                    mPublishSubjectConfigResult.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS, null));
                                    mPublishSubjectConfigResult.onCompleted();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                        }
                    });
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Supplies the date string saved as the latest last-frame date; errors are only printed.
     */
    protected abstract Observable<String> observableDeviceLastFrameDate();

    /**
     * Should emit true once the device is confirmed over the network; see the FIND_DEVICE handling
     * above.
     */
    protected abstract Observable<Boolean> onVerifyByNetObservable();

    private void startBleSmartLinkConfig() {
        WiFiLoggerHelper.addLog(mAppContext, 4022, 3, "");
        controlGif("start");
        mBleLinker.setSn(sn);
        mBleLinker.setSsid(routerSsid);
        // A null or empty password is sent as an empty string.
        mBleLinker.setPassword(!TextUtils.isEmpty(routerPwd) ? routerPwd : "");
        mBleLinker.setBleName(bleSmartModeBleName);
        mBleLinker.setBleMtu(mtu);

        // If start throws, the exception is only printed; the attempt then ends through the
        // countdown timeout.
        try {
            mBleLinker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the first result to navigation. doOnCompleted stops the linker only on normal
     * completion. On the error path, the linker is stopped in onDestroy after navToFailed finishes
     * the activity.
     */
    private void startResultbservable() {
        mSubscriptionConfigResult = mPublishSubjectConfigResult
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (mBleLinker != null) {
                            mBleLinker.stop();
                        }
                    }
                })
                .subscribe(new Action1<SmartBleLinkConfigResult>() {
                    @Override
                    public void call(SmartBleLinkConfigResult configResult) {
                        // Any status other than SUCCESS, including unexpected ones, leads to the
                        // failure screen.
                        if (configResult.getStatus() == SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS) {
                            DebugLogHelper.getInstance().insertSendLogItem("配置成功");
                            navToSuccess();
                        } else if (configResult.getStatus() == SmartBleLinkConfigResult.SmartBleLinkConfigStatus.FAILED) {
                            DebugLogHelper.getInstance().insertSendLogItem("配置失败");
                            navToFailed();
                        } else {
                            navToFailed();
                        }
                        // Runs after navigation has been requested; the GIF stop also adds the
                        // end-of-run entry to the debug log.
                        controlGif("stop");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        controlGif("stop");
                        // A TimeoutException can only come from the countdown completing; other
                        // throwables come from the linker listener or the timer itself.
                        if (throwable instanceof TimeoutException) {
                            DebugLogHelper.getInstance().insertSendLogItem("配置失败，原因超时");
                            WiFiLoggerHelper.addLog(mAppContext, 4031, 3, "");
                            navToFailed();
                        } else {
                            DebugLogHelper.getInstance().insertSendLogItem("配置失败，非超时原因：" + throwable.toString());
                            WiFiLoggerHelper.addLog(mAppContext, 4030, 3, throwable.toString());
                            navToFailed();
                        }
                    }
                });
    }

    private void startSandClick() {
        // Shows the full 60s at once, because interval emits its first tick only after one second.
        tvDuring.setText(String.format(Locale.getDefault(), "%ds", CONFIG_TIME_OUT));
        mSubscriptionSandClick = Observable.interval(1, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {

                    @Override
                    public Long call(Long aLong) {
                        // Ticks start at 0, so adding 1 gives elapsed seconds 1 to 60. The label
                        // shows 59 after the first second and 0 after the sixtieth, and take ends
                        // the stream there.
                        return aLong + 1;
                    }
                })
                .take(CONFIG_TIME_OUT)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Logger.d(aLong + "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tvDuring.setText(String.format(Locale.getDefault(), "%ds", CONFIG_TIME_OUT - aLong));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPublishSubjectConfigResult.onError(throwable);
                        mPublishSubjectConfigResult.onCompleted();
                    }
                }, new Action0() {
                    // Completion after the sixtieth tick becomes a timeout. If a result has
                    // already ended the subject, this error is dropped.
                    @Override
                    public void call() {
                        // time out
                        mPublishSubjectConfigResult.onError(new TimeoutException());
                        mPublishSubjectConfigResult.onCompleted();
                    }
                });
    }

    /**
     * Unsubscribes each active subscription and clears its field. Dropping the result subscription
     * stops any late outcome from navigating after the screen is gone.
     */
    private void clearObservable() {
        if (mSubscriptionSandClick != null && !mSubscriptionSandClick.isUnsubscribed()) {
            mSubscriptionSandClick.unsubscribe();
            mSubscriptionSandClick = null;
        }

        if (mSubscriptionConfigResult != null && !mSubscriptionConfigResult.isUnsubscribed()) {
            mSubscriptionConfigResult.unsubscribe();
            mSubscriptionConfigResult = null;
        }

        if (mSubscriptionNetVerfy != null && !mSubscriptionNetVerfy.isUnsubscribed()) {
            mSubscriptionNetVerfy.unsubscribe();
            mSubscriptionNetVerfy = null;
        }
    }

    private void controlGif(String cmd) {
        // Assumes the layout's image view holds a GifDrawable; any other drawable would fail this
        // cast.
        GifDrawable gifDrawable = (GifDrawable) mGifBleSmartLinkConfiging.getDrawable();
        // Only "start" and "stop" are acted on; any other command is ignored.
        if (cmd.equals("start")) {
            gifDrawable.start();
        } else if (cmd.equals("stop")) {
            DebugLogHelper.getInstance().insertSendLogItem("本次配置结束");
            gifDrawable.stop();
        }
    }

    private void navToSuccess() {
        DebugLogHelper.getInstance().insertSendLogItem("跳转到配置成功页面");
        // The activity is finished first, then the success screen is opened by route path and
        // group.
        finish();
        ARouter.getInstance()
            .build("/com/draradex/configlib/activity/SmartBleLinkSuccessActivity", "configlib")
            .navigation();
    }

    private void navToFailed() {
        DebugLogHelper.getInstance().insertSendLogItem("跳转到配置失败页面");
        // Same pattern as navToSuccess, routed to the failure screen.
        finish();
        ARouter.getInstance()
            .build("/com/draradex/configlib/activity/SmartBleLinkFailedActivity", "configlib")
            .navigation();
    }

    private void stopSmartblelink() {
        if (mBleLinker != null) {
            mBleLinker.stop();
        }
    }

    /**
     * destroy releases the linker completely, whereas stop only halts the current run.
     */
    private void clearSmartblelink() {
        if (mBleLinker != null) {
            mBleLinker.destroy();
        }
    }

    /**
     * Subscriptions are cleared first, so linker callbacks arriving during shutdown cannot
     * navigate. The linker is then stopped and destroyed, in that order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearObservable();
        stopSmartblelink();
        clearSmartblelink();
    }
}
