/*
 * Binds the text-input dialog layout to an ExtensionItem and a showWarning flag. The constructor
 * maps the view tree into a seven-slot array, hands the views to the superclass and marks
 * everything dirty. Each setter stores its value, sets its bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock and writes only the title text (item
 * bit) and warning visibility (flag bit); bit 0x4 makes both run.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitWidgetDialogInputTxtBindingImpl extends RegerakitWidgetDialogInputTxtBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without bindings are listed by id; slots 0 to 2 hold the root, title and
        // warning views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_divider, 3);
        sViewsWithIds.put(R.id.et_value, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.tv_confirm, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll resets the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogInputTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, for slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogInputTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (bindings[3] != null) ? com.draradex.regerabusinesskit.databinding.RegerakitLayoutDividerBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWarning.setTag(null);
        // Stores this binding as the root's tag after the bound views' own tags are cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all bit is contained in both masks (0x5 and 0x6), so every view is rewritten
                // on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first pass has cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false. A value of the wrong type fails at the
        // cast.
        if (BR.item == variableId) {
            setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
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
    public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
        // The field is set outside the lock; only the dirty bit is synchronized. The view updates
        // later, when the scheduled pass runs.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setShowWarning(@Nullable java.lang.Boolean ShowWarning) {
        this.mShowWarning = ShowWarning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showWarning);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are watched, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps a setter call made during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.ExtensionItem item = mItem;
        java.lang.Boolean showWarning = mShowWarning;
        java.lang.Boolean androidXDataBindingViewDatabindingSafeUnboxShowWarning = false;
        java.lang.String itemTitleTxt = null;
        int androidXDataBindingViewDatabindingSafeUnboxShowWarningViewVISIBLEViewINVISIBLE = 0;
        com.draradex.regerakit.entity.item.ExtensionTitle itemTitle = null;

        // Mask 0x5 is the item bit or the all bit. Example: a null item or a null title leaves
        // itemTitleTxt null, so the title is cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }


                if (itemTitle != null) {
                    // read item.title.txt
                    itemTitleTxt = itemTitle.getTxt();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showWarning)
                androidXDataBindingViewDatabindingSafeUnboxShowWarning = androidx.databinding.ViewDataBinding.safeUnbox(showWarning);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidXDataBindingViewDatabindingSafeUnboxShowWarning) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(showWarning) ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                androidXDataBindingViewDatabindingSafeUnboxShowWarningViewVISIBLEViewINVISIBLE = ((androidXDataBindingViewDatabindingSafeUnboxShowWarning) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The adapter does not rewrite the text when it equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only when the flag bit or the all bit is set, the same mask used to compute the
            // value.
            this.tvWarning.setVisibility(androidXDataBindingViewDatabindingSafeUnboxShowWarningViewVISIBLEViewINVISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showWarning
        flag 2 (0x4L): all
    flag mapping end*/
}
