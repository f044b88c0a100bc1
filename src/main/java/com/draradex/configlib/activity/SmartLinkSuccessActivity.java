/*
 * Ends the smart-link configuration flow from this screen. On creation it shows its layout,
 * records a log entry and wires the single button. The button posts an upload-log event and closes
 * every activity on the ActivityManager stack. It then navigates through ARouter to the path and
 * group held by RouterHelper. The stack close only reaches screens that the configlib base
 * activity pushed in its onCreate.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.utils.ActivityManager;
import com.draradex.configlib.utils.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

public class SmartLinkSuccessActivity extends AbstractActivity {
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_smartlink_success_activity);
        ARouter.getInstance().inject(this);
        // Written once per creation, before any user action, so recreating the screen (for example
        // on rotation) writes the entry again.
        WiFiLoggerHelper.addLog(mAppContext, 2012, 1, "");

        btnNext = findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successToNext();
            }
        });
    }

    private void successToNext() {
        // Posted on the default EventBus with the system code, the current time and true; whatever
        // subscribes handles the upload, and this call does not wait for it.
        EventBus.getDefault().post(new UploadLogEvent(ParamInstance.getInstance().getSystemCode(), DateTimeUtil.getCurrentDateLong(), true));

        // Runs before navigation so the configuration screens, including this one, are already
        // finishing when the target opens; activities not derived from the configlib base are not
        // on this stack and stay open.
        ActivityManager.getStackManager().popAllActivitys();

        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP with SINGLE_TOP
        // reuses an existing target instance in the task instead of stacking a new one.
        ARouter.getInstance().build(RouterHelper.getInstance().getRouterPath(), RouterHelper.getInstance().getRouterGroup()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
    }

}
