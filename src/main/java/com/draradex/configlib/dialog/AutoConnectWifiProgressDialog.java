/*
 * Shows a progress dialog pinned to the bottom of the screen that neither the back key nor an
 * outside touch can cancel. It passes its dismiss and cancel events on to an optional listener.
 */
package com.draradex.configlib.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.configlib.R;

public class AutoConnectWifiProgressDialog extends BaseFragmentDialog {
    private DialogStatusListener l;

    public void setOnListener(DialogStatusListener l) {
        this.l = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View parent = inflater.inflate(R.layout.configlib_auto_connect_wifi_progress_dialog_layout, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return parent;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told after the base class has handled the dismiss; with no listener set,
        // nothing more happens.
        super.onDismiss(dialog);
        if (l != null) {
            l.onDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (l != null) {
            l.onCancel();
        }
    }

    public interface DialogStatusListener {
        void onCancel();

        void onDismiss();
    }
}
