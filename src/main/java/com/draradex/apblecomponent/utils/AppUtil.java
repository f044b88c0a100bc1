package com.draradex.apblecomponent.utils;

import com.draradex.commonutil.apputil.ActivityUtils;

/**
 * Starting and finishing screens: the helpers of commonutil's ActivityUtils
 * (startActivityForResult_, finish_) under this component's name.
 */
public class AppUtil extends ActivityUtils {
}
