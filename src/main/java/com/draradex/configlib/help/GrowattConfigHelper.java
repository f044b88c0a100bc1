/*
 * Runs one ESPTouch SmartConfig round that passes a router's SSID, BSSID and password to a device,
 * showing a progress dialog while it runs and reporting success or failure to a listener.
 * startConfig cancels any round in progress and launches a background task. The task's outcome
 * comes back through configSuc or configFail, which post to the handler so the listener runs on
 * the thread that built this helper, and which then drop the task. stopConfig or dismissing the
 * dialog interrupts the ESPTouch task.
 */
package com.draradex.configlib.help;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;
import com.draradex.configlib.dialog.ConfigingProgressDialog;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description：配网管理类
 */
public class GrowattConfigHelper implements IEsptouchListener {
    private EsptouchAsyncTask4 mTask;
    private GrowattConfigResultListener mListener;
    private FragmentActivity activity;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper, which
     * must exist; results are posted through it.
     */
    private Handler mViewHandler = new Handler();
    private String loggerSn;
    private String uid;

    public GrowattConfigHelper(FragmentActivity a, GrowattConfigResultListener listener, String loggerSn, String uid) {
        this.activity = a;
        this.mListener = listener;
        this.loggerSn = loggerSn;
        this.uid = uid;
    }

    /**
     * The two trailing "1" strings are parsed in doInBackground: the first as an expected device
     * count of 1, the second as the broadcast flag.
     */
    public void startConfig(String ssid, String mac, String pwd) {
        Logger.i("ssid=" + ssid + ",bssid=" + mac);
        // Cancelling first keeps at most one round per helper; the old task's dialog is dismissed
        // as well.
        if (mTask != null) {
            mTask.cancelEsptouch();
        }
        mTask = new EsptouchAsyncTask4(this);
        mTask.execute(ByteUtil.getBytesByString(ssid), EspNetUtil.parseBssid2bytes(mac), ByteUtil.getBytesByString(pwd), ByteUtil.getBytesByString("1"), ByteUtil.getBytesByString("1"));
    }

    /**
     * A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so neither listener
     * method runs after this.
     */
    public void stopConfig() {
        if (mTask != null) {
            mTask.cancelEsptouch();
            mTask = null;
        }
    }

    private void configSuc() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onConfigSuccess();
                }
                // Clearing the task means a later startConfig or stopConfig has nothing to cancel.
                if (mTask != null) {
                    mTask = null;
                }
            }
        });
    }

    private void configFail() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onConfigFailed();
                }
                if (mTask != null) {
                    mTask = null;
                }
            }
        });
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {

    }

    /**
     * Static, and holds the helper only weakly, so a pending task does not keep the helper or its
     * activity reachable; result callbacks are skipped if the helper has been collected.
     */
    static class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<GrowattConfigHelper> helperWeakReference;
        private IEsptouchTask mEsptouchTask;
        /**
         * Guards the building and configuring of mEsptouchTask.
         */
        private final Object mLock = new Object();
        private FragmentActivity activity;
        private ConfigingProgressDialog configingProgressDialog;

        EsptouchAsyncTask4(GrowattConfigHelper helper) {
            helperWeakReference = new WeakReference<>(helper);
        }

        void cancelEsptouch() {
            // cancel(true) interrupts the worker thread, and interrupt() stops the ESPTouch task
            // itself.
            cancel(true);
            if (configingProgressDialog != null) {
                configingProgressDialog.dismiss();
            }
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            GrowattConfigHelper helper = helperWeakReference.get();
            if (helper != null) {
                activity = helperWeakReference.get().activity;
            }
            configingProgressDialog = new ConfigingProgressDialog();
            // Dismissing the dialog interrupts the running ESPTouch task, so the round ends early.
            configingProgressDialog.setOnListener(new ConfigingProgressDialog.DialogStatusListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                    if (mEsptouchTask != null) {
                        mEsptouchTask.interrupt();
                    }
                }
            });
            configingProgressDialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            int taskResultCount = -1;
            GrowattConfigHelper helper = helperWeakReference.get();
            if (helper != null) {
                activity = helperWeakReference.get().activity;
            }
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                // An empty array gives -1; otherwise the text is parsed, so the "1" from
                // startConfig asks executeForResults for one device.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                // The flag is the text "1", so its first byte is the character '1'.
                boolean broadcast = broadcastData[0] == '1';
                mEsptouchTask.setPackageBroadcast(broadcast);
                if (helper != null) {
                    mEsptouchTask.setEsptouchListener(helper);
                }
            }
            // Runs outside the lock and blocks this worker thread until the ESPTouch round returns
            // its results.
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            GrowattConfigHelper helper = helperWeakReference.get();
            if (configingProgressDialog != null) {
                // dismissAllowingStateLoss avoids an exception if the activity has already saved
                // its state.
                configingProgressDialog.dismissAllowingStateLoss();
            }
            // Only the first result decides the outcome: cancelled or unsuccessful reports
            // failure, and anything else reports success.
            IEsptouchResult firstResult = result.get(0);
            if (!firstResult.isCancelled()) {
                if (firstResult.isSuc()) {
                    if (helper != null) {
                        helper.configSuc();
                    }
                } else {
                    if (helper != null) {
                        helper.configFail();
                    }
                }
            } else {
                if (helper != null) {
                    helper.configFail();
                }
            }
        }
    }

    public interface GrowattConfigResultListener {
        public void onConfigSuccess();//配网成功

        public void onConfigFailed();//配网失败
    }
}
