/*
 * Lets the user recover from a failed configuration attempt. Retry routes back to a form screen
 * chosen by the shared ConfigParam's config type. The web, text-help and video-help actions first
 * call WiFiUtil.checkIsConnectAP, and when it returns a non-empty SSID they show a dialog offering
 * the system Wi-Fi settings or going on anyway. The help rows appear only when SharedPrefUtil
 * holds a value under the matching key, and the same keys later supply the URLs that are opened.
 * The retry, web, help and log actions all post an UploadLogEvent whose last flag is false, and a
 * debug-only button opens DebugLogActivity.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.WiFiUtil;

import org.greenrobot.eventbus.EventBus;

public class ApModeFailedActivity extends AbstractActivity {

    /**
     * Read once in onCreate from the ParamInstance singleton and used only by the retry handler;
     * when it is null, retry records its log entry and posts the event but navigates nowhere.
     */
    private ConfigParam configParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_failed_activity);

        // The entry is written before the views are wired, so it is recorded as soon as the screen
        // is created, whichever action follows.
        WiFiLoggerHelper.addLog(mAppContext, 1027, 1, "");
        configParam = ParamInstance.getInstance().getConfigParam();

        ARouter.getInstance().inject(this);

        SubButton btnReturn = (SubButton) this.findViewById(R.id.btnReturn);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WiFiLoggerHelper.addLog(mAppContext, 1028, 1, "");
                EventBus.getDefault()
                        .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));
                // A null configParam ends the handler here, so pressing the button leaves the user
                // on this screen.
                if (configParam != null) {
                    // The literal-first equals is safe when getConfigType() returns null.
                    // "smartlink" goes to SmartLinkReloadActivity, "smartblelink" goes to
                    // SmartBleLinkWiFiFormActivity, and any other value, null included, goes to
                    // ApModeWiFiFormDataActivity.
                    if ("smartlink".equals(configParam.getConfigType())) {
                        // All three branches pass the same five extras under the same keys, so
                        // each target can read them alike. CLEAR_TOP with SINGLE_TOP reuses an
                        // existing instance of the target and drops the activities above it
                        // instead of stacking a new copy.
                        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkReloadActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    } else if ("smartblelink".equals(configParam.getConfigType())) {
                        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    }
                }
            }
        });

        SubButton btnWeb = (SubButton) this.findViewById(R.id.btnWeb);
        btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check guards the web and both help actions; only the tag passed to
                // showWiFiTip differs, and it decides what the dialog's second button resumes.
                String ssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(ssid)) {
                    // Tag 3 makes the dialog's continue button call toWeb, matching the direct
                    // call in the else branch.
                    showWiFiTip(ssid, 3);
                } else {
                    toWeb();
                }
            }
        });

        LinearLayout lyTextHelp = (LinearLayout) this.findViewById(R.id.lyTextHelp);
        lyTextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(ssid)) {
                    showWiFiTip(ssid, 1);
                } else {
                    toTextHelp();
                }
            }
        });

        LinearLayout lyVideoHelp = (LinearLayout) this.findViewById(R.id.lyVideoHelp);
        lyVideoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(ssid)) {
                    showWiFiTip(ssid, 2);
                } else {
                    toVideoHelp();
                }
            }
        });

        // Row visibility uses the same preference keys that toTextHelp and toVideoHelp read later,
        // so a row is shown only when its later lookup would find a non-empty URL.
        String helpDoc = SharedPrefUtil.getString(mAppContext, "wifiAP_DOC");
        if (!TextUtils.isEmpty(helpDoc)) {
            lyTextHelp.setVisibility(View.VISIBLE);
        } else {
            lyTextHelp.setVisibility(View.GONE);
        }
        String helpVideo = SharedPrefUtil.getString(mAppContext, "wifiAP_VIDEO");
        if (!TextUtils.isEmpty(helpVideo)) {
            lyVideoHelp.setVisibility(View.VISIBLE);
        } else {
            lyVideoHelp.setVisibility(View.GONE);
        }

        SubButton btnLog = (SubButton) this.findViewById(R.id.btnLog);
        // The log button is visible and has a listener only when DebugLogHelper reports debug
        // mode; otherwise it is hidden and never wired.
        if (DebugLogHelper.getInstance().isDebug()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault()
                            .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));
                    DebugLogActivity.startFrom(mPActivity);
                }
            });
        } else {
            btnLog.setVisibility(View.GONE);
        }

    }

    /**
     * The tag picks the action for the negative button: 1 text help, 2 video help, 3 web page. Any
     * other value leaves that button with nothing to do beyond the dialog's own handling.
     */
    private void showWiFiTip(String ssid, final int tag) {
        CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.configlib_configresultactivity_9))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_10),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system Wi-Fi settings by action string and does not
                                // continue the pending action; the user must press the button
                                // again after switching networks.
                                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                                startActivity(intent);
                            }
                        })

                .setNegativeButton(getResources().getString(R.string.configlib_configresultactivity_11),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (tag == 1) {
                                    toTextHelp();
                                } else if (tag == 2) {
                                    toVideoHelp();
                                } else if (tag == 3) {
                                    toWeb();
                                }
                            }
                        });

        CustomAlertDialog customAlertDialog = customBuilder.create();
        customAlertDialog.show();
    }

    private void toWeb() {
        // The event is posted before the URL is resolved, so it is sent even if no page opens.
        EventBus.getDefault()
                .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));
        String configUrl = SharedPrefUtil.getString(mAppContext, "webDeviceConfigUrl");
        // A missing or empty stored URL falls back to the value parsed by
        // ConfigUtil.parseWebDeviceConfigUrl.
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = ConfigUtil.parseWebDeviceConfigUrl(mPActivity);
        }
        // ACTION_VIEW on the URI lets the system choose the handler for the address.
        Uri webUri = Uri.parse(configUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
        startActivity(intent);
    }

    private void toTextHelp() {
        WiFiLoggerHelper.addLog(mAppContext, 1076, 1, "");
        EventBus.getDefault()
                .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));
        String url = SharedPrefUtil.getString(mAppContext, "wifiAP_DOC");
        // When the preference is empty, nothing opens, but the log entry and event above have
        // already been recorded.
        if (!TextUtils.isEmpty(url)) {
            Uri adUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, adUri);
            startActivity(intent);
        }
    }

    private void toVideoHelp() {
        WiFiLoggerHelper.addLog(mAppContext, 1077, 1, "");
        EventBus.getDefault()
                .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));
        String url = SharedPrefUtil.getString(mAppContext, "wifiAP_VIDEO");
        if (!TextUtils.isEmpty(url)) {
            Uri adUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, adUri);
            startActivity(intent);
        }
    }

}
