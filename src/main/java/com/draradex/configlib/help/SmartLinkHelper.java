/*
 * Runs a multicast smart-link Wi-Fi provisioning session behind a progress dialog and reports the
 * outcome to a SmartLinkResultListener. startConfig shows the dialog, registers this helper as the
 * linker's callback, and starts sending the router BSSID and password. The linker then calls
 * onLinked or onTimeOut, and each posts its work through mViewHandler, so the dialog is dismissed
 * and the listener is told on the handler's thread. The dialog's onDismiss callback calls
 * stopConfig, which detaches the callback and stops the linker.
 */
package com.draradex.configlib.help;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.draradex.configlib.dialog.ConfigingProgressDialog;

public class SmartLinkHelper implements OnSmartLinkListener {

    private ISmartLinker mSmartLinker = null;
    private FragmentActivity ctx;
    private SmartLinkResultListener l;
    private ConfigingProgressDialog configingProgressDialog;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the helper; runnables posted from the linker callbacks run on that thread.
     */
    private Handler mViewHandler = new Handler();


    public SmartLinkHelper(FragmentActivity ctx, SmartLinkResultListener l) {
        this.ctx = ctx;
        this.l = l;
        mSmartLinker = MulticastSmartLinker.getInstance();
        // 60 * 1000 gives a timeout period of 60000.
        mSmartLinker.setTimeoutPeriod(60 * 1000);
        ((MulticastSmartLinker) mSmartLinker).setMixType(2);
        configingProgressDialog = new ConfigingProgressDialog();
        configingProgressDialog.setOnListener(new ConfigingProgressDialog.DialogStatusListener() {
            @Override
            public void onDismiss() {
                // Ending the dialog ends the session, so the linker does not keep running after
                // the progress UI is gone.
                stopConfig();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void startConfig(String mWifiPassword, String mWifiBSSID) {
        // The dialog is shown before the linker starts, and it stays up until one of the posted
        // callbacks dismisses it.
        configingProgressDialog.singletonShow(ctx.getSupportFragmentManager(), "FragmentDialog");
        try {
            mSmartLinker.setOnSmartLinkListener(this);
            // The arguments go in the order BSSID, then password, which is the reverse of this
            // method's parameter order. An exception from setting the listener or starting is only
            // printed and does not reach the result listener.
            mSmartLinker.start(ctx.getApplicationContext(), mWifiBSSID, mWifiPassword);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void stopConfig() {
        if (mSmartLinker != null) {
            // Detaching the callback first means this helper receives no callbacks that the linker
            // raises while or after it stops.
            mSmartLinker.setOnSmartLinkListener(null);
            mSmartLinker.stop();
        }
    }

    @Override
    public void onLinked(SmartLinkedModule smartLinkedModule) {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                configingProgressDialog.dismissAllowingStateLoss();
                // A null result listener is allowed; the dialog is still dismissed.
                if (l != null) {
                    l.onConfigSuccess();
                }
            }
        });
    }

    @Override
    public void onCompleted() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onTimeOut() {
        mViewHandler.post(new Runnable() {
            @Override
            public void run() {
                configingProgressDialog.dismissAllowingStateLoss();
                if (l != null) {
                    l.onConfigFailed();
                }
            }
        });
    }

    public interface SmartLinkResultListener {
        void onConfigSuccess();

        void onConfigFailed();
    }
}
