/*
 * Asks the sensor for one value over TCP and reports it to the attached view. getSensor tells the
 * view to prepare, builds the read frame from the stored serial and runs a TCPTask. Its callback
 * takes the first reply chunk longer than 100 hex characters, joins two of its bytes, and reports
 * success, fail or error, then complete. Each step first checks that the view is still attached,
 * since the task can finish after the view goes away.
 */
package com.draradex.sensor.presenter.read;

import android.content.Context;

import com.draradex.sensor.model.SendOfRead;
import com.draradex.sensor.presenter.base.BasePersenter;
import com.draradex.sensor.presenter.base.ICallback;
import com.draradex.sensor.task.TCPTask;
import com.draradex.sensor.util.TextUtil;

import java.util.List;

/**
 * 目前获取探测器读取判断Wifi连接
 * IP = 10.10.100.254
 * 备注：请检查Wifi
 */
public class ReadImpl extends BasePersenter<IRead> {

    private Context mContext;

    private String mSN;


    public ReadImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }

    public void getSensor() {
        if (!isViewAttached()) {
            return;
        }

        getView().onPrepare();

        ICallback<List<String>> callback = new ICallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                if (!isViewAttached()) {
                    return;
                }

                String sensor = null;
                String[] sensors;
                for (String str : result) {

                    // Chunks of at most 100 hex characters are skipped; a longer one has over 50
                    // bytes, so indexes 25 and 26 exist.
                    if (str.length() <= 100) {
                        continue;
                    }
                    sensors = TextUtil.split(str, 2);
                    if (TextUtil.isEmpty(sensors)) {
                        getView().onFail();
                        return;
                    }
                    // The value is sent low byte first, so byte 26 goes in front: 25 = 0A and 26 =
                    // 01 give 010A.
                    sensor = sensors[26] + sensors[25];
                    break;
                }

                // Stays null when no chunk was long enough.
                if (TextUtil.isEmpty(sensor)) {
                    getView().onError();
                } else {
                    getView().onSuccess(sensor);
                }
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) {
                    return;
                }
                getView().onFail();
            }

            @Override
            public void onComplete() {
                if (!isViewAttached()) {
                    return;
                }
                getView().onComplete();
            }
        };


        SendOfRead sendOfRead = new SendOfRead(mSN);
        TCPTask task = new TCPTask(callback);
        task.execute(sendOfRead.toString());
    }
}
