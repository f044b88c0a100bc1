/*
 * Base DialogFragment that sets up its framework Dialog from two flags when the view is created,
 * and keeps the same instance from being shown twice. onCreateView copies canCancelByBackKey and
 * canCancelOnTouchOutSide into the Dialog and returns no view, so subclasses call it first and
 * supply their own layout. singletonShow adds the fragment only while it is neither added nor
 * showing. The setters store a flag and also push it to a live dialog, so they work before or
 * after display.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragmentDialog extends DialogFragment {
    /**
     * Cached from getDialog() in onCreateView and null until then; subclasses read it after
     * calling super.
     */
    protected Dialog dialog;

    // true 触摸边界以外的地方取消对话框
    protected boolean canCancelOnTouchOutSide = false;

    /**
     * False makes the dialog ignore the back key; the setter applies it to both the fragment and
     * its Dialog.
     */
    protected boolean canCancelByBackKey = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancelByBackKey);
        dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning null leaves the content to subclasses, as ProgressFragDialog does.
        return null;
    }

    public boolean isShowingDialog() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * 防止叠加  show 两个dialog
     */
    public void singletonShow(FragmentManager manager, String tag) {
        // Skips the add when this instance is already attached or its dialog is on screen, so
        // repeated calls with the same instance show a single dialog.
        if (!(isShowingDialog()) && !isAdded()) {
            try {
                // commitNowAllowingStateLoss adds the fragment at once, so isAdded() is true for the
                // next call, and lets the show go through after state is saved; the transaction is
                // then not restored with the state.
                manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
            } catch (Exception e) {
                // A failed transaction is only logged, and the dialog then does not appear.
                e.printStackTrace();
            }
        }
    }

    public void singletonShow(FragmentManager manager) {
        // The class's canonical name is the default tag, so each subclass gets its own tag without
        // the caller passing one.
        singletonShow(manager, getClass().getCanonicalName());
    }

    public void singletonDismiss() {
        if (isShowingDialog()) {
            // Allowing state loss lets the dismissal go through after state is saved; a dialog
            // that is added but not showing is left alone.
            dismissAllowingStateLoss();
        }
    }

    public boolean isCanCancelOnTouchOutSide() {
        return canCancelOnTouchOutSide;
    }

    public void setCanCancelOnTouchOutSide(boolean canCancelOnTouchOutSide) {
        this.canCancelOnTouchOutSide = canCancelOnTouchOutSide;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.canCancelOnTouchOutSide);
        }
    }

    public boolean isCanCancelByBackKey() {
        return canCancelByBackKey;
    }

    public void setCanCancelByBackKey(boolean canCancelByBackKey) {
        this.canCancelByBackKey = canCancelByBackKey;
        // setCancelable on the fragment stores the flag for a dialog created later; the call below
        // updates a dialog that already exists.
        setCancelable(this.canCancelByBackKey);
        if (getDialog() != null) {
            getDialog().setCancelable(this.canCancelByBackKey);
        }
    }
}
