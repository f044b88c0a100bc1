/*
 * First step of a configuration sequence. It reads the logger serial, SSID, Wi-Fi password, uid
 * and frequency-band value from the launching intent. It shows a band-specific tip from
 * ConfigUtil.parseWiFiFrequencyBandTipsGrowatt1. On Next it forwards the same five values to the
 * next configuration screen through ARouter. Back goes through onBackKey.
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
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ConfigUtil;

@Route(path = "/com/draradex/configlib/activity/GrowattConfigFirstActivity", group = "configlib")
public class GrowattConfigFirstActivity extends AbstractActivity {

    private SubImageButton btnBack;
    private SubTextView tvTitle;
    private SubTextView tvInfo;
    private Button btnNext;
    private SubTextView tvHowSet;
    private SubTextView tvFrequencyTips;

    private String loggerSn;
    private String loggerSSID;
    private String loggerWifiPwd;
    private String uid;
    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_growatt_config_frist_activity);

        ARouter.getInstance().inject(this);

        WiFiLoggerHelper.addLog(mAppContext, 3001, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // An empty or missing SSID is derived from the serial with ConfigUtil.getSSIDFromSn, so
        // callers may pass only the serial.
        if(TextUtils.isEmpty(loggerSSID)){
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        loggerWifiPwd = intent.getStringExtra("loggerWifiPwd");
        uid = intent.getStringExtra("uid");
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // getStringExtra overwrites the "" field initializer, so a missing extra would otherwise
        // be null. Normalising it here keeps both the tip lookup and the forwarded extra from
        // receiving null.
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        btnBack = (SubImageButton) this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        tvTitle = (SubTextView) this.findViewById(R.id.tvTitle);
        btnNext = (Button) this.findViewById(R.id.btnNext);
        tvHowSet = (SubTextView) this.findViewById(R.id.tvHowSet);
        tvFrequencyTips = (SubTextView) this.findViewById(R.id.tvFrequencyTips);
        String tips = ConfigUtil.parseWiFiFrequencyBandTipsGrowatt1(mPActivity, loggerFrequencyBrand);
        tvFrequencyTips.setText(tips);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No intent flags are set, so the next screen is stacked on this one and pressing
                // back there returns here. The keys match those read in onCreate, so the next step
                // receives the values under the same names.
                ARouter.getInstance().build("/com/draradex/configlib/activity/GrowattConfigSecActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerSSID", loggerSSID)
                        .withString("loggerWifiPwd", loggerWifiPwd)
                        .withString("uid", uid)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

    }
}
