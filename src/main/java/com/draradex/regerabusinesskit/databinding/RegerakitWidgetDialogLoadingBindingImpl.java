/*
 * Binds the loading dialog layout to a message and a showMessage flag. The constructor maps the
 * root and tvMessage into a two-slot array and marks everything dirty. Each setter stores its
 * value, sets its bit and requests a rebind, and executeBindings later writes the message text and
 * the message visibility only when their bits (or the all bit 0x4) are set.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;

public class RegerakitWidgetDialogLoadingBindingImpl extends RegerakitWidgetDialogLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the only two slots, 0 (root) and 1 (tvMessage), are both
        // bound views.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks (0x5 and 0x6), so a full invalidation rewrites
                // both text and visibility.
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
        // Returns false for any id other than showMessage and message; a value of the wrong type
        // fails at the cast.
        if (BR.showMessage == variableId) {
            setShowMessage((java.lang.Boolean) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowMessage(@Nullable java.lang.Boolean ShowMessage) {
        // Here bit 0x1 belongs to showMessage and 0x2 to message, the reverse of the order in the
        // dialog bindings.
        this.mShowMessage = ShowMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showMessage);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step keeps a setter call made during this
            // pass for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean showMessage = mShowMessage;
        java.lang.String message = mMessage;
        java.lang.Boolean androidXDataBindingViewDatabindingSafeUnboxShowMessage = false;
        int androidXDataBindingViewDatabindingSafeUnboxShowMessageViewVISIBLEViewGONE = 0;

        // Mask 0x5 is the showMessage bit or the all bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showMessage)
                androidXDataBindingViewDatabindingSafeUnboxShowMessage = androidx.databinding.ViewDataBinding.safeUnbox(showMessage);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidXDataBindingViewDatabindingSafeUnboxShowMessage) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(showMessage) ? android.view.View.VISIBLE : android.view.View.GONE
                androidXDataBindingViewDatabindingSafeUnboxShowMessageViewVISIBLEViewGONE = ((androidXDataBindingViewDatabindingSafeUnboxShowMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 is the message bit or the all bit; a null message clears the text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, message);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both the text and the visibility target the same view but are written only under
            // their own masks.
            this.tvMessage.setVisibility(androidXDataBindingViewDatabindingSafeUnboxShowMessageViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showMessage
        flag 1 (0x2L): message
        flag 2 (0x4L): all
    flag mapping end*/
}
