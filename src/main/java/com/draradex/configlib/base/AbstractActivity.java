/*
 * Base activity for configlib screens. It pushes each instance onto the ActivityManager stack in
 * onCreate and removes it in onDestroy, so popAllActivitys can close the whole flow. It wraps the
 * base context with the language index stored under SharedPreKey.LAN, defaulting to 0. Incoming
 * override configurations are replaced by the base context's configuration, and only their uiMode
 * is kept.
 */
package com.draradex.configlib.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.utils.ActivityManager;

public class AbstractActivity extends com.draradex.basecomponent.activity.AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getStackManager().removeActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The preference is read on every attach, so a language change applies to activities
        // created after it is saved.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, SharedPrefUtil.getInt(newBase, SharedPreKey.LAN, 0)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // A null override skips the copy and goes to super unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo overwrites every field, including locale and font scale, with the values from
            // the language-wrapped base context. Only the uiMode saved on the line above survives,
            // restored on the next line.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
