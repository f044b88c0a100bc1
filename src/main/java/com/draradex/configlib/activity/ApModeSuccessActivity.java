/*
 * Success screen of the configuration flow. Its Next button first calls WiFiUtil.checkIsConnectAP,
 * and a non-empty SSID shows a dialog offering the system Wi-Fi settings or continuing.
 * Continuing, directly or from the dialog, runs successToNext, which posts an UploadLogEvent with
 * its last flag true, clears the ActivityManager stack and routes to the path and group held by
 * RouterHelper. A debug-only button posts the same event and opens DebugLogActivity.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ActivityManager;
import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.WiFiUtil;

import org.greenrobot.eventbus.EventBus;

public class ApModeSuccessActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_success_activity);

        ARouter.getInstance().inject(this);
        WiFiLoggerHelper.addLog(mAppContext, 1026, 1, "");

        SubButton btnNext = (SubButton) this.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty SSID result defers the exit to the dialog; an empty one proceeds at
                // once.
                String ssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(ssid)) {
                    showWiFiTip(ssid);
                } else {
                    successToNext();
                }
            }
        });

        SubButton btnLog = (SubButton) this.findViewById(R.id.btnLog);
        if(DebugLogHelper.getInstance().isDebug()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last argument is true here, unlike the failure screen, so the upload is
                    // marked with the success flag.
                    EventBus.getDefault()
                            .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), true));
                    DebugLogActivity.startFrom(mPActivity);
                }
            });
        }else{
            btnLog.setVisibility(View.GONE);
        }

    }

    private void showWiFiTip(String ssid){
        CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.configlib_configresultactivity_9))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_10),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                                startActivity(intent);
                            }
                        })

                .setNegativeButton(getResources().getString(R.string.configlib_configresultactivity_11),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Continuing from the dialog takes the same exit path as the
                                // direct branch, so the event is posted exactly once for either
                                // route.
                                successToNext();
                            }
                        });
        CustomAlertDialog customAlertDialog = customBuilder.create();
        customAlertDialog.show();
    }

    private void successToNext() {
        EventBus.getDefault()
                .post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), true));
        // The ActivityManager stack is cleared first; the destination is then built from
        // RouterHelper's current path and group and opened with CLEAR_TOP, NEW_TASK and
        // SINGLE_TOP.
        ActivityManager.getStackManager().popAllActivitys();
        ARouter.getInstance().build(RouterHelper.getInstance().getRouterPath(), RouterHelper.getInstance().getRouterGroup())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

}
