/*
 * Drives two independent parts of the password dialog: the toggle icon from showPWD and the
 * warning line's visibility from showWarning. Each setter sets its own dirty bit (0x1 or 0x2) and
 * requests a rebind, while invalidateAll sets 0x4. executeBindings takes and clears the flags
 * under the lock and tests them with two masks, so a change to one flag updates only its own view,
 * while 0x4 updates both.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

/**
 * Bit 0x1 is showPWD (the toggle icon), 0x2 showWarning (the warning line), 0x4 all.
 */
public class RegerakitWidgetDialogPasswordBindingImpl extends RegerakitWidgetDialogPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are the id-only views; slot 1 (the toggle icon) and slot 2 (the warning)
        // are bound views and are not listed here.
        sViewsWithIds.put(R.id.et_pwd, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root in 0, then the toggle, warning, password field, cancel and confirm in
        // 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is slots 1, 3, 4, 5 and then 2, matching the base parameters btnShowPwd,
        // etPwd, tvCancel, tvConfirm, tvWarning; the warning from slot 2 goes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.btnShowPwd.setTag(null);
        this.tvWarning.setTag(null);
        setRootTag(root);
        // With both flags still null, the first pass shows the hidden-state icon and sets the
        // warning to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches neither 0x1 nor 0x2, but it passes both the 0x5 and the 0x6 tests,
                // so both views refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are checked in turn; an id that matches neither returns false and changes
        // nothing.
        if (BR.showPWD == variableId) {
            setShowPWD((java.lang.Boolean) variable);
        }
        else if (BR.showWarning == variableId) {
            setShowWarning((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPWD(@Nullable java.lang.Boolean ShowPWD) {
        this.mShowPWD = ShowPWD;
        synchronized(this) {
            // Sets only 0x1, so the next pass redraws the icon and leaves the warning alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showPWD);
        super.requestRebind();
    }

    @Override
    public void setShowWarning(@Nullable java.lang.Boolean ShowWarning) {
        this.mShowWarning = ShowWarning;
        synchronized(this) {
            // Sets only 0x2, so the next pass updates only the warning's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showWarning);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can change behind the binding's back.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock, so a bit a setter sets during this pass
            // survives for the pass it requests.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // 0x5 means showPWD or all. For example, after only setShowWarning the flags are 0x2: 0x2
        // & 0x5 = 0, so the icon is skipped, while 0x2 & 0x6 = 2, so the warning updates.
        if ((dirtyFlags & 0x5L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(showPWD) ? @drawable/regerakit_ic_pwd_show : @drawable/regerakit_ic_pwd_hiden
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnShowPwd, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.btnShowPwd.getContext(), androidx.databinding.ViewDataBinding.safeUnbox(mShowPWD) ? R.drawable.regerakit_ic_pwd_show : R.drawable.regerakit_ic_pwd_hiden));
        }
        // 0x6 means showWarning or all; TRUE makes the line VISIBLE, while FALSE or null makes it
        // GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(showWarning) ? android.view.View.VISIBLE : android.view.View.GONE
            this.tvWarning.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mShowWarning) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showPWD
        flag 1 (0x2L): showWarning
        flag 2 (0x4L): all
    flag mapping end*/
}
