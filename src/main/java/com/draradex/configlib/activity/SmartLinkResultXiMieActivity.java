/*
 * Shows the screen for a failed smart-link configuration. It reads the logger serial, SSID, config
 * mode and frequency brand from the launching intent and forwards all four unchanged to whichever
 * activity the user picks next. The Return button goes back to SmartLinkFirstActivity. The
 * underlined link in the tip goes to SmartLinkReloadActivity. Before either navigation it logs an
 * event code through WiFiLoggerHelper and posts an UploadLogEvent on EventBus.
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
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

public class SmartLinkResultXiMieActivity extends AbstractActivity {

    SubImageButton btnBack;

    SubTextView tvTip;
    SubTextView tvReason;

    Button btnReturn;
    SubTextView tvTitle;

    private String loggerSn;
    private String loggerSSID;
    /**
     * Defaults to 2, the same fallback used when the intent carries no configMode extra.
     */
    private int configMode = 2;
    /**
     * Kept non-null: a missing extra is replaced with an empty string before it is forwarded.
     */
    private String loggerFrequencyBrand = "";

    ImageView ivKuaishan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_smartlink_result_kuaishan_activity);

        ARouter.getInstance().inject(this);
        // Records event code 2015 as soon as the screen is created, before any extras are read.
        WiFiLoggerHelper.addLog(mAppContext, 2015, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A null or empty SSID extra is rebuilt from the serial number, so the forwarded SSID is
        // filled whenever the serial allows it.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigUtil.getSSIDFromSn(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        tvTip = findViewById(R.id.tvTip);
        tvReason = findViewById(R.id.tvReason);
        btnReturn = findViewById(R.id.btnReturn);

        btnBack = findViewById(R.id.btnBack);
        // Delegates to the base class's onBackKey instead of handling the back navigation here.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.configlib_smartlink_ximie_activity_1));

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log call comes before the EventBus post, so the upload triggered by the
                // event can include event 2018.
                WiFiLoggerHelper.addLog(mAppContext, 2018, 1, "");
                EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                // CLEAR_TOP with SINGLE_TOP reuses an existing SmartLinkFirstActivity if one is in
                // the task and finishes the activities above it, including this one.
                ARouter.getInstance()
                        .build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
            }
        });

        SpanUtils spanUtils = new SpanUtils(mPActivity);
        // Builds the tip as two appended strings. The setters chained after the second append
        // underline it, size it at 14 and make it clickable.
        SpanUtils spanUtils1 = spanUtils.append(getString(R.string.configlib_smartlink_failed_common_activity_3))
                .setFontSize(14, true)
                .append(getString(R.string.configlib_smartlink_failed_common_activity_4))
                .setFontSize(14, true)
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WiFiLoggerHelper.addLog(mAppContext, 2020, 1, "");
                        EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), false));

                        // No flags are set here, so the reload screen is pushed on top and this
                        // activity stays in the back stack.
                        ARouter.getInstance()
                                .build("/com/draradex/configlib/activity/SmartLinkReloadActivity", "configlib")
                                .withString("loggerSn", loggerSn)
                                .withString("loggerSSID", loggerSSID)
                                .withInt("configMode", configMode)
                                .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                                .navigation();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            // A transparent highlight stops the TextView from flashing a
                            // background when the link is tapped. The draw state then colours the
                            // link and forces the underline.
                            tvTip.setHighlightColor(ContextCompat.getColor(mAppContext, R.color.transparent));
                            ds.setColor(ContextCompat.getColor(mAppContext, R.color.configlib_title_bg_color1));
                            ds.setUnderlineText(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        tvTip.setText(spanUtils1.create());
        // Without a LinkMovementMethod the ClickableSpan would never receive taps.
        tvTip.setMovementMethod(new LinkMovementMethod());


        SpanUtils spanUtils2 = new SpanUtils(mPActivity);
        // Lists six reason strings, each followed by a blank line sized 15 that spaces the
        // entries. The closing size 13 and text colour calls style the last appended piece.
        spanUtils2.appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_5))
                .appendLine()
                .setFontSize(15)
                .appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_6))
                .appendLine()
                .setFontSize(15)
                .appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_7))
                .appendLine()
                .setFontSize(15)
                .appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_8))
                .appendLine()
                .setFontSize(15)
                .appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_9_1))
                .appendLine()
                .setFontSize(15)
                .appendLine(mPActivity.getString(R.string.configlib_smartlink_failed_common_activity_9))
                .appendLine()
                .setFontSize(15)
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.text_light_black));

        tvReason.setText(spanUtils2.create());

        ivKuaishan = findViewById(R.id.ivKuaishan);
        // Always shows the light-off image; nothing in this activity changes it afterwards.
        ivKuaishan.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_net_light_off));
    }
}
