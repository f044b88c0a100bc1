/*
 * On Next, the form stores a ConfigParam in ParamInstance and the router's SSID and BSSID in
 * WiFiLoggerDataInstance. It then asks GrowattConfigHelper to send the SSID, BSSID and password.
 * The helper reports back through the listener given at creation, which opens the success or
 * failed screen and finishes this one. onDestroy stops the helper. The SSID field starts filled
 * from whatever network the phone is on.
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
import com.draradex.configlib.help.GrowattConfigHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;

/**
 * Second step of the quick (EspTouch) configuration: with the phone on the router, the user
 * enters its password and GrowattConfigHelper hands it to the logger. Ends in
 * ApModeSuccessActivity or ApModeFailedActivity.
 */
@Route(path = "/com/draradex/configlib/activity/GrowattConfigSecActivity", group = "configlib")
public class GrowattConfigSecActivity extends AbstractActivity {

    private EditText etSSID;
    private EditText etPwd;

    private String loggerSn;
    private String loggerSSID;
    private String uid;
    /**
     * Reset to empty when the extra is missing, so the tips text and ConfigParam never see null.
     */
    private String loggerFrequencyBrand = "";

    private WiFiHelper wiFiHelper;
    private GrowattConfigHelper growattConfigHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_wifi_form_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSSID)) {
            // Without an SSID extra, the hotspot name is derived from the serial number.
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        // The uid goes to the helper together with the serial number.
        uid = intent.getStringExtra("uid");
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        wiFiHelper = new WiFiHelper(mPActivity);

        SubImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        SubTextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.configlib_growatt_config_sec_title));
        // The auth chooser is hidden, because this flow sends no auth or encryption settings.
        findViewById(R.id.tvAuth).setVisibility(View.GONE);
        SubTextView tvFrequencyTips = findViewById(R.id.tvFrequencyTips);
        tvFrequencyTips.setText(ConfigUtil.parseWiFiFrequencyBandTipsGrowatt(mPActivity, loggerFrequencyBrand));
        etSSID = findViewById(R.id.etSSID);
        etPwd = findViewById(R.id.etPwd);
        WifiInfo wifiInfo = wiFiHelper.getCurrentWifiInfo();
        // Unlike the AP form, any current network fills the SSID, since here the phone is on the
        // router.
        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
            etSSID.setText(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()));
        }

        // The helper is created once per screen with the serial number and uid. Its listener
        // finishes the screen whichever way the run ends.
        growattConfigHelper = new GrowattConfigHelper(mPActivity, new GrowattConfigHelper.GrowattConfigResultListener() {
            @Override
            public void onConfigSuccess() {
                startActivity(new Intent(mPActivity, ApModeSuccessActivity.class));
                finish();
            }

            @Override
            public void onConfigFailed() {
                startActivity(new Intent(mPActivity, ApModeFailedActivity.class));
                finish();
            }
        }, loggerSn, uid);

        SubButton btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String routerSSID = etSSID.getText().toString().trim();
                if (TextUtils.isEmpty(routerSSID)) {
                    ToastUtil.showShort(mPActivity, getString(R.string.configlib_router_ssid_empty));
                    return;
                }
                WifiInfo current = wiFiHelper.getCurrentWifiInfo();
                // The BSSID is known only when the phone is on the typed SSID. Otherwise null is
                // both sent and stored.
                String routerBSSID = WiFiUtil.isConnectToSSID(current, routerSSID) ? current.getBSSID() : null;
                String routerPwd = etPwd.getText().toString();
                ConfigParam configParam = new ConfigParam();
                configParam.setLoggerSn(loggerSn);
                configParam.setLoggerSSID(loggerSSID);
                // The logger's hotspot password is read from the launch intent only when Next is
                // pressed.
                configParam.setLoggerWifiPwd(intent.getStringExtra("loggerWifiPwd"));
                configParam.setLoggerFrequencyBrand(loggerFrequencyBrand);
                configParam.setRouterSSID(routerSSID);
                configParam.setRouterBSSID(routerBSSID);
                configParam.setRouterPwd(routerPwd);
                // The type and mode are fixed for this flow, unlike the AP form, which takes them
                // from the intent.
                configParam.setConfigType("growatt");
                configParam.setConfigMode(2);
                ParamInstance.getInstance().setConfigParam(configParam);
                WiFiLoggerDataInstance.getInstance().setRouterSSID(routerSSID);
                WiFiLoggerDataInstance.getInstance().setRouterMac(routerBSSID);
                // Next is not disabled, so each press starts the helper again with the current
                // form values.
                growattConfigHelper.startConfig(routerSSID, routerBSSID, routerPwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is created in onCreate, so it is present here. It is stopped whatever state
        // the run is in.
        growattConfigHelper.stopConfig();
    }
}
