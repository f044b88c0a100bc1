/*
 * Shows or hides the title bar's refresh button from the showRefresh flag, using VISIBLE or GONE.
 * The back button and the title are found by id and handed to the base class, but nothing here
 * writes to them. setShowRefresh sets bit 0x1 and invalidateAll sets 0x2; both request a rebind.
 * executeBindings takes and clears the flags under the lock, then sets the visibility once per
 * pass.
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
 * Binds the refresh button's visibility to showRefresh (bit 0x1); 0x2 is all.
 */
public class RegerakitLayoutTitlebarBindingImpl extends RegerakitLayoutTitlebarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the refresh button, is absent from this map because it is the bound view; only
        // the id-only views get entries.
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public RegerakitLayoutTitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in 0, the refresh button in 1, the back button in 2 and the title in
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RegerakitLayoutTitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (back) is passed before slot 1 (refresh) because the base constructor takes
        // btnBack first, then btnRefresh; swapping them would swap the two fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // btnRefresh was assigned by the super call just above, so it can be used here.
        this.btnRefresh.setTag(null);
        setRootTag(root);
        // The first pass hides the refresh button, because mShowRefresh is still null and unboxes
        // to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, but 0x2 alone still passes the 0x3 test,
                // so the visibility is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from the moment a setter or invalidateAll runs until executeBindings takes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only showRefresh is accepted; other ids return false and change nothing.
        if (BR.showRefresh == variableId) {
            // A null argument passes this cast; a non-Boolean object throws ClassCastException.
            setShowRefresh((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowRefresh(@Nullable java.lang.Boolean ShowRefresh) {
        this.mShowRefresh = ShowRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showRefresh);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no change callbacks, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock keeps a concurrent setShowRefresh from being
            // cleared unseen; its bit triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, after setShowRefresh(true) the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // visibility is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(showRefresh) ? android.view.View.VISIBLE : android.view.View.GONE
            this.btnRefresh.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mShowRefresh) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showRefresh
        flag 1 (0x2L): all
    flag mapping end*/
}
