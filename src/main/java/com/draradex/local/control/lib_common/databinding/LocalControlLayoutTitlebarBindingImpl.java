/*
 * Concrete title bar binding that finds its views once and then shows or hides the child title
 * according to the showChildTitle variable. The constructor maps the views into an array, wraps
 * the included divider, clears the tags and marks everything dirty. setShowChildTitle and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the same lock and applies the visibility.
 */
package com.draradex.local.control.lib_common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.local.control.lib_common.BR;
import com.draradex.local.control.lib_common.R;

public class LocalControlLayoutTitlebarBindingImpl extends LocalControlLayoutTitlebarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 3 to 5. Slots 0 to 2 hold the root, the child title and the
        // included divider root, so the array has six slots.
        sViewsWithIds.put(R.id.layout_titlebar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_parent_title, 5);
    }

    @NonNull
    private final LinearLayoutCompat mboundView0;
    @Nullable
    private final LocalControlLayoutDividerBinding mboundView01;
    private long mDirtyFlags = -1L;

    public LocalControlLayoutTitlebarBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocalControlLayoutTitlebarBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The divider slot may be empty, in which case no divider binding is created.
        Object rootView = bindings[2];
        this.mboundView01 = (rootView != null) ? LocalControlLayoutDividerBinding.bind((View) rootView) : null;
        // Clearing the temporary tags and then calling setRootTag leaves the root tagged with this
        // binding for later lookups.
        this.tvChildTitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full invalidation and bit 0x1 for showChildTitle, so the mask
            // 0x3 in executeBindings catches either one.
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
        boolean variableSet = true;
        {
            if (BR.showChildTitle == variableId) {
                setShowChildTitle((Boolean) variable);
            }
            else {
                variableSet = false;
            }

        }
        return variableSet;
    }

    @Override
    public void setShowChildTitle(@Nullable Boolean ShowChildTitle) {
        this.mShowChildTitle = ShowChildTitle;
        synchronized (this) {
            // OR-ing keeps any pending full invalidation instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showChildTitle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Boolean showChildTitle = mShowChildTitle;
        // showChildTitle ? View.VISIBLE : View.GONE
        int showChildTitleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // null counts as false
            boolean safeUnboxShowChildTitle = ViewDataBinding.safeUnbox(showChildTitle);
            // Bits 0x4 and 0x8 record which branch was taken; they are set only in the local copy
            // and are not read again here.
            if ((dirtyFlags & 0x3L) != 0) {
                if (safeUnboxShowChildTitle) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Example: null or false gives View.GONE (value 8), so the child title takes no space;
            // true gives View.VISIBLE (value 0).
            showChildTitleViewVISIBLEViewGONE = ((safeUnboxShowChildTitle) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvChildTitle.setVisibility(showChildTitleViewVISIBLEViewGONE);
        }
    }

}
