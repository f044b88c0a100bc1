/*
 * Static helpers for an Android app: they launch and finish activities with transition animations,
 * read the app's own package data, check whether another package is installed, switch the back
 * camera's torch, and return fixed answers to build checks. Every launch and finish helper calls
 * overridePendingTransition straight after startActivity, startActivityForResult or finish. They
 * use the shared open or close animation resources unless animations are passed in. The torch
 * helper is the only one with state: on SDK levels up to 24 it keeps the opened legacy Camera in a
 * static field between an on call and the matching off call.
 */
package com.taltafen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.draradex.sensor.R;
import com.taltafen.MainApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppUtil {

    /**
     * Holds the legacy Camera that changeFlashLight opened while the torch is on. It is set on an
     * on call and released and cleared on an off call, so it is non-null only between the two.
     */
    private static Camera sLegacyCamera;

    /**
     * Uses the shared open animations; the transition is overridden right after startActivity so
     * that it applies to this launch.
     */
    public static void startActivity_(Activity activity, Class<?> pClass) {
        Intent intent = new Intent(activity, pClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    /**
     * Null arguments are skipped, so the Intent then carries no extras; the caller's animation
     * resources replace the shared ones.
     */
    public static void startActivity_(Activity activity, Class<?> pClass, int enterAnim, int exitAnim, Bundle arguments) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivity_(Activity activity, Class<?> pClass, int enterAnim, int exitAnim) {
        Intent intent = new Intent(activity, pClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Starts the caller's Intent unchanged, so the caller sets any extras and flags.
     */
    public static void startActivity_(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivity_(Activity activity, Class<?> pClass, Bundle arguments) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }
    /**
     * addFlags ORs flag into the Intent's existing flags, for example FLAG_ACTIVITY_CLEAR_TOP,
     * before the extras are attached.
     */
    public static void startActivity_(Activity activity, Class<?> pClass, Bundle arguments,int flag) {
        Intent intent = new Intent(activity, pClass);
        intent.addFlags(flag);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }
    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    public static void startActivityForResult_(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivityForResult_(Activity activity, Class<?> pClass, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivityForResult_(Activity activity, Class<?> pClass, int enterAnim, int exitAnim, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The launch goes through the fragment, so the result is delivered to that fragment's
     * onActivityResult, while the animation is still overridden on the activity.
     */
    public static void startActivityForResult_(Activity activity, Fragment fragment, Class<?> pClass, int enterAnim, int exitAnim, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivityForResult_(Activity activity, Fragment fragment, Class<?> pClass, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, pClass);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    /**
     * Finishes with the shared close animations, the counterpart of the open animations used when
     * launching.
     */
    public static void finish_(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim);
    }

    public static void finish_(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads versionName of this app's own package, which can be null if none is declared. On any
     * failure it prints the trace and returns a fixed fallback string.
     */
    public static String getVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.2";
        }
    }

    /**
     * Prefixes the version with V, so 2.4 gives V2.4; null stays null.
     */
    public static String getVersionV(Context context) {
        String version = getVersion(context);
        return version == null ? null : "V" + version;
    }

    /**
     * Same lookup as getVersion, but returns the package name, with a fixed fallback on failure.
     */
    public static String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "com.selnotro.solar";
        }
    }

    /**
     * Reads the int versionCode field, which newer SDKs deprecate in favour of getLongVersionCode;
     * a fixed number is returned on failure.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * Null or empty names return false without a query. Otherwise every installed package name is
     * copied into a list and searched, so the cost grows with the number of packages; a null
     * package list gives false.
     */
    public static boolean isAvailable(Context mContext, String packageName) {
        if (packageName == null || packageName.equals("")) {
            return false;
        } else {
            List<PackageInfo> pinfo = mContext.getPackageManager().getInstalledPackages(0);
            List<String> pName = new ArrayList<>();
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            return pName.contains(packageName);
        }
    }

    /**
     * A null context falls back to the application context. Returns true once the torch request is
     * issued, and false when no suitable camera is found or the camera2 path fails.
     */
    public static boolean changeFlashLight(Context context,boolean open) {
        if (context == null) context=MainApplication.getAppContext();
        // Above SDK 24 the camera2 torch API is used; it needs no open camera, so nothing is kept
        // between calls.
        if (Build.VERSION.SDK_INT > 24) {
            try {
                CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if(manager!=null) {
                    // Picks the first camera that reports a flash and faces back, skipping cameras
                    // whose characteristics are missing. If none qualifies, the loop ends and
                    // false is returned.
                    for (String cameraId : manager.getCameraIdList()) {
                        CameraCharacteristics chars = manager.getCameraCharacteristics(cameraId);
                        Boolean available = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                        Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                        if (available == null) continue;
                        if (!available) continue;
                        if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                            manager.setTorchMode(cameraId, open);
                            return true;
                        }
                    }
                }
            }catch (Exception e){
                Logger.i("闪光灯："+e);
                e.printStackTrace();

            }
            return false;
        } else {
            // Reuses the camera kept from an earlier on call. Otherwise it opens the default
            // camera, which returns null on a device without a back-facing camera.
            Camera camera = sLegacyCamera != null ? sLegacyCamera : Camera.open();
            if (camera == null) return false;
            Camera.Parameters parameters = camera.getParameters();
            if (open) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
            // Turning on keeps the camera open in sLegacyCamera so that the torch stays lit and a
            // later off call can find it. Turning off releases it. An off call with no kept camera
            // opens a fresh one, switches it off and releases it.
            if (open) {
                sLegacyCamera = camera;
            } else {
                camera.release();
                sLegacyCamera = null;
            }
            return true;
        }
    }

    /**
     * S is API 31 and TIRAMISU is API 33; both checks also hold on later versions.
     */
    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * These return fixed values, so callers get the same answer on every build: the channel check
     * gives true, and the process and test checks give false.
     */
    public static boolean checkIsGoogleChannel(){
        return true;
    }

    public static boolean checkIsGoogleProcess(){
        return false;
    }

    public static boolean checkIsTest(){
        return false;
    }

    public static String getDeploymentKey4CodePush(){
        return "YOUR_CODEPUSH_DEPLOYMENT_KEY";
    }
}
