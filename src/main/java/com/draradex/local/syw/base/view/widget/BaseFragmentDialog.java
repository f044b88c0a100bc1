/*
 * A DialogFragment base that keeps its cancel rules in two fields and will not add the same
 * instance twice. onCreateView copies the fields onto the dialog and removes the title bar, and
 * the setters update both the field and any dialog that already exists. Show and dismiss use
 * transactions that tolerate state loss, so both can be called after the host has saved its state.
 */
package com.draradex.local.syw.base.view.widget;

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
     * By default, touching outside does not close the dialog, while the back key does.
     */
    protected boolean canCancelOnTouchOutSide = false;

    protected boolean canCancelByBackKey = true;

    protected Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, so flag changes made before showing take effect at
        // that point.
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancelByBackKey);
        dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return null;
    }

    /**
     * 判断对话框是否正在显示。
     */
    public boolean isShowingDialog() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * 单例显示对话框。避免对话框多次弹出。
     */
    public void singletonShow(FragmentManager manager, String tag) {

        // isAdded covers the gap after the add is committed, when the dialog may not be showing
        // yet.
        if (isShowingDialog() || this.isAdded()) {
            return;
        }

        try {
            // Failures are printed and swallowed, so the caller cannot tell whether the add went
            // through.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void singletonShow(FragmentManager manager) {
        singletonShow(manager, this.getClass().getCanonicalName());
    }

    /**
     * 对话框消失
     */
    public void singletonDismiss() {
        // A fragment manager is set as soon as the add is committed, so a pending show is
        // dismissed as well.
        if (isShowingDialog() || getFragmentManager() != null) {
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
        // Also sets the fragment's own cancelable flag, which DialogFragment applies to any dialog
        // it creates later.
        setCancelable(canCancelByBackKey);
        if (getDialog() != null) {
            getDialog().setCancelable(this.canCancelByBackKey);
        }
    }
}
