/*
 * Collects the router SSID and password for Bluetooth configuration, stores them in ParamInstance
 * as a ConfigParam, and then routes to the configuration screen. onCreate reads the logger's
 * identity from the launching Intent and falls back to derived values where extras are missing. It
 * also prefills the SSID from the phone's current Wi-Fi. onResume runs after onCreate and on every
 * return to the screen; it shows, updates or dismisses tipDialog depending on whether Wi-Fi and
 * Bluetooth are both on. The Next button builds the ConfigParam from the fields loaded in onCreate
 * plus what the user typed.
 */
package com.draradex.configlib.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import com.draradex.configlib.dialog.HaveNotConnectWifiAndBlueDialog;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;

/**
 * Bluetooth configuration form: with Wi-Fi and Bluetooth on (HaveNotConnectWifiAndBlueDialog
 * guides the user until they are), the user enters the router's SSID and password, which go to
 * the Bluetooth configuration run (the host's SmartBleLinkConfigActivity) through ConfigParam.
 */
@Route(path = "/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", group = "configlib")
public class SmartBleLinkWiFiFormActivity extends AbstractActivity {

    private EditText etSSID;
    private EditText etPwd;

    private String loggerSn;
    private String loggerSSID;
    private String configType;
    /**
     * Starts at 2 and is replaced by the Intent extra, which also defaults to 2 when absent.
     */
    private int configMode = 2;
    /**
     * Kept non-null: a null extra becomes "", so the tips text, the dialog and ConfigParam never
     * receive null from this field.
     */
    private String loggerFrequencyBrand = "";

    private WiFiHelper wiFiHelper;
    /**
     * Non-null only while a dialog created by onResume is in use; it is reset to null once both
     * radios are on, so a later failure builds a fresh dialog.
     */
    private HaveNotConnectWifiAndBlueDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_wifi_form_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A missing or empty loggerSSID extra is derived from the serial number instead.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configType = intent.getStringExtra("configType");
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
        tvTitle.setText(getString(R.string.configlib_smartblelink_form_title));
        // The layout is shared with SmartLinkSecActivity, which also hides this view.
        findViewById(R.id.tvAuth).setVisibility(View.GONE);
        SubTextView tvFrequencyTips = findViewById(R.id.tvFrequencyTips);
        tvFrequencyTips.setText(ConfigUtil.parseWiFiFrequencyBandTips(mPActivity, loggerFrequencyBrand));
        etSSID = findViewById(R.id.etSSID);
        etPwd = findViewById(R.id.etPwd);
        // The SSID is prefilled only when the phone reports a connection. Android reports the SSID
        // wrapped in double quotes, so it is unquoted before display.
        WifiInfo wifiInfo = wiFiHelper.getCurrentWifiInfo();
        if (WiFiUtil.isConnectToSomeWiFi(wifiInfo)) {
            etSSID.setText(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()));
        }

        SubButton btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SSID is trimmed and an empty one stops here with a toast, storing nothing.
                // The password below is taken as typed, untrimmed, and may be empty.
                String routerSSID = etSSID.getText().toString().trim();
                if (TextUtils.isEmpty(routerSSID)) {
                    ToastUtil.showShort(mPActivity, getString(R.string.configlib_router_ssid_empty));
                    return;
                }
                ConfigParam configParam = new ConfigParam();
                configParam.setLoggerSn(loggerSn);
                configParam.setLoggerSSID(loggerSSID);
                configParam.setLoggerFrequencyBrand(loggerFrequencyBrand);
                configParam.setRouterSSID(routerSSID);
                configParam.setRouterPwd(etPwd.getText().toString());
                configParam.setConfigType(configType);
                configParam.setConfigMode(configMode);
                // The BLE name is derived from the serial number on each click rather than passed
                // in.
                configParam.setBleName(ConfigUtil.getBleNameFromSn(loggerSn));
                // The shared ConfigParam is replaced before navigation, so it is already in place
                // when the route opens; the router SSID is also recorded separately in
                // WiFiLoggerDataInstance.
                ParamInstance.getInstance().setConfigParam(configParam);
                WiFiLoggerDataInstance.getInstance().setRouterSSID(routerSSID);
                // the host app's configuration run, which also asks its cloud for the logger
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkConfigActivity", "configlib").navigation(mPActivity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return, e.g. from the settings the dialog opened.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service or a null adapter (no Bluetooth hardware) counts as off in the
        // checks below.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean wifiOn = wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
        boolean bleOn = adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
        // With both radios on, any open dialog is dismissed. dismissAllowingStateLoss is used
        // because the fragment manager may already have saved its state.
        if (wifiOn && bleOn) {
            if (tipDialog != null) {
                tipDialog.dismissAllowingStateLoss();
                tipDialog = null;
            }
            return;
        }
        // The first failing check creates and shows the dialog; later failing checks only push the
        // current states into it. For example, Wi-Fi on and Bluetooth off shows the dialog;
        // returning with Bluetooth still off then takes the else branch.
        if (tipDialog == null) {
            tipDialog = new HaveNotConnectWifiAndBlueDialog();
            tipDialog.setLoggerFrequencyBrand(loggerFrequencyBrand);
            tipDialog.setActionListener(new HaveNotConnectWifiAndBlueDialog.ActionListener() {
                @Override
                public void onBackClicked() {
                    // Backing out of the dialog closes this screen as well.
                    tipDialog.dismissAllowingStateLoss();
                    finish();
                }
            });
            tipDialog.singletonShow(getSupportFragmentManager(), "FragmentDialog");
        } else {
            // A missing adapter or manager is reported to the dialog as STATE_OFF or
            // WIFI_STATE_DISABLED.
            tipDialog.setBlueState(adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState());
            tipDialog.setWifiState(wifiManager == null ? WifiManager.WIFI_STATE_DISABLED : wifiManager.getWifiState());
            tipDialog.notifyUiChanged();
        }
    }
}
