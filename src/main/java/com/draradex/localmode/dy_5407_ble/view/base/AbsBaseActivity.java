/*
 * Base screen that inflates a subclass-supplied view binding, tints the system bars, registers
 * itself with the shared BleHelper as the connection listener, and then runs a fixed chain of
 * empty setup hooks that subclasses override. The connection callbacks do nothing by default,
 * except on failure and disconnect, where a toast is shown.
 */
package com.draradex.localmode.dy_5407_ble.view.base;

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
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

public abstract class AbsBaseActivity<V extends ViewBinding>
        extends AbstractActivity implements BleConnectListener {

    /**
     * Null until bindingView returns in onCreate, and never reassigned after that, so
     * getBindingView always hands out the same instance.
     */
    private V mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        setStatusBarColor();

        // The binding must exist before setContentView because its root view becomes the content;
        // the hooks below then run after BLE setup, in this order: intent data, widgets,
        // listeners, presenter, data.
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
        // The light status bar flag used below exists only from API 23, so older devices keep
        // their default bar colours.
        if (android.os.Build.VERSION.SDK_INT < 23)
            return;

        Window window = getWindow();
        //修改状态栏的颜色
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //修改手势导航条的颜色为透明
        window.setNavigationBarColor(0);
        //修改状态栏字体颜色为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected final V getBindingView() {
        return mViewBinding;
    }

    abstract protected V bindingView();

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

    private void initBLE() {
        BleHelper.getInstance().setBLEConnectListener(this);
        BleHelper.getInstance().initBLE(this);
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {

    }

    @Override
    public void onConnectFailed(int errorCode) {
        // Error codes that map to a null or empty message are ignored, so no empty toast appears.
        String msg = BleStateConstants.getErrorMsg(getActivity(), errorCode);
        if (!TextUtils.isEmpty(msg)) {
            showLongToast(msg);
        }
    }

    @Override
    public void onConnectComplete() {

    }

    @Override
    public void onDisconnect(BleDevice bleDevice) {
        // The resource string is a format pattern, and its placeholder receives the disconnected
        // device's BLE name.
        showLongToast(String.format(getResources().getString(R.string.local_deye_5407_disconnect_device),
                bleDevice.getBleName()));
    }

    protected void showLongToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    @Override
    public void onMtuChanged(int mtu, int status) {

    }
}
