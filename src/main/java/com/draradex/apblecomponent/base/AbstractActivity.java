package com.draradex.apblecomponent.base;

import android.os.Bundle;

import com.draradex.apblecomponent.utils.ActivityManager;

/**
 * Base for the Bluetooth connect screens; like the config library's base it keeps each instance
 * on this component's activity stack.
 */
public class AbstractActivity extends com.draradex.basecomponent.activity.AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed only after super.onCreate has run, so the stack holds only screens that got that
        // far.
        ActivityManager.getStackManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed on destroy, so the stack never keeps a finished screen.
        ActivityManager.getStackManager().removeActivity(this);
    }
}
