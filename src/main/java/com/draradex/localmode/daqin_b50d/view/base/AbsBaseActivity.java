/*
 * Serves as the base screen for this module. onCreate tints the system bars, inflates the
 * subclass's view binding and sets it as content. It then runs the overridable hooks
 * getIntentData, initWidget, initListener, initPresenter and initData in that order. Once a
 * subclass calls initBLE, it also receives BLE connection events from BleHelper and shows failures
 * and disconnects as toasts. On B50DMainActivity the back key opens an exit confirmation dialog.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmodelibrary.view.widget.CustomDialog;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements BleConnectListener {

    // 布局视图
    private V            mViewBinding;

    /* 相关生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar colours and the light-status-bar flag are applied only on API
        // 23 and above; older devices keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.setStatusBarColor(getColor(R.color.local_daqin_bg_view));
            window.setNavigationBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The binding must exist before setContentView and before any hook runs, because
        // subclasses reach views through getBindingView inside those hooks; bindingView must not
        // return null.
        mViewBinding = bindingView();
        setContentView(mViewBinding.getRoot());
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

    /* 对外方法 */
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

    /* BLE相关 */
    protected void initBLE() {
        // 注册相关监听
        BleHelper.getInstance().setBLEConnectListener(this);
        // 初始化SDK
        BleHelper.getInstance().initBLE(getApplication());
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {
    }

    @Override
    public void onConnectSuccess(BleDevice device) {

    }

    @Override
    public void onConnectFailed(int errorCode) {
        // BleStateConstants turns the numeric error code into text, using this activity as the
        // context.
        showLongToast(BleStateConstants.getErrorMsg(getActivity(), errorCode));
    }

    @Override
    public void onConnectComplete() {

    }

    @Override
    public void onDisconnect(BleDevice bleDevice) {
        // The device's BLE name fills the format placeholder of the disconnect string, so
        // bleDevice must not be null here.
        showLongToast(String.format(getResources().getString(R.string.local_daqin_disconnect_device), bleDevice.getBleName()));
    }

    @Override
    public void onMtuChanged(int mtu, int state) {

    }

    protected void showLongToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int strid) {
        showLongToast(getString(strid));
    }

    /**
     * 提示是否要点退出
     */
    private void alertClose() {
        // Cancel only closes the dialog, while confirm closes it and then leaves through finish_.
        CustomDialog dialog = new CustomDialog(this, R.style.Local_QAQIN_Dialog);
        dialog.setMessage(getResources().getString(R.string.local_daqin_exit_message));
        dialog.setNegative(getString(R.string.local_daqin_cancel), v -> dialog.dismiss());
        dialog.setPositive(getString(R.string.local_daqin_confirm), v -> {
            dialog.dismiss();
            finish_();
        });
        dialog.show();
    }


    /**
     * Removes this activity from the shared ActivityManager stack before finishing, so that stack
     * stops tracking it; a plain finish call would leave it listed there.
     */
    public void finish_() {
        ActivityManager.getStackManager().removeActivity(this);
        finish();
    }

    @Override
    public void onBackKey() {
        // Only B50DMainActivity asks for confirmation on back; every other screen keeps the parent
        // behaviour.
        if (this instanceof B50DMainActivity) {
            alertClose();
        } else {
            super.onBackKey();
        }
    }
}
