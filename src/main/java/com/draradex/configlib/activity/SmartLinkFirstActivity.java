/*
 * Shows a setup step that forwards device details to SmartLinkSecActivity and offers a tappable
 * help line. init records log 2001 and reads the serial, SSID, config mode and frequency brand
 * from the launching intent. It derives a missing SSID from the serial, turns a null brand into an
 * empty string, and wires the back and next buttons. It also builds a styled clickable span whose
 * tap records log 2002 and shows SmartlinkModeSetTipDialog. init runs from both onCreate and
 * onNewIntent, so the log entry and the whole view setup repeat on each call.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.SmartlinkModeSetTipDialog;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ConfigUtil;

@Route(path = "/com/draradex/configlib/activity/SmartLinkFirstActivity", group = "configlib")
public class SmartLinkFirstActivity extends AbstractActivity {

    private SubImageButton btnBack;

    private SubTextView tvTitle;

    private Button btnNext;

    private String loggerSn;

    private String loggerSSID;

    private SubTextView tvHowSet;

    private int configMode = 2;

    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartlink_frist_activity);

        ARouter.getInstance().inject(this);

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        init();
    }

    private void init() {
        // Because this sits inside init rather than onCreate, it is recorded again every time
        // onNewIntent runs.
        WiFiLoggerHelper.addLog(mAppContext, 2001, 1, "");
        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSSID)) {
            // Fills the SSID from the serial when the extra is missing or empty, using the same
            // rule as the reload screens.
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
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

        tvHowSet = (SubTextView) findViewById(R.id.tvHowSet);

        // Next forwards only the fields read in init. It sends no configType, does not consult
        // ParamInstance, and navigates even when loggerSn is empty.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkSecActivity", "configlib")
                        .withString("loggerSn", SmartLinkFirstActivity.this.loggerSn)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

        // SpanUtils builds one span from the help string with size 12 and an underline, and
        // attaches a ClickableSpan that handles the tap.
        SpanUtils spanUtils = new SpanUtils(mPActivity)
                .append(getString(R.string.configlib_smartlink_first_activity_6)).setFontSize(12, true)
                .setUnderline().setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Log 2002 is recorded on each tap, before the dialog is shown.
                        WiFiLoggerHelper.addLog(mAppContext, 2002, 1, "");

                        // 显示提示框
                        SmartlinkModeSetTipDialog setTipDialog = new SmartlinkModeSetTipDialog();
                        setTipDialog.singletonShow(mPActivity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        // Runs whenever the span is drawn. It clears the TextView's press
                        // highlight and draws the span in dark gray without the ClickableSpan's
                        // own link underline. An exception here is only printed.
                        try {
                            tvHowSet.setHighlightColor(ContextCompat.getColor(mAppContext, R.color.transparent));
                            textPaint.setColor(ContextCompat.getColor(mAppContext, R.color.text_dark_gray));
                            textPaint.setUnderlineText(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        tvHowSet.setText(spanUtils.create());
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the help
        // line would not respond to taps.
        tvHowSet.setMovementMethod(new LinkMovementMethod());
    }
}
