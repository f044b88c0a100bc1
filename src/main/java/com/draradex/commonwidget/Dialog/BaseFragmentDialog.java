/*
 * Base DialogFragment that applies two cancel flags to its dialog and guards showing and
 * dismissing by the dialog's current visibility. onCreateView copies the fields onto the platform
 * dialog, removes its title bar and returns no view of its own. The setters store the flag and
 * also update a dialog that already exists, so they take effect before or after creation.
 * singletonShow skips show while the dialog is visible and swallows exceptions from show;
 * singletonDismiss dismisses only a visible dialog, allowing state loss.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragmentDialog extends DialogFragment {
    /**
     * Defaults: a touch outside does not cancel, the back key does.
     */
    protected boolean canCancelonTouchOutSide=false;
    protected boolean canCancelByBackKey=true;
    /**
     * Set from getDialog() in onCreateView; null before that runs.
     */
    protected Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Precondition: the fragment is shown as a dialog, so getDialog() is non-null here;
        // otherwise the next line throws.
        dialog=getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancelByBackKey);
        dialog.setCanceledOnTouchOutside(canCancelonTouchOutSide);
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs during view creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return null;
    }

    public boolean isShowingDialog(){
        // False when no dialog exists yet.
        return getDialog() == null ? false : getDialog().isShowing();
    }

    //防止弹窗被连续弹出
    public void singletonShow(FragmentManager manager, String tag){
        // Skips the call while this instance's dialog is visible, so a repeated trigger does not
        // add it twice; exceptions from show, such as a fragment manager that has already saved
        // its state, are printed and ignored.
        if (!isShowingDialog()) {
            try {
                show(manager, tag);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void singletonShow(FragmentManager manager){
        // The class's canonical name becomes the tag, so each named subclass gets its own default
        // tag; for an anonymous subclass getCanonicalName returns null and the tag is null.
        singletonShow(manager,this.getClass().getCanonicalName());
    }

    public void singletonDismiss(){
        if (isShowingDialog()) {
            // Allowing state loss means this does not throw after the host has saved its state.
            dismissAllowingStateLoss();
        }
    }
    public boolean isCanCancelonTouchOutSide() {
        return canCancelonTouchOutSide;
    }

    public void setCanCancelonTouchOutSide(boolean canCancelonTouchOutSide) {
        this.canCancelonTouchOutSide = canCancelonTouchOutSide;
        if (getDialog()!=null) {
            getDialog().setCanceledOnTouchOutside(this.canCancelonTouchOutSide);
        }
    }

    public boolean isCanCancelByBackKey() {
        return canCancelByBackKey;
    }

    public void setCanCancelByBackKey(boolean canCancelByBackKey) {
        this.canCancelByBackKey = canCancelByBackKey;
        if (getDialog()!=null) {
            getDialog().setCancelable(this.canCancelByBackKey);
        }
    }
}
