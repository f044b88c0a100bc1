/*
 * Writes the bound option's text into the row's title. setOption ORs bit 0x1 into the dirty flags
 * and requests a rebind, and invalidateAll resets the flags to 0x2. executeBindings takes and
 * clears the flags under the lock, then sets the title when either bit is set. The selected-mark
 * image is only mapped by id, and no binding writes to it.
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
 * Binds the option text (bit 0x1); 0x2 is all.
 */
public class RegerakitAdapterOptionListBindingImpl extends RegerakitAdapterOptionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_selected has an id but no expression, so it sits at bindings index 2; index 0 is the
        // root and index 1 the title view.
        sViewsWithIds.put(R.id.iv_selected, 2);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public RegerakitAdapterOptionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of mapped views: root, title and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterOptionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes the title even if setOption is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setOption and executeBindings change the flags inside
            // the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.option is accepted. Any other id returns false and changes nothing; a value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.option == variableId) {
            setOption((com.draradex.regerakit.entity.item.ExtensionItemOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOption(@Nullable com.draradex.regerakit.entity.item.ExtensionItemOption Option) {
        this.mOption = Option;
        synchronized(this) {
            // Uses OR so that a pending 0x2 from invalidateAll is kept rather than lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields (0 local fields), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped under the lock, so a setOption that arrives after this point
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.draradex.regerakit.entity.item.ExtensionItemOption option = mOption;
        java.lang.String optionValueTxt = null;

        // 0x3 covers both bits; for example, flags of 0x2 right after invalidateAll also pass.
        if ((dirtyFlags & 0x3L) != 0) {
                if (option != null) {
                    // read option.value.txt
                    optionValueTxt = option.getValue().getTxt();
                }
            // With no option bound, optionValueTxt stays null and the title is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, optionValueTxt);
        }
    }
    /* flag mapping
        flag 0 (0x1L): option
        flag 1 (0x2L): all
    flag mapping end*/
}
