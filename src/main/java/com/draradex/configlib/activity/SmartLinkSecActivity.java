/*
 * Takes the router password while the phone is connected to that router. It stores the full
 * ConfigParam in ParamInstance and the router SSID and MAC in WiFiLoggerDataInstance, then starts
 * SmartLinkHelper with the password and the router's BSSID. onCreate reads the logger's identity
 * from the Intent, prefills the read-only SSID field from the current connection, and builds the
 * helper. The helper's listener opens SmartLinkSuccessActivity, or SmartLinkResultXiMieActivity on
 * failure, and finishes this screen either way. onDestroy calls stopConfig on the helper.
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
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.SmartLinkHelper;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;

/**
 * Second SmartLink step: with the phone on the router, the user enters its password and
 * SmartLinkHelper hands it to the logger in SmartLink mode. Ends in SmartLinkSuccessActivity or
 * SmartLinkResultXiMieActivity.
 */
@Route(path = "/com/draradex/configlib/activity/SmartLinkSecActivity", group = "configlib")
public class SmartLinkSecActivity extends AbstractActivity {

    private EditText etSSID;
    private EditText etPwd;

    private String loggerSn;
    private String loggerSSID;
    /**
     * Starts at 2 and is replaced by the Intent extra, which also defaults to 2.
     */
    private int configMode = 2;
    /**
     * A null extra becomes "", so the tips text, the failure Intent and ConfigParam never get null
     * from this field.
     */
    private String loggerFrequencyBrand = "";

    private WiFiHelper wiFiHelper;
    private SmartLinkHelper smartLinkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as SmartBleLinkWiFiFormActivity, with tvAuth hidden in both.
        setContentView(R.layout.configlib_wifi_form_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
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
        tvTitle.setText(getString(R.string.configlib_smartlink_sec_title));
        findViewById(R.id.tvAuth).setVisibility(View.GONE);
        SubTextView tvFrequencyTips = findViewById(R.id.tvFrequencyTips);
        // Uses the SmartLink variant of the frequency-band tips.
        tvFrequencyTips.setText(ConfigUtil.parseWiFiFrequencyBandTipsSmartLink(mPActivity, loggerFrequencyBrand));
        etSSID = findViewById(R.id.etSSID);
        etPwd = findViewById(R.id.etPwd);
        // SmartLink sends on the router the phone is on, so the SSID is that router's.
        etSSID.setEnabled(false);
        // The field is filled only at creation; if the phone is not connected then, it stays
        // empty.
        WifiInfo wifiInfo = wiFiHelper.getCurrentWifiInfo();
        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
            etSSID.setText(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()));
        }

        smartLinkHelper = new SmartLinkHelper(mPActivity, new SmartLinkHelper.SmartLinkResultListener() {
            @Override
            public void onConfigSuccess() {
                startActivity(new Intent(mPActivity, SmartLinkSuccessActivity.class));
                finish();
            }

            @Override
            public void onConfigFailed() {
                // The failure screen receives the same four extras this screen reads at start.
                // configType is not passed, since it is always "smartlink" here.
                Intent failed = new Intent(mPActivity, SmartLinkResultXiMieActivity.class);
                failed.putExtra("loggerSn", loggerSn);
                failed.putExtra("loggerSSID", loggerSSID);
                failed.putExtra("configMode", configMode);
                failed.putExtra("loggerFrequencyBrand", loggerFrequencyBrand);
                startActivity(failed);
                finish();
            }
        });

        SubButton btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked again on click. The router SSID and BSSID come from
                // this fresh WifiInfo, not from etSSID, so a network change since the screen
                // opened is picked up. If the phone is disconnected, a toast is shown and nothing
                // is stored or started.
                WifiInfo current = wiFiHelper.getCurrentWifiInfo();
                if (!WiFiUtil.isConnectToSomeWiFi(current)) {
                    ToastUtil.showShort(mPActivity, getString(R.string.configlib_wifi_disconnect_tip));
                    return;
                }
                // Taken as typed, untrimmed, and may be empty.
                String routerPwd = etPwd.getText().toString();
                ConfigParam configParam = new ConfigParam();
                configParam.setLoggerSn(loggerSn);
                configParam.setLoggerSSID(loggerSSID);
                configParam.setLoggerFrequencyBrand(loggerFrequencyBrand);
                configParam.setRouterSSID(WiFiUtil.convertToNoQuotedString(current.getSSID()));
                configParam.setRouterBSSID(current.getBSSID());
                configParam.setRouterPwd(routerPwd);
                // Fixed to "smartlink" rather than read from the Intent.
                configParam.setConfigType("smartlink");
                configParam.setConfigMode(configMode);
                ParamInstance.getInstance().setConfigParam(configParam);
                WiFiLoggerDataInstance.getInstance().setRouterSSID(configParam.getRouterSSID());
                WiFiLoggerDataInstance.getInstance().setRouterMac(current.getBSSID());
                // Started only after the shared state above is stored, so it is already set when a
                // result callback fires.
                smartLinkHelper.startConfig(routerPwd, current.getBSSID());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the one that follows finish() in either result
        // callback.
        smartLinkHelper.stopConfig();
    }
}
