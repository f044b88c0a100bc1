/*
 * Keeps one shared stack of activities so callers can find the top one and finish activities
 * singly, by class, down to a class, or all at once. pushActivity adds to the top. Each pop both
 * finishes the activity and drops it from the stack, while removeActivity only drops it.
 */
package com.draradex.configlib.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理activity的
 */
public class ActivityManager {
    private static ActivityManager mInstance;
    /**
     * The stack is static and created by the first pushActivity; before that, every other method
     * does nothing or returns null.
     */
    private static Stack<Activity> mActivityStack;


    public static ActivityManager getStackManager() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    /**
     * 弹出指定activity
     */
    public void popActivity(Activity activity) {
        if (activity != null && mActivityStack != null) {
            activity.finish();
            // remove() takes out the first matching entry, so an activity pushed twice stays
            // listed once more.
            mActivityStack.remove(activity);
        }

    }

    /**
     * 弹出指定类activity
     */
    public void popActivity(Class cls) {
        if (cls != null && mActivityStack != null) {
            // Stack iterates oldest first, so the lowest match is finished. The break ends the
            // loop right after that removal.
            for (Activity activity : mActivityStack) {
                if (activity != null && activity.getClass().equals(cls)) {
                    popActivity(activity);
                    break;
                }
            }
        }

    }

    /**
     * 移除指定activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null && mActivityStack != null) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 获取当前activity（即栈顶activity）
     */
    public Activity currentActivity() {
        if (mActivityStack != null && mActivityStack.size() != 0) {
            return mActivityStack.lastElement();
        }
        return null;
    }

    /**
     * 添加activity到队列
     */
    public void pushActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }

    /**
     * 弹出当前栈中的activity（至指定activity前）
     */
    public void popTopActivitys(Class cls) {
        // Pops from the top until an instance of cls is on top; if the stack holds none, every
        // activity is finished.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 弹出栈中所有activity
     */
    public void popAllActivitys() {
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            popActivity(activity);
        }
    }

}
