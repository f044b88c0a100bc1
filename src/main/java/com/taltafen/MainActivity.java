/*
 * Hosts the React Native screen and bridges native events to its JavaScript side. Push deep links
 * from the launch intent or onNewIntent are flattened into a map and sent as an event once a React
 * context exists, polling for it each second. Log upload requests arrive as EventBus events while
 * the activity is registered between onCreate and onDestroy. Local mode screens are chained
 * through onActivityResult: an add-device result picks the Wi-Fi sensor screen or Bluetooth local
 * mode, and the sensor screen's result in turn opens Wi-Fi local mode.
 */
package com.taltafen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.sensor.util.TextUtil;
import com.draradex.sensor.view.WifiActivity;
import com.taltafen.help.LocalModeHelper;
import com.taltafen.util.DeepLinkSchema;
import com.taltafen.util.RNUtil;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * React Native host activity; it forwards push deep links and log upload requests to JavaScript
 * and routes local mode screens by request code. The configuration screens return to it by its
 * route (RouterHelper's path and group, set in NavigationModule.startConfig).
 */
@Route(path = "/com/draradex/rrgf/activity/MainActivity", group = "main")
public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "OEM";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragment or view state is
        // restored when the activity is recreated.
        super.onCreate(null);
        Log.e("jiguang", "reg :  " + JPushInterface.getRegistrationID(this));
        Log.e("jiguang", "call onCreate");
        // A launch without the push_schema extra yields null and skips delivery entirely.
        DeepLinkSchema deepLinkSchema = (DeepLinkSchema) getIntent().getSerializableExtra("push_schema");

        if (deepLinkSchema != null) {
            Log.e("jiguang", "call onCreate 参数：：" + deepLinkSchema.toRNParamString());
            // On a cold start the JavaScript side is still loading, so delivery is first deferred
            // 3000 ms; pushData2ReactNative then waits at least one more second, so the event
            // reaches JavaScript no earlier than about four seconds after onCreate.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushSchemaData2RN(deepLinkSchema);
                }
            }, 3000);

        }
        // Paired with the unregister in onDestroy, so onUploadLogEvent is only delivered while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("jiguang", "call onNewIntent");
        DeepLinkSchema deepLinkSchema = (DeepLinkSchema) intent.getSerializableExtra("push_schema");
        if (deepLinkSchema != null) {
            Log.e("jiguang", "call onNewIntent 参数：：" + deepLinkSchema.toRNParamString());
            pushSchemaData2RN(deepLinkSchema);
        }
    }

    private void pushSchemaData2RN(DeepLinkSchema deepLinkSchema) {
        if (deepLinkSchema == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("push_event", deepLinkSchema.toRNParamString());
        pushData2ReactNative(map);
    }

    private void pushData2ReactNative(final WritableMap map) {
        if (map == null) {
            return;
        }
        // Ticks start one second after subscribing and move to the main thread, where each is
        // mapped to the current React context; filter drops nulls and first() takes the first
        // non-null context, completes and stops the interval, so the map is sent once. Until a
        // context exists, polling continues every second.
        rx.Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<ReactContext>>() {
                    @Override
                    public Observable<ReactContext> call(Long aLong) {
                        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
                        return Observable.just(reactContext);
                    }
                })
                .filter(new Func1<ReactContext, Boolean>() {
                    @Override
                    public Boolean call(ReactContext reactContext) {
                        Logger.d("ReactContext: " + (reactContext != null));
                        return reactContext != null;
                    }
                })
                .first()
                .subscribe(new Subscriber<ReactContext>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReactContext reactContext) {

                        RNUtil.sendEvent(reactContext, "Solarman_Push", map);
                    }
                });
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MainActivityDelegate(this, getMainComponentName());
    }

    public static class MainActivityDelegate extends ReactActivityDelegate {
        public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
            super(activity, mainComponentName);
        }

        @Override
        protected ReactRootView createRootView() {
            ReactRootView reactRootView = new ReactRootView(getContext());
            // Turns off the Fabric renderer for this root so it renders with the legacy renderer,
            // in line with the application switching TurboModules off.
            reactRootView.setIsFabric(false);
            return reactRootView;
        }

    }

    /**
     * 切换本地模式的请求码
     */
    public static final int REQUEST_CODE_TO_LOCAL = 11;
    /**
     * Request code for a screen whose result carries localCommMode, collectorSn and sensor, which
     * onActivityResult uses to choose the local mode path.
     */
    public static final int REQUEST_CODE_ADD_DEV = 12;

    /**
     * 切换到本地模式的sensor连接页面
     *
     * @param collectorSn
     */
    private void toLocalModeSensor(String collectorSn) {
        // WifiActivity's result comes back under REQUEST_CODE_TO_LOCAL, where onActivityResult
        // continues into toLocalMode4Wifi.
        Intent intent = new Intent(this, WifiActivity.class);
        intent.putExtra("sn", collectorSn);
        intent.putExtra("loggerSSID", TextUtil.formatDeviceName(collectorSn));
        startActivityForResult(intent, REQUEST_CODE_TO_LOCAL);
    }

    private void toLocalMode4Wifi(String collectorSn, String sensor) {

        // TextUtils.isEmpty treats null and empty alike, so either shows the not-supported dialog;
        // false marks the Wi-Fi case, while toLocalMode4Ble passes true.
        if (TextUtils.isEmpty(sensor)) {
            LocalModeHelper.showNotSupportLocalModeDialog(this, false);
        } else {
            LocalModeHelper.gotoLocalMode4Wifi(this, sensor, collectorSn);
        }

    }

    private void toLocalMode4Ble(String collectorSn, String sensor) {

        if (TextUtils.isEmpty(sensor)) {
            LocalModeHelper.showNotSupportLocalModeDialog(this, true);
        } else {
            LocalModeHelper.gotoLocalMode4Ble(this, sensor, collectorSn);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, and results without data, are ignored for both request
        // codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_LOCAL) {
                if (data != null) {
                    String sn = data.getStringExtra("collectorSn");
                    String sensor = data.getStringExtra("sensor");
                    toLocalMode4Wifi(sn, sensor);
                }
            } else if (requestCode == REQUEST_CODE_ADD_DEV) {
                if (data != null) {
                    // 1: sensor 连接页面, 2: 蓝牙本地模式
                    int mode = data.getIntExtra("localCommMode", 0);
                    String sn = data.getStringExtra("collectorSn");
                    String sensor = data.getStringExtra("sensor");
                    // localCommMode defaults to 0 when absent, and any value other than 1 or 2
                    // does nothing; 1 opens the Wi-Fi sensor screen using only sn, while 2 goes
                    // straight to Bluetooth local mode with sn and sensor.
                    if (mode == 1) {
                        toLocalModeSensor(sn);
                    } else if (mode == 2) {
                        toLocalMode4Ble(sn, sensor);
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上传日志
     */
    private void uploadDeviceConfigLog() {
        // Unlike push delivery this does not wait: if the React context is not ready yet, the
        // upload request is dropped.
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            WritableMap map = Arguments.createMap();
            map.putString("deviceConfig", "uploadLog");
            RNUtil.sendEvent(reactContext, "Solarman_Config", map);
        }
    }

    /**
     * Runs on the main thread, and priority 1 puts it ahead of default-priority subscribers on the
     * same thread mode; an event with a null or empty key is ignored.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onUploadLogEvent(UploadLogEvent KeyEvent) {
        if (null != KeyEvent && !TextUtils.isEmpty(KeyEvent.getKey())) {
            uploadDeviceConfigLog();
        }
    }

}
