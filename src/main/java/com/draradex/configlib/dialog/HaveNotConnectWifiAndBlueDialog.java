/*
 * Shows a full-screen panel for Wi-Fi and a panel for Bluetooth. For each radio that is off, it
 * shows a language-specific animated tip and a button that opens the system settings; for each
 * radio that is on, it shows a confirmation title, and the Wi-Fi panel also shows the connected
 * SSID. Radio states come from the arguments Bundle or the setters, and an unknown value of -1
 * makes the check methods query the system once and cache the result. notifyUiChanged redraws both
 * panels from these fields, and it needs onCreateView to have run first because the views and
 * context are assigned there. The back key is consumed, so the panel closes only through whatever
 * ActionListener does.
 */
package com.draradex.configlib.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.commonutil.apputil.CompatUtil;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.utils.ConfigUtil;

import pl.droidsonroids.gif.GifImageView;

public class HaveNotConnectWifiAndBlueDialog extends BaseFragmentDialog {

    /**
     * Assigned in onCreateView; the language lookup and the Wi-Fi query depend on it.
     */
    private Context mCtx;

    private GifImageView mGifImageviewWifi;
    private LinearLayout mlyWifiGifTip;
    private SubTextView mTvWifiTitle;
    private SubTextView tvFrequencyTips;
    private LinearLayout mlyWifiConfirmTip;
    private SubTextView mTvWiFiSSID;
    private SubButton mBtnNextWifi;
    private GifImageView mGifImageviewBle;
    private LinearLayout mlyBleGifTip;
    private SubTextView mTvBleTitle;
    private SubButton mBtnNextBle;
    private SubImageButton mBtnBack;
    /**
     * -1 means not yet known; checkBleIsOpen replaces it with the adapter's state on its first
     * call.
     */
    private int mBlueState = -1;
    /**
     * -1 means not yet known; checkWifiIsOpen replaces it with WifiManager's state on its first
     * call.
     */
    private int mWifiState = -1;
    private String mCurrentWifiSSID;
    private ActionListener mActionListener;
    /**
     * Passed to ConfigUtil to produce the frequency-band tip; onCreateView turns a null value into
     * an empty string.
     */
    private String loggerFrequencyBrand = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        configDialog();
        mCtx = getContext();
        View rootView = inflater.inflate(R.layout.configlib_smartblelink_tip_activity, null);
        // 设置最小宽度.
        rootView.setMinimumWidth(MeasureUtils.getScreenWidth(mCtx) - SizeUtils.dip2px(getContext(), 30) * 2);
        SubTextView tvTitle = (SubTextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setText("");
        mGifImageviewWifi = (GifImageView) rootView.findViewById(R.id.gifImageviewWifi);
        mTvWifiTitle = (SubTextView) rootView.findViewById(R.id.tvWifiTitle);
        mlyWifiGifTip = (LinearLayout) rootView.findViewById(R.id.lyWifiGifTip);
        mlyWifiConfirmTip = (LinearLayout) rootView.findViewById(R.id.lyWifiConfirmTip);
        mBtnNextWifi = (SubButton) rootView.findViewById(R.id.btnNextWifi);
        mTvWiFiSSID = (SubTextView) rootView.findViewById(R.id.tvWifiConnected);
        tvFrequencyTips = (SubTextView) rootView.findViewById(R.id.tvFrequencyTips);

        mGifImageviewBle = (GifImageView) rootView.findViewById(R.id.gifImageviewBle);
        mTvBleTitle = (SubTextView) rootView.findViewById(R.id.tvBleTitle);
        mlyBleGifTip = (LinearLayout) rootView.findViewById(R.id.lyBleGifTip);
        mBtnNextBle = (SubButton) rootView.findViewById(R.id.btnNextBle);
        mBtnBack = (SubImageButton) rootView.findViewById(R.id.btnBack);
        mBtnNextWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the intent that CompatUtil supplies for the Wi-Fi settings screen; the
                // dialog stays open underneath.
                Intent wifiSettingsIntent = CompatUtil.openWiFiSettings();
                startActivity(wifiSettingsIntent);
            }
        });
        mBtnNextBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent blueSettingsIntent = new Intent(
                        Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(blueSettingsIntent);
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    // The back image button is the only visible exit, and without a listener it
                    // does nothing.
                    mActionListener.onBackClicked();
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back consumes it, so the key neither dismisses nor cancels
                // the dialog; all other keys fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // When a Bundle is present, its values replace anything set through the setters. A missing
        // int key reads as 0 rather than -1, so that radio is treated as off without querying the
        // system.
        if (getArguments() != null) {
            mBlueState = getArguments().getInt("blueState");
            mWifiState = getArguments().getInt("wifiState");
            mCurrentWifiSSID = getArguments().getString("currentWifiSSID");
            loggerFrequencyBrand = getArguments().getString("loggerFrequencyBrand");
        }

        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        // The first draw happens here, after every view field has been found.
        notifyUiChanged();

        return rootView;
    }


    public interface ActionListener {
        void onBackClicked();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void configDialog() {
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
    }

    public void setBlueState(int blueState) {
        this.mBlueState = blueState;
    }

    public void setWifiState(int wifiState) {
        this.mWifiState = wifiState;
    }

    public void setCurrentWifiSSID(String currentWifiSSID) {
        this.mCurrentWifiSSID = currentWifiSSID;
    }

    public void setLoggerFrequencyBrand(String loggerFrequencyBrand) {
        this.loggerFrequencyBrand = loggerFrequencyBrand;
    }

    /**
     * If both radios are on, the method returns early, so the frequency-band tip is not updated in
     * that case. Otherwise each panel is chosen independently: Bluetooth off with Wi-Fi on shows
     * the Bluetooth tip next to the Wi-Fi confirmation.
     */
    public void notifyUiChanged() {
        if (checkBleIsOpen() && checkWifiIsOpen()) {
            showBleConfirm();
            showWifiConfirm(getCurrentWifiSSID());
            return;
        }
        if (!checkBleIsOpen()) {
            showBleGifTip();
        } else {
            showBleConfirm();
        }
        if (!checkWifiIsOpen()) {
            showWifiGifTip();
        } else {
            showWifiConfirm(getCurrentWifiSSID());
        }
        tvFrequencyTips.setText(ConfigUtil.parseWiFiFrequencyBandTips(mCtx, loggerFrequencyBrand));
    }

    private void showWifiGifTip() {
        mTvWifiTitle.setText(getString(R.string.configlib_smartblelink_3));
        mlyWifiGifTip.setVisibility(View.VISIBLE);
        mlyWifiConfirmTip.setVisibility(View.GONE);
        showWifiGif();
    }

    /**
     * A null or empty SSID is shown as empty text.
     */
    private void showWifiConfirm(String connectedWiFiName) {
        mTvWifiTitle.setText(getString(R.string.configlib_smartblelink_7));
        mlyWifiGifTip.setVisibility(View.GONE);
        mlyWifiConfirmTip.setVisibility(View.VISIBLE);
        mTvWiFiSSID.setText(TextUtils.isEmpty(connectedWiFiName) ? "" : connectedWiFiName);
    }


    private void showBleGifTip() {
        mTvBleTitle.setText(getString(R.string.configlib_smartblelink_5));
        mlyBleGifTip.setVisibility(View.VISIBLE);
        showBleGif();
    }

    /**
     * Hides the Bluetooth tip block; unlike the Wi-Fi side, there is no separate confirmation
     * block to show.
     */
    private void showBleConfirm() {
        mTvBleTitle.setText(getString(R.string.configlib_smartblelink_8));
        mlyBleGifTip.setVisibility(View.GONE);
    }

    private int getLanguage() {
        // The stored value 1 selects the _zh drawables and any other value selects the _en ones;
        // with no context this returns 2, so the _en drawables are used.
        return mCtx != null ? SharedPrefUtil.getInt(mCtx, SharedPreKey.LAN) : 2;
    }


    private void showBleGif() {

        if (getLanguage() == 1) {
            mGifImageviewBle.setImageResource(R.drawable.ic_bleconfig_blue_setting_tip_zh);
        } else {
            mGifImageviewBle.setImageResource(R.drawable.ic_bleconfig_blue_setting_tip_en);
        }
    }

    private void showWifiGif() {
        if (getLanguage() == 1) {
            mGifImageviewWifi.setImageResource(R.drawable.ic_bleconfig_wifi_setting_tip_zh);
        } else {
            mGifImageviewWifi.setImageResource(R.drawable.ic_bleconfig_wifi_setting_tip_en);
        }
    }

    private String getCurrentWifiSSID() {
        return mCurrentWifiSSID;
    }

    private boolean checkWifiIsOpen() {
        if (mWifiState == -1) {
            // The system is queried only while the state is still -1, and only state
            // WIFI_STATE_ENABLED counts as open.
            WifiManager wifiManager = (WifiManager) mCtx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiState = wifiManager.getWifiState();
        }
        return mWifiState == WifiManager.WIFI_STATE_ENABLED;
    }

    private boolean checkBleIsOpen() {
        if (mBlueState == -1) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter is recorded as STATE_OFF, so the Bluetooth tip is
            // shown.
            mBlueState = mBluetoothAdapter != null ? mBluetoothAdapter.getState() : BluetoothAdapter.STATE_OFF;
        }
        return mBlueState == BluetoothAdapter.STATE_ON;
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }
}
