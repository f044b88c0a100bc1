/*
 * Base screen that builds its view binding, colors the system bars, registers itself as the BLE
 * connection listener and then runs setup hooks for subclasses. onCreate calls them in a fixed
 * order: bars, content view, BLE, then intent data, widgets, listeners, presenter and data. Each
 * hook can therefore rely on the binding and on what earlier hooks set up. Connection failures and
 * disconnects are shown as toasts.
 */
package com.draradex.localControl.invt_ble.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localControl.invt_ble.R;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

/**
 * 基类Activity
 *
 */
public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements BleConnectListener {

    /**
     * Null until onCreate assigns it from bindingView().
     */
    private V mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor();

        // The binding must exist before setContentView and before any hook runs, since subclasses
        // reach their views through getBindingView().
        mViewBinding = bindingView();
        setContentView(mViewBinding.getRoot());

        initBLE();

        getIntentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    private void setStatusBarColor() {
        // Context.getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23, so older devices
        // keep the theme's bar colors.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.local_invt_ble_bg_view));
        window.setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    protected abstract V bindingView();

    protected final V getBindingView() {
        return mViewBinding;
    }

    /**
     * 初始化BLE
     */
    private void initBLE() {
        // 初始化BLE
        BleHelper.getInstance().setBLEConnectListener(this);
        // Runs after the listener is set, so callbacks raised while BLE starts up already reach
        // this activity. It is given the application context, not the activity.
        BleHelper.getInstance().initBLE(getApplication());
    }

    protected final Context getContext() {
        return this;
    }

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initListener() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }


    @Override
    public void onMtuChanged(int mtu, int status) {
    }

    @Override
    public void onConnectFailed(int errorType) {
        // An empty or null message shows no toast.
        String errorMsg = BleStateConstants.getErrorMsg(getActivity(), errorType);
        if (!TextUtils.isEmpty(errorMsg)) {
            showLongToast(errorMsg);
        }
    }

    @Override
    public void onDisconnect(BleDevice bleDevice) {
        // The disconnect text takes one argument, which is filled with the device's BLE name.
        showLongToast(String.format(getResources().getString(R.string.local_invt_ble_disconnect_device), bleDevice.getBleName()));
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    protected void showLongToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     *
     * @param resId
     */
    protected void showLongToast(@StringRes int resId) {
        showLongToast(getString(resId));
    }
}
