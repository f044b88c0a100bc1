/*
 * Shows a screen whose next button posts an UploadLogEvent and then opens
 * ApModeWiFiFormDataActivity with the serial, SSID, config mode and frequency brand from the
 * launching intent. init fills those fields, derives a missing SSID from the serial via
 * ConfigUtil, replaces a null brand with an empty string and binds the buttons. It runs from both
 * onCreate and onNewIntent.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartLinkReloadActivity", group = "configlib")
public class SmartLinkReloadActivity extends AbstractActivity {


    /**
     * Package-private, and assigned in init through the generic findViewById, so no cast is
     * written.
     */
    SubImageButton btnBack;


    SubTextView tvTitle;


    Button btnNext;


    private String loggerSn;

    private String loggerSSID;

    private int configMode = 2;

    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartlink_reload_layout);

        ARouter.getInstance().inject(this);

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        init();
    }

    private void init() {
        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSSID)) {
            // As in the other setup screens, an empty SSID extra is derived from the serial, and
            // that serial may itself be null.
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before navigation on every press, with false as its last
                // argument.
                EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                // configType is always the literal "smartlink" here. Unlike
                // SmartBleLinkReloadActivity, there is no ParamInstance lookup and no empty-serial
                // check, so navigation happens even when loggerSn is null.
                ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                        .withString("loggerSn", SmartLinkReloadActivity.this.loggerSn)
                        .withString("loggerSSID", loggerSSID)
                        .withString("configType", "smartlink")
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });
    }
}
