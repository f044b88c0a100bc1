package com.taltafen.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.help.ParamInstance;
import com.taltafen.exception.ConfigServerVerfyNoEnoughDataException;
import com.taltafen.okhttp.retBean.DeviceLastFrameRetBean;
import com.taltafen.okhttp.serviceImpl.DeviceServiceImpl;
import com.taltafen.util.StringUtil;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * The Bluetooth configuration run of the app: besides the logger found on the router, the cloud
 * proves the configuration when it has a frame from the logger sent after the run began
 * ("lastDeviceLastFrame", in seconds). The logger's last frame time before the run is asked first.
 */
@Route(path = "/com/draradex/configlib/activity/SmartBleLinkConfigActivity", group = "configlib")
public class SmartBleLinkConfigActivity extends com.draradex.configlib.activity.SmartBleLinkConfigActivity {

    /**
     * Seconds between two questions to the cloud while the logger's frame has not arrived.
     */
    private static final int VERIFY_INTERVAL = 3;

    @Override
    protected Observable<String> observableDeviceLastFrameDate() {
        // Reuses lastFrame, which gives the stored pre-run time and the later checks the same
        // meaning.
        return lastFrame();
    }

    @Override
    protected Observable<Boolean> onVerifyByNetObservable() {
        // With the 0 fallback passed here, a missing or unreadable stored time makes any positive
        // frame time pass.
        final long start = StringUtil.getLongValue(SharedPrefUtil.getString(mAppContext, "lastDeviceLastFrame", ""), 0);
        return lastFrame()
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String timestamp) {
                        // The frame must be strictly newer: with start 500, "500" retries and
                        // "503" passes; "" also retries.
                        if (StringUtil.getLongValue(timestamp, 0) <= start) {
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                        }
                        return Observable.just(true);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof ConfigServerVerfyNoEnoughDataException) {
                                    // retryWhen resubscribes after each tick, asking the cloud
                                    // again every 3 seconds; this chain sets no count limit.
                                    return Observable.timer(VERIFY_INTERVAL, TimeUnit.SECONDS);
                                }
                                // Any other error, such as a failed request, ends the chain with
                                // that error.
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    /**
     * The time of the logger's last frame on the cloud, "" when it has none.
     */
    private Observable<String> lastFrame() {
        // Read once per lastFrame call, so every retry asks about the same serial.
        final String sn = ParamInstance.getInstance().getConfigParam().getLoggerSn();
        return DeviceServiceImpl.getDeviceLastFrame(mPActivity, Collections.singletonList(sn), false)
                .map(new Func1<DeviceLastFrameRetBean, String>() {
                    @Override
                    public String call(DeviceLastFrameRetBean ret) {
                        if (ret.getCommon() != null) {
                            for (DeviceLastFrameRetBean.CommonBean frame : ret.getCommon()) {
                                // Only this logger's entry counts, even if the reply lists other
                                // devices.
                                if (sn.equals(frame.getDeviceSn())) {
                                    return frame.getTimestamp();
                                }
                            }
                        }
                        // No entry or no list gives "", which the verify step reads as not yet
                        // arrived.
                        return "";
                    }
                });
    }
}
