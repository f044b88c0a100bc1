/*
 * A lazily created singleton that keeps started activities in a static stack, with the most
 * recently pushed activity on top. Pop operations finish activities from the top down, removing
 * each one so that the next call to currentActivity sees the one beneath it.
 */
package com.draradex.apblecomponent.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * desc   : 活动管理类
 */
public class ActivityManager {

    private static ActivityManager mInstance;
    /**
     * Created on the first push. The last element is treated as the current, topmost activity.
     */
    private static Stack<Activity> mActivityStack;

    public static ActivityManager getStackManager() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    /**
     * get current activity.
     *
     * @return activity
     */
    public Activity currentActivity() {
        if (mActivityStack == null || mActivityStack.size() == 0) {
            return null;
        }
        return mActivityStack.lastElement();
    }

    /**
     * push the activity.
     *
     * @param activity activity.
     */
    public void pushActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }

    /**
     * Removes the first matching entry without finishing it, unlike popActivity.
     */
    public void removeActivity(Activity activity) {
        if (activity == null || mActivityStack == null) {
            return;
        }
        mActivityStack.remove(activity);
    }

    /**
     * pop the activity.
     *
     * @param activity activity.
     */
    public void popActivity(Activity activity) {
        if (activity != null && mActivityStack != null) {
            // The activity is finished and then removed, so the stack stops tracking it right away
            // and the loops below move on to the next activity.
            activity.finish();
            mActivityStack.remove(activity);
        }
    }

    /**
     * pop the top activitys.
     *
     * @param tClass class
     */
    public void popTopActivitys(Class<?> tClass) {
        // Stops when an activity whose class exactly equals tClass is on top, and leaves that
        // activity running. A subclass does not match. If nothing matches, the stack is emptied.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(tClass)) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * pop all the current activity.
     */
    public void popAllActivitys() {
        // The loop ends because each popActivity call removes the current top activity.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            popActivity(activity);
        }
    }
}
