/*
 * Collects the router's SSID and password and builds a ConfigParam, with auth and encryption
 * derived from the chosen capability, then stores it in ParamInstance. Next, the code makes sure
 * the phone is on the logger's hotspot and runs one of three ConfigHelper flows. The first result
 * of that flow decides what follows: web fallback, direct success, or verification through the
 * router or through the logger. Each outcome of the run opens the success or failed screen and
 * finishes this one. mSubscription holds the running chain so that onDestroy can cancel it.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.ConnectToWifiPointTipDialog;
import com.draradex.configlib.dialog.WiFi5GTipDialog;
import com.draradex.configlib.help.ConfigHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WebConfigHelper;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.rxjava.transformer.ConfigingShowStatusTf;
import com.draradex.configlib.socket.http.HttpUtil;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * AP-mode form: the user enters the router's SSID and password; with the phone on the logger's
 * hotspot, the router is handed to the logger by AT commands (ConfigHelper) and checked from the
 * logger's side, with the logger's web page (WebConfigHelper) as fallback when the commands fail.
 * Ends in ApModeSuccessActivity or ApModeFailedActivity.
 */
@Route(path = "/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", group = "configlib")
public class ApModeWiFiFormDataActivity extends AbstractActivity {

    private EditText etSSID;
    private EditText etPwd;
    private SubTextView tvStatus;
    private SubButton btnNext;

    private String loggerSn;
    private String loggerSSID;
    private String configType;
    /**
     * Taken from the intent, or ParamInstance's AP config mode when the extra is missing. It is
     * passed to ConfigHelper and on to SmartLink.
     */
    private int configMode;
    private String loggerFrequencyBrand;
    /**
     * Capability string of the router (scan-result form), chosen in ChooseRouterAuthActivity.
     */
    private String routerCapability = "[WPA2-PSK-CCMP]";

    private WiFiHelper wiFiHelper;
    /**
     * Holds the latest chain, first the hotspot switch and then the configuration run. It is
     * cancelled in onDestroy.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_wifi_form_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // Without an SSID extra, the hotspot name is derived from the serial number by ConfigUtil.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configType = intent.getStringExtra("configType");
        configMode = intent.getIntExtra("configMode", ParamInstance.getInstance().getApConfigMode());
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // Null becomes empty, so the tips text, ConfigParam and the SmartLink extra always get a
        // string.
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }
        // The SmartLink shortcut is shown only when the launch intent recommends it.
        final boolean isRecommendSmartlink = intent.getBooleanExtra("isRecommendSmartlink", false);

        // WiFiHelper reads the current connection and drives the switch to the logger's hotspot.
        wiFiHelper = new WiFiHelper(mPActivity);

        SubImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        SubTextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.configlib_ap_form_title));
        etSSID = findViewById(R.id.etSSID);
        etPwd = findViewById(R.id.etPwd);
        tvStatus = findViewById(R.id.tvStatus);
        SubTextView tvFrequencyTips = findViewById(R.id.tvFrequencyTips);
        // The tips text is built from the frequency band value passed in for the logger.
        tvFrequencyTips.setText(ConfigUtil.parseWiFiFrequencyBandTips(mPActivity, loggerFrequencyBrand));

        // The router the phone is on fills the form, unless it is the logger's own hotspot.
        WifiInfo wifiInfo = wiFiHelper.getCurrentWifiInfo();
        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo) && !WiFiUtil.isConnectToSSID(wifiInfo, loggerSSID)) {
            // The SSID reported by the system is converted with convertToNoQuotedString before it
            // is shown in the form.
            etSSID.setText(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()));
        }

        SubTextView tvAuth = findViewById(R.id.tvAuth);
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen capability comes back in onActivityResult, which reads it under
                // request code 1 and the key "capablity".
                ChooseRouterAuthActivity.startFrom(mPActivity);
            }
        });

        SubTextView tvSmartlink = findViewById(R.id.tvSmartlink);
        if (isRecommendSmartlink) {
            tvSmartlink.setVisibility(View.VISIBLE);
            tvSmartlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SmartLink opens on top of this form with the same serial, hotspot SSID, mode
                    // and band. This screen is not finished.
                    ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib")
                            .withString("loggerSn", loggerSn)
                            .withString("loggerSSID", loggerSSID)
                            .withInt("configMode", configMode)
                            .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                            .navigation();
                }
            });
        }

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data replaces the capability; a cancel keeps the previous
        // or default value. A result that lacks the extra sets it to null, and the network then
        // counts as open in onNext.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            routerCapability = data.getStringExtra("capablity");
        }
    }

    private void onNext() {
        // The SSID is trimmed, while the password is taken exactly as typed, spaces included.
        final String routerSSID = etSSID.getText().toString().trim();
        if (TextUtils.isEmpty(routerSSID)) {
            ToastUtil.showShort(mPActivity, getString(R.string.configlib_router_ssid_empty));
            return;
        }
        String routerPwd = etPwd.getText().toString();
        ConfigParam configParam = new ConfigParam();
        configParam.setLoggerSn(loggerSn);
        configParam.setLoggerSSID(loggerSSID);
        configParam.setLoggerFrequencyBrand(loggerFrequencyBrand);
        configParam.setRouterSSID(routerSSID);
        configParam.setRouterPwd(routerPwd);
        configParam.setConfigType(configType);
        configParam.setConfigMode(configMode);
        // An empty password or an unknown capability is sent as an open network. For example,
        // capability "[WPA2-PSK-CCMP]" with password "secret123" takes the else branch, where
        // ConfigUtil derives auth and encryption.
        if (TextUtils.isEmpty(routerPwd) || TextUtils.isEmpty(routerCapability)) {
            configParam.setRouterAuth("OPEN");
            configParam.setRouterEncrypt("NONE");
            configParam.setRouterSecureType(WiFiSecureType.OPEN);
        } else {
            try {
                configParam.setRouterAuth(ConfigUtil.getDeviceAuth(routerCapability));
                // The password is passed in because the encryption value is checked against it.
                configParam.setRouterEncrypt(ConfigUtil.getDeviceEncrypt(getApplication(), routerCapability, routerPwd));
            } catch (IllegalArgumentException e) {
                // a WEP key of the wrong length; the message says which lengths fit
                ToastUtil.showShort(mPActivity, e.getMessage());
                // Nothing is stored when the password is rejected, so the user can correct it and
                // press Next again.
                return;
            }
            // Any capability that is not treated as open, WEP included, is tagged
            // WiFiSecureType.WPA2.
            configParam.setRouterSecureType(WiFiSecureType.WPA2);
        }
        // startConfig reads the parameters back from ParamInstance, so they must be stored before
        // either path below.
        ParamInstance.getInstance().setConfigParam(configParam);
        WiFiLoggerDataInstance.getInstance().setRouterSSID(routerSSID);

        WifiInfo wifiInfo = wiFiHelper.getCurrentWifiInfo();
        // A router without 2.4 GHz is questioned first, as the logger cannot join it.
        if (WiFiUtil.isConnectToSSID(wifiInfo, routerSSID) && ConfigUtil.checkIsNeedChangeWiFiFrequency(loggerFrequencyBrand, wifiInfo)) {
            // Continue goes on to the hotspot step. Cancel only closes the dialog and leaves the
            // form for another router.
            final WiFi5GTipDialog dialog = new WiFi5GTipDialog();
            dialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    connectLoggerAndConfig();
                }
            });
            dialog.setOnCancelClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.singletonShow(getSupportFragmentManager(), "FragmentDialog");
        } else {
            connectLoggerAndConfig();
        }
    }

    /**
     * The commands reach the logger only over its hotspot: the user is sent to the Wi-Fi settings
     * until the phone is on it.
     */
    private void connectLoggerAndConfig() {
        // If the phone is already on the hotspot, no dialog is shown and configuration starts at
        // once.
        if (WiFiUtil.isConnectToSSID(wiFiHelper.getCurrentWifiInfo(), loggerSSID)) {
            startConfig();
            return;
        }
        // The tip dialog emits the user's choice. Declining maps to an empty observable, so the
        // chain ends with no item and nothing more happens.
        mSubscription = ConnectToWifiPointTipDialog.showRxConnectToApTipDialog(mPActivity, false, loggerSSID)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ok) {
                        return ok ? wiFiHelper.changeWiFiBySettingObservable(loggerSSID) : Observable.<Boolean>empty();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean connected) {
                        // A false result means no configuration starts, and the user stays on the
                        // form to try again.
                        if (connected) {
                            startConfig();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the dialog or the switch are only logged, and the form stays
                        // open.
                        throwable.printStackTrace();
                    }
                });
    }

    private void startConfig() {
        // These are the values onNext stored before calling here.
        final ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
        final ParamInstance param = ParamInstance.getInstance();
        final ConfigHelper configHelper = new ConfigHelper(mPActivity, configMode);
        final ConfigingShowStatusTf.ConfigProgressListener listener = new ConfigingShowStatusTf.ConfigProgressListener() {
            @Override
            public void onProgressListener(String status) {
                // Each progress message from the helper replaces the status text.
                tvStatus.setText(status);
            }
        };
        // Next stays disabled for the whole run so that a second run cannot start. It is not
        // re-enabled here, because both outcomes below finish the screen.
        btnNext.setEnabled(false);
        tvStatus.setText(getString(R.string.configlib_configing));

        Observable<Boolean> config;
        // The single-process flag is checked first, so it wins when both flags are set. With
        // neither flag set, the original configObservable flow runs.
        if (param.isUseSingleProcess()) {
            config = configHelper.configObservableSingle(configParam.getRouterSSID(), configParam.getRouterBSSID(),
                    configParam.getRouterAuth(), configParam.getRouterEncrypt(), configParam.getRouterPwd(),
                    configParam.getRouterSecureType(), loggerSSID, listener);
        } else if (param.isUseNewProcess()) {
            config = configHelper.configObservableNew(configParam.getRouterSSID(), configParam.getRouterBSSID(),
                    configParam.getRouterAuth(), configParam.getRouterEncrypt(), configParam.getRouterPwd(),
                    configParam.getRouterSecureType(), loggerSSID, listener);
        } else {
            config = configHelper.configObservable(configParam.getRouterSSID(), configParam.getRouterBSSID(),
                    configParam.getRouterAuth(), configParam.getRouterEncrypt(), configParam.getRouterPwd(),
                    configParam.getRouterSecureType(), loggerSSID, listener);
        }
        // Captured as a final local so that the flatMap callback can branch on it.
        final boolean isSingle = param.isUseSingleProcess();
        // first() keeps only the flow's first result. If the flow ends without emitting, first()
        // fails with NoSuchElementException, which onErrorResumeNext below turns into the web
        // fallback.
        mSubscription = config
                .first()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        // The single command's result is whether the logger took it; the step by
                        // step flows give whether the logger asks to be verified.
                        if (isSingle && !result) {
                            // If the logger refused the single command, the web page is tried
                            // instead.
                            return webConfigOrFail(configParam);
                        }
                        if (!isSingle && !result) {
                            // In the step-by-step flows, false means the logger asks for no
                            // verification, so the run is reported as success without checking.
                            return Observable.just(true);
                        }
                        // Net verification checks through the router, limited to
                        // getNetVerifyTimeout seconds. The single flow uses its own verify call,
                        // while the step flows use verifyByRouterObservable.
                        if (param.isNeedNetVerify()) {
                            return (isSingle ? configHelper.verifyByRouterObservableSingle(listener) : configHelper.verifyByRouterObservable(3, 5, listener))
                                    .timeout(param.getNetVerifyTimeout(), TimeUnit.SECONDS)
                                    .onErrorReturn(new Func1<Throwable, Boolean>() {
                                        @Override
                                        public Boolean call(Throwable throwable) {
                                            // A timeout or any verification error becomes a failed
                                            // result here. It never reaches onErrorResumeNext, so
                                            // it does not trigger the web fallback.
                                            return false;
                                        }
                                    });
                        }
                        // Without net verification, the logger itself reports whether it joined
                        // the router. No timeout is applied on this path.
                        return (isSingle ? configHelper.verifyByLoggerObservableSingle(configParam.getRouterSSID(), configParam.getRouterPwd(), listener)
                                : configHelper.verifyByLoggerObservable(3, 5, configParam.getRouterSSID(), configParam.getRouterPwd(), listener))
                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Throwable throwable) {
                                        // Errors here also count as failure rather than falling
                                        // back to the web page.
                                        return false;
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        // Only errors from the configuration flow itself, or from first(), reach
                        // this fallback.
                        return webConfigOrFail(configParam);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // Results arrive on the main thread because of observeOn above. finish()
                        // removes the form, so Back does not return to it.
                        startActivity(new Intent(mPActivity, success ? ApModeSuccessActivity.class : ApModeFailedActivity.class));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors still left, such as those from the web fallback, open the failed
                        // screen.
                        startActivity(new Intent(mPActivity, ApModeFailedActivity.class));
                        finish();
                    }
                });
    }

    /**
     * When the AT commands fail, the logger's web page takes the router instead, if allowed.
     */
    private Observable<Boolean> webConfigOrFail(ConfigParam configParam) {
        // When web configuration is turned off, a failed command run simply ends as failure.
        if (!ParamInstance.getInstance().isUseWebConfig()) {
            return Observable.just(false);
        }
        // The request gets the application context and the authorization that
        // HttpUtil.parseAuthorization returns.
        return WebConfigHelper.configObservableWeb(mAppContext, configParam.getRouterSSID(), configParam.getRouterPwd(),
                HttpUtil.parseAuthorization());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the chain, so no screen is started and finish is not called after
        // the activity is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
