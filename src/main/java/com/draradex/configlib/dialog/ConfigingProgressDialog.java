/*
 * Shows a progress dialog pinned to the bottom of the screen that the back key can cancel but an
 * outside touch cannot. It passes its dismiss and cancel events on to an optional listener.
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

public class ConfigingProgressDialog extends BaseFragmentDialog {
    private DialogStatusListener l;

    public void setOnListener(DialogStatusListener l) {
        this.l = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCanCancelByBackKey(true);
        setCanCancelonTouchOutSide(false);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View parent = inflater.inflate(R.layout.configlib_smartlink_configing_progress_dialog_layout, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return parent;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (l != null) {
            l.onDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back-key cancel reaches the listener here, after the base class has handled it; a null
        // listener is skipped.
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
