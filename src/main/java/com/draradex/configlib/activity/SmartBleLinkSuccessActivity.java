/*
 * Shows the end screen of a configuration run and hands control to the destination registered in
 * RouterHelper. Creating the screen records log entry 4029. The next button checks
 * WiFiUtil.checkIsConnectAP: a non-empty result opens a dialog that either sends the user to the
 * system Wi-Fi settings or proceeds, and an empty result proceeds at once through successToNext.
 * Every UploadLogEvent posted here passes true as its last argument, whereas the failure and
 * reload screens pass false.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ActivityManager;
import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.WiFiUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartBleLinkSuccessActivity", group = "configlib")
public class SmartBleLinkSuccessActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recorded before setContentView, so the entry exists even if inflating the layout throws.
        WiFiLoggerHelper.addLog(mAppContext, 4029, 1, "");

        // Reuses the layout of the access-point success screen, so the btnNext and btnLog ids come
        // from that layout.
        setContentView(R.layout.configlib_ap_success_activity);

        ARouter.getInstance().inject(this);

        getIntent();

        SubButton btnNext = (SubButton) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apBssid = WiFiUtil.checkIsConnectAP(mPActivity);
                if (!TextUtils.isEmpty(apBssid)) {
                    showWiFiTip(apBssid);
                } else {
                    successToNext();
                }
            }
        });

        SubButton btnLog = (SubButton) findViewById(R.id.btnLog);
        // Debug mode alone decides whether the log button is shown and given a listener.
        if (DebugLogHelper.getInstance().isDebug()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), true));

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
    private void showWiFiTip(String wifiName) {
        // The positive button only opens the Wi-Fi settings and keeps this screen in place, so the
        // user can come back to it. Only the negative button continues the flow.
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
                        successToNext();
                    }
                }).create();
        customAlertDialog.show();
    }

    private void successToNext() {
        // Order matters here. The event is posted first, then the stack manager pops its tracked
        // activities, and only then is the destination built from RouterHelper's path and group.
        EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), true));

        ActivityManager.getStackManager().popAllActivitys();

        // CLEAR_TOP with SINGLE_TOP reuses an instance of the destination already in the task,
        // delivering to it through onNewIntent rather than stacking a duplicate.
        ARouter.getInstance().build(RouterHelper.getInstance().getRouterPath(), RouterHelper.getInstance().getRouterGroup())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }
}
