/*
 * Base activity that builds its screen from a ViewBinding supplied by the subclass, then runs a
 * fixed chain of empty hook methods that subclasses override. On API 23 and above it colours the
 * status bar, makes the navigation bar transparent and switches to dark status-bar icons. It also
 * acts as a Bluetooth connection listener. Only failed connections and disconnections produce a
 * toast, and only after a subclass calls initBLE.
 */
package com.draradex.localmode.deye_5411_full.view.base;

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
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

/**
 * description：基础抽象Activity类
 */

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements BleConnectListener {
    private V mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        // bindingView must not return null, because getRoot is called on it at once. The binding
        // is stored before the hooks run, so getBindingView already works inside each of them.
        mViewBinding = bindingView();
        setContentView(mViewBinding.getRoot());
        // Intent data is read first so that widgets and the presenter can use it. initData runs
        // last, after listeners and the presenter exist.
        getIntentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    private void setStatusBarColor() {
        // Below API 23 the bars are left untouched, because the light-status-bar flag needs API
        // 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.local_deye_5411_bg_view));
        window.setNavigationBarColor(Color.TRANSPARENT);
        //亮色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Returns null before onCreate has run.
     */
    protected final V getBindingView() {
        return mViewBinding;
    }

    protected abstract V bindingView();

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

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected final Context getContext() {
        return this;
    }

    /**
     * 初始化蓝牙相关
     */
    public void initBLE() {
        // Registers this activity as the listener before starting Bluetooth with the application
        // context. onCreate does not call this, so subclasses must call it themselves.
        BleHelper.getInstance().setBLEConnectListener(this);
        BleHelper.getInstance().initBLE(getApplication());
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {

    }

    @Override
    public void onConnectFailed(int code) {
        // When the message for a code is null or empty, no toast is shown.
        String msg = BleStateConstants.getErrorMsg(getActivity(), code);
        if (!TextUtils.isEmpty(msg)) {
            showLongToast(msg);
        }
    }

    @Override
    public void onConnectComplete() {

    }

    @Override
    public void onDisconnect(BleDevice bleDevice) {
        // Puts the device's name into the string resource's format. bleDevice must not be null.
        String msg = String.format(getResources().getString(R.string.local_deye_5411_disconnect_device), bleDevice.getBleName());
        showLongToast(msg);
    }

    @Override
    public void onMtuChanged(int mtu, int status) {

    }

    protected void showLongToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int resId) {
        // Resolves the string resource, then shows it through the String overload.
        showLongToast(getString(resId));
    }
}
