/*
 * Base activity that gets a view binding from the subclass, makes its root the content view, and
 * then calls a fixed chain of empty setup hooks for subclasses to override. On API 23 and up it
 * also colours the status bar, makes the navigation bar transparent and asks for dark status bar
 * icons.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.deye_5406_wifi.R;

/**
 * Activity基类
 */
public abstract class AbsBaseActivity<V extends ViewBinding>
        extends AbstractActivity {

    /**
     * Set once in onCreate; getBindingView returns null if called before that.
     */
    private V mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the window colours are already set when the first layout
        // appears.
        setStatusBarColor();

        // bindingView must return a non-null binding, because its root is used straight away.
        mViewBinding = bindingView();
        setContentView(mViewBinding.getRoot());

        // Hook order is fixed: intent data first, so widgets, listeners, presenter and data
        // loading can all rely on it.
        getIntentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        Window window = getWindow();

        window.setStatusBarColor(getColor(R.color.local_deye_5406_bg_view));
        window.setNavigationBarColor(Color.TRANSPARENT);

        // setSystemUiVisibility replaces the whole flag set, so only the light-status-bar flag
        // stays active.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected abstract V bindingView();

    protected final V getBindingView() {
        return mViewBinding;
    }

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected final Context getContext() {
        return this;
    }

    /**
     * 获取Intent数据
     */
    protected void getIntentData() {

    }

    /**
     * 初始化控件
     */
    protected void initWidget() {

    }

    /**
     * 初始化事件监听
     */
    protected void initListener() {

    }

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 显示Toast
     *
     * @param text Toast内容
     */
    protected void showLongToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     *
     * @param resId R.string.xxx
     */
    protected void showLongToast(int resId) {
        // Resolves the string resource, then uses the String overload for the toast.
        showLongToast(getString(resId));
    }
}
