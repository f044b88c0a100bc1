/*
 * Base fragment that, on attach, keeps its host activity cast to the type parameter and that
 * activity's application context for subclasses, and offers two empty refresh hooks that
 * subclasses may override.
 */
package com.draradex.basecomponent.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * fragment base
 */
public abstract class AbstractFragment<T extends AbstractActivity> extends RxFragment {

    protected Context mAppContext;
    protected T mPActivity;
    private boolean isLog = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(mPActivity);
        // The cast is checked only against AbstractActivity, so a host activity of any other type
        // throws ClassCastException here.
        this.mPActivity = (T) getActivity();
        mAppContext = mPActivity.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onUpdate() { }

    public void onDoubleClickedUpdate() { }
}
