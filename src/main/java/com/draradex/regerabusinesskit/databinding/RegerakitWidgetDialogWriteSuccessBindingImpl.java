/*
 * Implements the write-result binding. It owns the root layout, an icon and a text view, and keeps
 * a dirty-flag word that records which inputs changed since the last bind. setSuccess and
 * invalidateAll each set a bit and request a rebind. executeBindings later takes and clears the
 * flags under the object lock, and when either bit is set it picks the success or failure drawable
 * and string from the unboxed value. No observable fields are registered, so changes arrive only
 * through setSuccess or setVariable.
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
 * Bit 0x1 is success, which picks the icon and the text; 0x2 is all.
 */
public class RegerakitWidgetDialogWriteSuccessBindingImpl extends RegerakitWidgetDialogWriteSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    /**
     * Starts with every bit set, so anything that checks for pending work before the constructor's
     * invalidateAll sees everything as pending.
     */
    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogWriteSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: bindings[0] is the root, [1] the icon and [2] the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogWriteSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the binding tags leaves the views untagged once they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first bind before any setSuccess call. With mSuccess null, that pass unboxes to
        // false and shows the failed icon and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR, since the "all" bit already makes
                // executeBindings redo the success-driven views.
                mDirtyFlags = 0x2L;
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
        // Unknown ids leave the binding untouched and return false, so the caller can tell the
        // variable does not belong to this layout.
        if (BR.success == variableId) {
            setSuccess((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuccess(@Nullable java.lang.Boolean Success) {
        this.mSuccess = Success;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set while a bind
            // runs is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.success);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered to call this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared before the views are written, a setSuccess that
            // arrives mid-bind sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }


        // Mask 0x3 covers both bits. For example, setSuccess(true) leaves 0x1, safeUnbox yields
        // true, and the success drawable and string are applied. setSuccess(null) instead yields
        // false and the failed pair.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxSuccess = androidx.databinding.ViewDataBinding.safeUnbox(mSuccess);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), androidxDatabindingViewDataBindingSafeUnboxSuccess ? R.drawable.regerakit_ic_success : R.drawable.regerakit_ic_failed));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxSuccess ? R.string.regerakit_write_success : R.string.regerakit_write_failed));
        }
    }
    /* flag mapping
        flag 0 (0x1L): success
        flag 1 (0x2L): all
    flag mapping end*/
}
