/*
 * Two small Android helpers: an intent that opens the system Wi-Fi settings screen, and a setter
 * that gives a view a background drawable.
 */
package com.draradex.commonutil.apputil;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;

public class CompatUtil {

    /**
     * Intent for the system Wi-Fi settings screen.
     */
    public static Intent openWiFiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets the intent be started from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void setViewBackGround(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
