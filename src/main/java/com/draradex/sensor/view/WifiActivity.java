/*
 * Guides the user onto a data logger's own Wi-Fi access point, then reads sensor information from
 * it through the ReadImpl presenter and returns the result to the caller. onCreate reads the
 * serial number and expected SSID from the intent extras, fills the screen and attaches the mIRead
 * callbacks to the presenter. Pressing next checks, in order, that the serial is numeric, that
 * Wi-Fi is connected, that location permission is granted and that the current SSID equals
 * mLoggerSSID. Only then is the process bound to that network and the read started. A denied
 * permission or a failed read sends the user back into this same chain through dialogs.
 */
package com.draradex.sensor.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.sensor.R;
import com.draradex.sensor.presenter.read.IRead;
import com.draradex.sensor.presenter.read.ReadImpl;
import com.draradex.sensor.task.TcpSocket;
import com.draradex.sensor.util.NetworkUtil;
import com.draradex.sensor.util.TextUtil;
import com.draradex.sensor.view.widget.CustomDialog;
import com.draradex.sensor.view.widget.LoadingDialog;

import java.io.IOException;

public class WifiActivity extends AbstractActivity implements View.OnClickListener {

  /**
   * Request code for the location prompt, matched again in onRequestPermissionsResult.
   */
  private static final int REQUEST_PERMISSION_CODE_4_LOCATION = 1001;// requestCode: 位置权限

  private String mTitle;
  private String mSN;
  private String mLoggerSSID;
  private LinearLayout mLayoutNotFindWifi;

  private ReadImpl mReadImpl;
  private LoadingDialog mLoadingDialog;
  /**
   * The callback last registered by registerAndTrustApWifi, or null; kept so that the next
   * registration can remove it first.
   */
  private ConnectivityManager.NetworkCallback mNetworkCallback;

  @Override protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dy_activity_wifi);

    getIntentData();

    initWidget();
    initInstance();
  }

  protected void getIntentData() {
    Bundle extras = getIntent().getExtras();
    if ( extras != null) {
      mSN = extras.getString("sn", "");
      mTitle = extras.getString("title", "");
      // Spaces are stripped, e.g. "1234 5678" becomes "12345678", before the numeric check and the
      // presenter use the serial.
      mSN = mSN.replaceAll(" ", "");
      mLoggerSSID = extras.getString("loggerSSID", "");
    }
    // Without a loggerSSID extra, the expected SSID is derived from the cleaned serial number by
    // TextUtil.formatDeviceName.
    if ( TextUtils.isEmpty(mLoggerSSID)) {
      mLoggerSSID = TextUtil.formatDeviceName(mSN);
    }
  }

  private void initWidget() {
    TextView tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText(TextUtils.isEmpty(mTitle)
        ? getResources().getString(R.string.wifi_sensor_title)
        : mTitle);

    TextView tvWifi = findViewById(R.id.tvWifi);
    TextView tvTips = findViewById(R.id.tvTips);
    tvWifi.setText(mLoggerSSID);
    tvTips.setText(String.format(getResources().getString(R.string.wifi_tips), mLoggerSSID));

    mLayoutNotFindWifi = findViewById(R.id.layoutNotFindWifi);

    mLoadingDialog = new LoadingDialog(this);
  }

  private void initInstance() {
    // The presenter is built with the cleaned serial and reports back only through mIRead;
    // onDestroy pairs this attachView with detachView.
    mReadImpl = new ReadImpl(this, mSN);
    mReadImpl.attachView(mIRead);
  }

  /**
   * Each outcome callback dismisses the loading dialog shown by onPrepare before acting.
   */
  private final IRead mIRead = new IRead() {

    @Override public void onPrepare() {
      if ( mLoadingDialog != null) {
        mLoadingDialog.show();
      }
    }

    @Override public void onSuccess( String sensor) {
      if ( mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }

      Intent intent = new Intent();
      intent.putExtra("collectorSn", mSN);
      // The caller receives the serial as collectorSn and the sensor text upper-cased, e.g. "ab12"
      // arrives as "AB12".
      intent.putExtra("sensor", sensor.toUpperCase());
      setResult(RESULT_OK, intent);
      finish();
    }

    @Override public void onError() {
      if ( mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      Toast.makeText(WifiActivity.this, getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    }

    // A failed read repeats the permission and SSID checks in wifiDialog, which either shows the
    // setup dialog or registers the network again and retries the read.
    @Override public void onFail() {
      if ( mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      wifiDialog();
    }

    @Override public void onComplete() {

    }
  };

  @Override public void onClick( View v) {
    int id = v.getId();
    if ( id == R.id.ivBack) {// 返回
      Intent intent = new Intent();
      intent.putExtra("collectorSn", mSN);
      // Backing out still hands collectorSn to the caller, but with RESULT_CANCELED instead of
      // RESULT_OK.
      setResult(RESULT_CANCELED, intent);
      finish();

    } else if ( id == R.id.tvNotFindWifi) {// 找不到wifi
      mLayoutNotFindWifi.setVisibility(View.VISIBLE);

    } else if ( id == R.id.tvISee) {// 我知道了
      mLayoutNotFindWifi.setVisibility(View.GONE);

    } else if ( id == R.id.tvNext) {// 下一步

      // A non-numeric serial stops the flow before any Wi-Fi or permission check.
      if ( !snIsNumber()) {
        snErrorDialog();
        return;
      }

      checkWifi();
    }
  }

  // 检查采集器序列号是否数字
  private boolean snIsNumber() {
    // The serial counts as numeric whenever TextUtil.parseUnsignedInt does not return -1.
    return TextUtil.parseUnsignedInt(mSN, true) != -1L;
  }

  // 显示序列号不正确弹窗
  private void snErrorDialog() {
    CustomDialog customDialog = new CustomDialog(this);
    customDialog.setTitle(getString(R.string.dialog_title_1));
    customDialog.setMessage(getString(R.string.dialog_message_1));
    customDialog.setNegative(getString(R.string.cancel), null);
    customDialog.setPositive(getString(R.string.i_see), null);
    customDialog.show();
  }

  // 判断手机是否连接了wifi
  private void checkWifi() {
    // With no Wi-Fi connection the user goes straight to the setup dialog; otherwise the SSID
    // still has to be checked.
    if ( !NetworkUtil.checkWifi(this)) {
      showAPDialog();
    } else {
      wifiDialog();
    }
  }

  // 根据权限，弹窗配置wifi
  private void wifiDialog() {
    // 判断位置权限： 是否授权
    if ( ActivityCompat.checkSelfPermission(mPActivity, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      // The SSID is read only once location permission is granted; the answer arrives later in
      // onRequestPermissionsResult, which restarts at checkWifi.
      ActivityCompat.requestPermissions( this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CODE_4_LOCATION);

    } else {// 位置权限已授权
      WifiInfo info = NetworkUtil.getCurrentWifiInfo(mAppContext);
      // WifiInfo.getSSID wraps a plain name in double quotes, so the quotes are removed before
      // comparing with mLoggerSSID; no connection info or another SSID leads to the setup dialog.
      if ( info == null || !TextUtil.convertToNoQuotedString(info.getSSID()).equals(mLoggerSSID)) {
        showAPDialog();
        return;
      }

      // Network callbacks need API 21; on older devices the read runs over whatever network is
      // already the default.
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        registerAndTrustApWifi();
      }

      // The read starts at once and does not wait for the callback's onAvailable to bind the
      // process.
      getSensor();
    }
  }

  // 显示位置权限弹窗
  private void showPermissionsDialog() {
    CustomDialog customDialog = new CustomDialog(this);
    customDialog.setTitle(getString(R.string.dialog_permission_title));
    customDialog.setMessage(getString(R.string.dialog_permission_message));
    // Only a positive button with a listener is set; the negative button keeps its layout text and
    // only dismisses.
    customDialog.setPositive(getString(R.string.go_to_set), new View.OnClickListener() {

      @Override public void onClick( View v) {
        // 跳转到应用设置页面
        NetworkUtil.openApplicationSettings(WifiActivity.this);
      }
    });
    customDialog.show();
  }

  // 显示去配置的弹窗
  private void showAPDialog() {
    CustomDialog customDialog = new CustomDialog(this);
    customDialog.setTitle(getString(R.string.dialog_title_0));
    customDialog.setMessage(getString(R.string.dialog_message_0));
    customDialog.setPositive(getString(R.string.set_up), new View.OnClickListener() {

      @Override public void onClick( View v) {
        // The dialog has already dismissed itself when NetworkUtil.setUpWifi runs.
        NetworkUtil.setUpWifi(WifiActivity.this);
      }
    });
    customDialog.show();
  }

  // 注册并信任指定SSID的wifi
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void registerAndTrustApWifi() {
    final ConnectivityManager manager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if ( manager == null) {
      return;
    }
    try {
      // 请求特定的wifi网络
      NetworkRequest.Builder builder = new NetworkRequest.Builder();
      builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
      builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
      builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
      builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

      ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

        // The request cannot name an SSID, so every matching network is checked against
        // mLoggerSSID here.
        @Override public void onAvailable( Network network) {
          // 注意：这个回调的执行是随着网络的连接成功与断开，会执行多次的
          NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
          // 是否是wifi网络
          boolean isWifiNetwork = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
          // 当前连接的wifi
          WifiInfo info = NetworkUtil.getCurrentWifiInfo(mAppContext);
          boolean isSameApWifi = (info != null && TextUtil.convertToNoQuotedString(info.getSSID()).equals(mLoggerSSID));
          // 判断是否是需要的wifi网络：为指定SSID的wifi网络
          if ( isWifiNetwork && isSameApWifi) {
            // The socket from the TcpSocket singleton is bound to this network so its traffic uses
            // the logger's Wi-Fi even when another network is the system default; a failure is
            // only printed.
            try {
              // 绑定 socket，使其走的指定的wifi网络
              network.bindSocket(TcpSocket.getInstance()
                      .getNewSocket());
            } catch ( IOException e) {
              e.printStackTrace();
            }
            // 将符合条件的wifi网络作为进程的默认访问网络
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // The network also becomes the whole process's default, via bindProcessToNetwork
              // from API 23 and the static setProcessDefaultNetwork before that.
              manager.bindProcessToNetwork(network);
            } else {
              ConnectivityManager.setProcessDefaultNetwork(network);
            }
          } else {// 其他不符合的
            // Any other network clears the process binding and removes this callback, so no
            // further networks are watched until the next registration.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              manager.bindProcessToNetwork(null);
            } else {
              ConnectivityManager.setProcessDefaultNetwork(null);
            }
            manager.unregisterNetworkCallback(this);
          }
        }

        @Override public void onUnavailable() {
          super.onUnavailable();
        }

        @Override public void onLost( Network network) {
          super.onLost(network);
        }
      };

      // Removing the previous callback first keeps at most one registered, even when wifiDialog
      // runs again after a failed read.
      unregisterApWifi(manager);
      manager.registerNetworkCallback(builder.build(), callback);
      mNetworkCallback = callback;

    } catch ( Exception e) {
      e.printStackTrace();
    }
  }

  // 注销已注册的wifi网络回调
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void unregisterApWifi( ConnectivityManager manager) {
    if ( mNetworkCallback == null) {
      return;
    }
    try {
      // mNetworkCallback may still point to a callback that already unregistered itself in
      // onAvailable; the IllegalArgumentException thrown then is ignored.
      manager.unregisterNetworkCallback(mNetworkCallback);
    } catch ( IllegalArgumentException e) {
      // 回调已自行注销
    }
    // Cleared in either case, so a second call returns early.
    mNetworkCallback = null;
  }

  // 获取传感器信息
  private void getSensor() {
    mReadImpl.getSensor();
  }

  @Override public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // 授权结果的回调:
    // PERMISSION_GRANTED : 授权
    // PERMISSION_DENIED  : 拒绝
    if ( requestCode == REQUEST_PERMISSION_CODE_4_LOCATION) {
      // Only the first result is read because only ACCESS_FINE_LOCATION is requested; an empty
      // array, as when the prompt is interrupted, counts as a denial.
      if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        checkWifi();
      } else {
        showPermissionsDialog();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mReadImpl.detachView();
  }
}
