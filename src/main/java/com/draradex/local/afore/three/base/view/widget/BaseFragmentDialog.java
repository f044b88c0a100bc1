/*
 * Base DialogFragment that adds itself at most once, shows its dialog without a title bar, and
 * keeps the back-key and outside-touch cancel flags. onCreateView applies both flags and returns
 * no view, so subclasses call it first and then return their own layout. Each setter stores its
 * flag and also updates a dialog that already exists; otherwise the flag is applied at the next
 * onCreateView.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//DialogFragment的封装类

public class BaseFragmentDialog extends DialogFragment {

    protected boolean canCancelOnTouchOutSide = false;
    protected boolean canCancelByBackKey = true;
    protected Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //点击屏幕其他地方不关闭进度条
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancelByBackKey);
        dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
        // Requested before any content view is returned, because a window feature cannot be
        // requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return null;
    }

    public boolean isShowingDialog() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    public void singletonShow(FragmentManager fm, String tag) {
        // Skips the add when the dialog is already showing or the fragment is already attached, so
        // repeated calls do not stack copies; any failure in the transaction is printed and
        // swallowed.
        if (!isShowingDialog() && !isAdded()) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                // The add runs at once, so isAdded() is true for the next call. State loss is
                // allowed, so a show after onSaveInstanceState does not throw but may be lost on
                // restore.
                ft.add(BaseFragmentDialog.this, tag).commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void singletonShow(FragmentManager fm) {
        // The default tag is the runtime class's canonical name, so each subclass gets its own
        // tag.
        singletonShow(fm, this.getClass().getCanonicalName());
    }

    public void singletonDismiss() {
        if (isShowingDialog()) {
            dismissAllowingStateLoss();
        }
    }

    // 属性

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
        // DialogFragment.setCancelable covers a dialog created later; the call below updates a
        // dialog that is already built.
        this.setCancelable(this.canCancelByBackKey);

        if (getDialog() != null) {
            getDialog().setCancelable(this.canCancelByBackKey);
        }
    }

}
