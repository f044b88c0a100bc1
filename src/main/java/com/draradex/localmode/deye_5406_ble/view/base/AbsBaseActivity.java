/*
 * Base screen for the BLE module: onCreate applies the status bar style, inflates the subclass's
 * view binding, registers the activity as the BLE connection listener, and then calls the subclass
 * hooks in a fixed order. The BLE callbacks do nothing by default, except on a failed connection
 * or a disconnect, where a toast is shown.
 */
package com.draradex.localmode.deye_5406_ble.view.base;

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
import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmodelibraryble.constant.BleStateConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleConnectListener;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements BleConnectListener {
  private V mViewBinding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor();
    // bindingView() must return a non-null binding, because its root becomes the content view
    // before any hook runs; the hooks can then read it through getBindingView().
    mViewBinding = bindingView();
    setContentView(mViewBinding.getRoot());
    // The BLE helper is set up before getIntentData and the other hooks, so a subclass can use it
    // from any of them.
    initBLE();
    getIntentData();
    initWidget();
    initListener();
    initPresenter();
    initData();
  }

  private void setStatusBarColor() {
    // Context.getColor(int) and the light status bar flag both need API 23, so older devices keep
    // the default bars.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    Window window = getWindow();
    window.setStatusBarColor(getColor(R.color.local_deye_5406_bg_view));
    window.setNavigationBarColor(Color.TRANSPARENT);
    // Gives dark icons on the light bar; this call sets the flags to this one value and clears any
    // set earlier.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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

  protected final V getBindingView() {
    return mViewBinding;
  }

  private void initBLE() {
    // The listener is registered on the shared helper before initBLE, so this activity receives
    // the connection callbacks.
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
  public void onConnectFailed(int errorCode) {
    // A null or empty message for the error code means no toast is shown.
    String message = BleStateConstants.getErrorMsg(getActivity(), errorCode);
    if (!TextUtils.isEmpty(message)) {
      showLongToast(message);
    }
  }

  @Override
  public void onConnectComplete() {

  }

  @Override
  public void onMtuChanged(int mtu, int state) {
  }

  @Override
  public void onDisconnect(BleDevice bleDevice) {
    // The format string receives the device's BLE name, so bleDevice has to be non-null here.
    showLongToast(String.format(getResources().getString(R.string.local_deye_5406_disconnect_device), bleDevice.getBleName()));
  }

  protected void showLongToast(String s) {
    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
  }

  /**
   * Resolves the string resource and passes the text to the String overload.
   */
  protected void showLongToast(int messageId) {
    showLongToast(getString(messageId));
  }
}
