/*
 * Sets up the shared base for activities: on creation it styles the system bars, sets the
 * subclass's view binding as the content view and registers itself as the BLE connect listener. It
 * then runs the subclass hooks in a fixed order: intent data, widgets, listeners, presenter, data.
 * Most BLE callbacks are empty so subclasses can override them, while connection failures and
 * disconnects are reported as toasts.
 */
package com.draradex.localmode.aotai.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.aotai.R;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

/**
 * Activity Base Class
 */
public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements BleConnectListener {

    private V mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23, so the whole block is gated on M; it requests
        // dark status icons so they stay readable on the white bar set just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.setStatusBarColor(Color.parseColor("#FFFFFF"));

            w.setNavigationBarColor(Color.TRANSPARENT);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The binding is created once, before setContentView and before any init hook, so every
        // hook can rely on getBindingView() returning this instance.
        mViewBinding = bindingView();
        setContentView(mViewBinding.getRoot());
        // BLE setup runs before the subclass hooks, so those hooks already run with this activity
        // registered as the connect listener.
        initBLE();
        getIntentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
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

    /**=============================================
     * Bluetooth Connect Call Back
     ==============================================*/
    private void initBLE() {
        // The listener is set before initialisation so that callbacks raised while BLE starts can
        // reach this activity.
        BleHelper.getInstance().setBLEConnectListener(this);
        BleHelper.getInstance().initBLE(this);
    }

    @Override
    public void onConnecting(BleDevice connectedDevice) {
    }

    @Override
    public void onConnectSuccess(BleDevice connectedDevice) {
    }

    @Override
    public void onConnectFailed(int errorCode) {
        // The error code is mapped to a text; a null or empty text means no toast is shown.
        String errorMessage = BleStateConstants.getErrorMsg(getActivity(), errorCode);
        if(!TextUtils.isEmpty(errorMessage)){
            showLongToast(errorMessage);
        }
    }

    @Override
    public void onConnectComplete() {
    }

    @Override
    public void onMtuChanged(int mtu, int status) {
    }

    @Override
    public void onDisconnect(BleDevice connectedDevice) {
        // The disconnect string's placeholder is filled with the device's BLE name.
        showLongToast(String.format(getResources().getString(R.string.local_disconnect_device), connectedDevice.getBleName()));
    }

    protected void showLongToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int resId) {
        // Resolves the resource id to its string and reuses the String overload.
        showLongToast(getString(resId));
    }

}
