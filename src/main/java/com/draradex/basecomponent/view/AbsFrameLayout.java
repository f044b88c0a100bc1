/*
 * Base FrameLayout that inflates a layout resource into itself and binds its views with
 * ButterKnife. It keeps the hosting activity and its application context for subclasses.
 */
package com.draradex.basecomponent.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * FrameLayout base.
 */
public abstract class AbsFrameLayout<T extends Activity> extends FrameLayout {

    protected Context mAppContext;
    private int layoutResId;
    protected T mPActivity;

    public AbsFrameLayout(Context context, AttributeSet attrs, int layoutResId) {
        super(context, attrs);
        try {
            this.layoutResId = layoutResId;
            // If the context is not an Activity the cast throws; the exception is printed and both
            // fields stay null.
            mPActivity = (T) getContext();
            mAppContext = mPActivity.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a subclass through its declared constructor that takes only a Context, then inflates
     * it. Without such a constructor, or if construction fails, the error is printed and null is
     * returned.
     */
    public static <T extends AbsFrameLayout> T build(final Context context, final Class<T> clazz) {
        T retFrameLayout = null;
        try {
            Constructor<T> con = clazz.getDeclaredConstructor(Context.class);
            con.setAccessible(true);
            retFrameLayout = con.newInstance(context);
            retFrameLayout.onInflate();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return retFrameLayout;
    }

    /**
     * Views exist only after this runs; build calls it, so instances constructed directly must
     * call it themselves.
     */
    protected void onInflate() {
        View view = inflate(getContext(), layoutResId, this);
        ButterKnife.bind(this, view);
    }

}
