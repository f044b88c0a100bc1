/*
 * Tracks started activities in a static stack, with the newest on top, and finishes them from the
 * top down. Callers push each activity when it starts and remove it when it ends; the pop methods
 * finish activities and drop them from the stack.
 */
package com.draradex.commonutil.apputil;

import android.app.Activity;

import java.util.Stack;

/**
 * typical application activity manager.
 * Single instance.
 */
public class ActivityManager {

    private static Stack<Activity> mActivityStack;
    private static ActivityManager mInstance;

    /**
     * Lazily creates the instance without synchronization.
     */
    public static ActivityManager getStackManager() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void popActivity(Activity activity) {
        if (activity != null && mActivityStack != null) {
            activity.finish();
            mActivityStack.remove(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && mActivityStack != null) {
            mActivityStack.remove(activity);
        }
    }

    public Activity currentActivity() {
        Activity activity = null;
        if (mActivityStack != null && mActivityStack.size() != 0) {
            activity = mActivityStack.lastElement();
        }
        return activity;
    }

    public void pushActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }

    /**
     * Stops when the top activity's class equals cls exactly, and leaves that activity open. With
     * stack A, B, C and cls B, only C is finished; with no match the stack is emptied.
     */
    public void popTopActivitys(Class cls){
        Activity top;
        while ((top = currentActivity())!=null){
            if(top.getClass().equals(cls)){
                break;
            }else {
                popActivity(top);
            }
        }
    }

    /**
     * Finishes at most until activities from the top; a count of zero or less finishes none.
     */
    public void popTopActivity(int until){
        Activity top;
        while ((until--)>0 && (top = currentActivity())!=null){
            popActivity(top);
        }
    }

    /**
     * Like popTopActivitys, but also finishes the match: with A, B, C and class B, both C and B
     * are finished, leaving A.
     */
    public void popTopActivitysTill(Class clsActivity){
        Activity top;
        while ((top = currentActivity())!=null){
            if(top.getClass().equals(clsActivity)){
                // the matching activity is popped as well
                popActivity(top);
                break;
            }else {
                popActivity(top);
            }
        }
    }
    
    public void popAllActivitys(){
        Activity top;
        while ((top = currentActivity())!=null){
            popActivity(top);
        }
    }
}
