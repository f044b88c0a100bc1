/*
 * Shows a screen whose next button opens ApModeWiFiFormDataActivity. It prefers the shared
 * ConfigParam from ParamInstance and falls back to the extras this activity was started with. init
 * copies those extras into fields, derives a missing SSID from the serial through ConfigUtil,
 * replaces a null frequency brand with an empty string, and then binds the back and next buttons.
 * init runs from onCreate and again from onNewIntent, so the views are looked up and the listeners
 * replaced each time.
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
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.utils.ConfigUtil;

@Route(path = "/com/draradex/configlib/activity/SmartBleLinkReloadActivity", group = "configlib")
public class SmartBleLinkReloadActivity extends AbstractActivity {

    private SubImageButton btnBack;

    private SubTextView tvTitle;

    private Button btnNext;

    private String loggerSn;

    private String loggerSSID;

    private String mConfigType;

    /**
     * Matches the default that init passes to getIntExtra, so the field holds 2 whenever the extra
     * is absent.
     */
    private int configMode = 2;

    private String loggerFrequencyBrand = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartblelink_reload_layout);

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
        // An empty or missing SSID extra is derived from the serial; what a null serial yields
        // depends on ConfigUtil.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        mConfigType = intent.getStringExtra("configType");
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // Normalised so that the value forwarded to the next screen is never null.
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        btnBack = (SubImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });

        tvTitle = (SubTextView) findViewById(R.id.tvTitle);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigParam configParam = ParamInstance.getInstance().getConfigParam();

                // The shared ConfigParam takes priority whenever it has a non-empty serial, even
                // if this activity's own extras differ. isRecommendSmartlink is forced to false on
                // both paths.
                if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerSn())) {
                    ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                            .withString("loggerSn", configParam.getLoggerSn())
                            .withString("loggerSSID", configParam.getLoggerSSID())
                            .withString("configType", configParam.getConfigType())
                            .withBoolean("isRecommendSmartlink", false)
                            .withInt("configMode", configParam.getConfigMode())
                            .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                            .navigation();
                } else {
                    // The fallback runs only with a non-empty serial from the extras. If neither
                    // source has a serial, the press does nothing.
                    if (!TextUtils.isEmpty(loggerSn)) {
                        ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                                .withString("loggerSn", SmartBleLinkReloadActivity.this.loggerSn)
                                .withString("loggerSSID", loggerSSID)
                                .withString("configType", mConfigType)
                                .withBoolean("isRecommendSmartlink", false)
                                .withInt("configMode", configMode)
                                .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                                .navigation();
                    }
                }
            }
        });
    }
}
