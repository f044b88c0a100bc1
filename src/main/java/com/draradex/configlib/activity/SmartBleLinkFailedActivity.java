/*
 * Presents the follow-up choices of this configuration flow: a retry back to the Wi-Fi form, a
 * switch to SmartBleLinkReloadActivity, text and video help, and a log viewer when DebugLogHelper
 * reports debug mode. Most actions first post an UploadLogEvent built from ParamInstance's system
 * code and the current time, with false as its last argument, and several also record a
 * WiFiLoggerHelper entry. Retry and reload both read the shared ConfigParam from ParamInstance and
 * navigate through ARouter only when it exists and has a non-empty logger serial. The help entries
 * go through showWiFiTip when WiFiUtil.checkIsConnectAP returns a non-empty value, and otherwise
 * straight to toTextHelp or toVideoHelp.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.WiFiUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartBleLinkFailedActivity", group = "configlib")
public class SmartBleLinkFailedActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartblelink_failed_activity);

        ARouter.getInstance().inject(this);

        SubButton btnReturn = (SubButton) findViewById(R.id.btnReturn);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log code 4032 and the event below are recorded on every press, even when the
                // ConfigParam check then skips navigation.
                WiFiLoggerHelper.addLog(mAppContext, 4032, 1, "");

                EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                ConfigParam configParam = ParamInstance.getInstance().getConfigParam();

                // A null ConfigParam or an empty serial leaves the press with no visible effect
                // beyond the log entry and the posted event.
                if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerSn())) {
                    // configType is fixed to "smartblelink" here. With CLEAR_TOP plus SINGLE_TOP,
                    // a form instance already in the task is brought forward, the activities above
                    // it are finished, and it receives these extras through onNewIntent instead of
                    // being recreated.
                    ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                        .withString("loggerSn", configParam.getLoggerSn())
                        .withString("loggerSSID", configParam.getLoggerSSID())
                        .withString("configType", "smartblelink")
                        .withInt("configMode", configParam.getConfigMode())
                        .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                }
            }
        });

        SubButton btnAp = (SubButton) findViewById(R.id.btnAp);
        btnAp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                ConfigParam configParam = ParamInstance.getInstance().getConfigParam();

                // Unlike the retry path, this passes the stored configType, forces
                // isRecommendSmartlink to false and adds no intent flags.
                if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerSn())) {
                    ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkReloadActivity", "configlib")
                        .withString("loggerSn", configParam.getLoggerSn())
                        .withString("configType", configParam.getConfigType())
                        .withBoolean("isRecommendSmartlink", false)
                        .withInt("configMode", configParam.getConfigMode())
                        .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                        .navigation();
                }
            }
        });

        LinearLayout lyTextHelp = (LinearLayout) findViewById(R.id.lyTextHelp);

        lyTextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty result routes the user through the dialog first. The type argument
                // tells the dialog's negative button which help page to open next.
                String apBssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(apBssid)) {
                    // 1: text help
                    showWiFiTip(apBssid, 1);
                } else {
                    toTextHelp();
                }
            }
        });

        LinearLayout lyVideoHelp = (LinearLayout) findViewById(R.id.lyVideoHelp);

        lyVideoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apBssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(apBssid)) {
                    // 2: video help
                    showWiFiTip(apBssid, 2);
                } else {
                    toVideoHelp();
                }
            }
        });

        // Each help entry is shown only when a URL is stored under its preference key. toTextHelp
        // and toVideoHelp read the key again at click time, so a value removed later still logs
        // and posts but opens nothing.
        String urldoc = SharedPrefUtil.getString(mAppContext, "bluetoothManual_DOC");
        if (!TextUtils.isEmpty(urldoc)) {
            lyTextHelp.setVisibility(View.VISIBLE);
        } else {
            lyTextHelp.setVisibility(View.GONE);
        }

        String urlvideo = SharedPrefUtil.getString(mAppContext, "bluetoothManual_VIDEO");
        if (!TextUtils.isEmpty(urlvideo)) {
            lyVideoHelp.setVisibility(View.VISIBLE);
        } else {
            lyVideoHelp.setVisibility(View.GONE);
        }

        SubButton btnLog = (SubButton) findViewById(R.id.btnLog);
        // The log button gets a listener only in debug mode; in any other mode it is hidden and
        // never wired.
        if (DebugLogHelper.getInstance().isDebug()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                    DebugLogActivity.startFrom(mPActivity);
                }
            });
        } else {
            btnLog.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Dialog
     */
    private void showWiFiTip(String wifiName, int type) {
        // The positive button opens the system Wi-Fi settings and leaves this screen on the stack.
        // The negative button continues to the help chosen by type, where 1 opens the text help, 2
        // opens the video help and any other value opens nothing.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.configlib_configresultactivity_9))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_10), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.configlib_configresultactivity_11), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            toTextHelp();
                        } else if (type == 2) {
                            toVideoHelp();
                        }
                    }
                }).create();
        customAlertDialog.show();
    }

    private void toTextHelp() {
        // Log 4033 and the event are recorded before the URL is checked, so both happen even when
        // no document URL is stored.
        WiFiLoggerHelper.addLog(mAppContext, 4033, 1, "");

        EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

        String url = SharedPrefUtil.getString(mAppContext, "bluetoothManual_DOC");
        // The URL is handed to ACTION_VIEW and the system chooses the viewer. startActivity throws
        // ActivityNotFoundException if no installed app can handle the URI.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void toVideoHelp() {
        // Same sequence as toTextHelp, using log code 4034 and the video preference key.
        WiFiLoggerHelper.addLog(mAppContext, 4034, 1, "");

        EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

        String url = SharedPrefUtil.getString(mAppContext, "bluetoothManual_VIDEO");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
