/*
 * Binds the numeric-input dialog layout to an ExtensionItem and a showWarning flag. The
 * constructor turns the inflated view tree into a slot array with mapBindings, passes the typed
 * views to the superclass, and calls invalidateAll so the first pass writes every view. setItem
 * and setShowWarning store their value, set a dirty bit and request a rebind. executeBindings then
 * takes and clears the bits and updates only what they cover: unit and title text for the item,
 * and warning visibility for the flag. Bit 0x4 stands for all.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitWidgetDialogInputNumBindingImpl extends RegerakitWidgetDialogInputNumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array. Slots 0 to 3 are not listed here; they
        // hold the views that carry bindings, such as the root in slot 0 and the unit value in
        // slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_divider, 4);
        sViewsWithIds.put(R.id.tv_unit_key, 5);
        sViewsWithIds.put(R.id.tv_range_key, 6);
        sViewsWithIds.put(R.id.tv_range_value, 7);
        sViewsWithIds.put(R.id.et_value, 8);
        sViewsWithIds.put(R.id.tv_cancel, 9);
        sViewsWithIds.put(R.id.tv_confirm, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvUnitValue;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogInputNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, for slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogInputNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (bindings[4] != null) ? com.draradex.regerabusinesskit.databinding.RegerakitLayoutDividerBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Bound views have their tags reset to null once mapped, and setRootTag then tags the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.tvUnitValue = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvUnitValue.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWarning.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "all" bit; both masks in executeBindings (0x5 and 0x6) contain it, so
                // a full invalidation passes every check.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction and until the first
            // pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id. A value of the wrong type throws ClassCastException at
        // the cast.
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
        // Only the dirty bit is guarded by the lock. notifyPropertyChanged tells observers of this
        // binding, and requestRebind schedules the pass that runs executeBindings.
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
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setter called during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.ExtensionItem item = mItem;
        java.lang.Boolean showWarning = mShowWarning;
        java.lang.Boolean androidXDataBindingViewDatabindingSafeUnboxShowWarning = false;
        java.lang.String itemTitleTxt = null;
        int androidXDataBindingViewDatabindingSafeUnboxShowWarningViewVISIBLEViewINVISIBLE = 0;
        java.lang.String itemUnit = null;
        com.draradex.regerakit.entity.item.ExtensionTitle itemTitle = null;

        // 0x5 is the item bit or the all bit. A null item or a null title leaves that text null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.unit
                    itemUnit = item.getUnit();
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
        // Uses the same mask as the reads above, so the texts are written only when they were
        // computed.
        if ((dirtyFlags & 0x5L) != 0) {

            // The adapter skips the write when the new text equals what the view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitValue, itemUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvWarning.setVisibility(androidXDataBindingViewDatabindingSafeUnboxShowWarningViewVISIBLEViewINVISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showWarning
        flag 2 (0x4L): all
    flag mapping end*/
}
