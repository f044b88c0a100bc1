package com.draradex.ultrapermission.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class CompatUtil {

    /**
     * Intent for the system's details screen of the given app, where its permissions are set.
     */
    public static Intent openApplicationSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data is the URI "package:" plus the name, which tells the screen which app to show.
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }
}
