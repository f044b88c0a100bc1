/*
 * Helpers that start or finish an activity and then set its transition animation, either the
 * library's default open and close animations or caller-given resources. They can also add a
 * bundle of extras, intent flags or a request code. restartApp instead starts a launcher-style
 * intent that clears the current task.
 */
package com.draradex.commonutil.apputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.draradex.commonutil.R;

public class ActivityUtils {
    public static void startActivity_(Activity context, Class<?> target) {
        context.startActivity(new Intent(context, target));
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity here.
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivity_(Activity context, Class<?> target, int openInAnim, int openOutAnim, Bundle bundle) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            // A null bundle is skipped, so the intent carries no extras.
            it.putExtras(bundle);
        }
        context.startActivity(it);
        context.overridePendingTransition(openInAnim, openOutAnim);
    }

    public static void startActivity_(Activity context, Class<?> target, int openInAnim, int openOutAnim) {
        context.startActivity(new Intent(context, target));
        context.overridePendingTransition(openInAnim, openOutAnim);
    }

    public static void startActivity_(Activity context, Intent intent) {
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivity_(Activity context, Class<?> target, Bundle bundle) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        context.startActivity(it);
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivity_(Activity context, Class<?> target, Bundle bundle,int flags) {
        Intent it = new Intent(context, target);
        // The flags are OR-ed into the intent, so the caller may pass several combined values.
        it.addFlags(flags);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        context.startActivity(it);
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivityForResult_(Activity context, Class<?> target,  Bundle bundle,int requestCode) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        // The result arrives in the starting activity's onActivityResult with this requestCode.
        context.startActivityForResult(it,requestCode);
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void startActivityForResult_(Activity context, Class<?> target, int openInAnim, int openOutAnim,Bundle bundle,int requestCode) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        context.startActivityForResult(it,requestCode);
        context.overridePendingTransition(openInAnim, openOutAnim);
    }

    public static void startActivityForResult_(Activity context,Fragment fragment ,Class<?> target, int openInAnim, int openOutAnim,Bundle bundle,int requestCode) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        // Starting through the fragment delivers the result to the fragment's onActivityResult,
        // while the animation is still set on the activity.
        fragment.startActivityForResult(it,requestCode);
        context.overridePendingTransition(openInAnim, openOutAnim);
    }

    public static void startActivityForResult_(Activity context,Fragment fragment ,Class<?> target, Bundle bundle,int requestCode) {
        Intent it = new Intent(context, target);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        fragment.startActivityForResult(it,requestCode);
        context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void finish_(Activity context) {
        context.finish();
        // The close animations play for the finishing transition.
        context.overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim);
    }

    /**
     * Despite the parameter names, these two animations are used for the closing transition.
     */
    public static void finish_(Activity context, int openInAnim, int openOutAnim) {
        context.finish();
        context.overridePendingTransition(openInAnim, openOutAnim);
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears any existing task for mainActivity and starts it as
     * the root of a new one, and NEW_TASK also lets a non-activity context start it. No transition
     * animation is set.
     */
    public static void restartApp(Context context, Class<?> mainActivity){
        Intent intent = new Intent(context, mainActivity);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }
}
