/*
 * Binds a String to the row's root text view. setValue stores it and sets bit 0x1, invalidateAll
 * sets bit 0x2, and executeBindings writes the text whenever either bit is set and then clears the
 * flags. No view is looked up by id, so the root is the only mapped slot.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.BR;

// local_control_adapter_item_value
public class LocalControlAdapterItemValueBindingImpl extends LocalControlAdapterItemValueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because no view in this layout is looked up by id.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final AppCompatTextView mboundView0;

    /**
     * The root text view is the only slot; it is found by its layout tag.
     */
    public LocalControlAdapterItemValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterItemValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets 0 local fields, since value is a plain String and is never observed.
        super(bindingComponent, root, 0);
        this.mboundView0 = (AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass therefore writes the text even if setValue is never called, and in that
        // case writes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the "all" flag; it falls inside the 0x3 mask, so the text is set on the
            // first bind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.value is accepted and any other id returns false; a non-String value throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.value == variableId) {
            setValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        // The bit is set under the lock shared with executeBindings, so a call made during a pass
        // is kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // For example, setValue("5") on a bound row leaves the flags at 0x1; 0x1 & 0x3 is nonzero,
        // so the text becomes "5" and the flags go back to 0.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String value = this.mValue;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A null value is passed through unchanged to the text view.
            TextViewBindingAdapter.setText(this.mboundView0, value);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so there is never a change to handle.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): null
    flag mapping end*/
}
