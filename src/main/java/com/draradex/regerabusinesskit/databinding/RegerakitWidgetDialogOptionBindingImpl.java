/*
 * Writes the option dialog's title from item.getTitle().getTxt(). The option list, cancel and
 * confirm views are found by id and handed to the base class, but nothing here writes to them.
 * setItem sets bit 0x1 and invalidateAll sets 0x2; each requests a rebind. executeBindings
 * consumes the flags under the lock and writes the title once per pass.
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
 * Binds the item title (bit 0x1); 0x2 is all.
 */
public class RegerakitWidgetDialogOptionBindingImpl extends RegerakitWidgetDialogOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 hold the id-only views; slot 1, the title, is a bound view and is not
        // listed here.
        sViewsWithIds.put(R.id.lv_option_list, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    private long mDirtyFlags = -1L;
    public RegerakitWidgetDialogOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the title, the list, cancel and confirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title from slot 1 is passed last, after the list and the two buttons from slots 2 to
        // 4; reordering these casts would mismatch the base fields.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // tvTitle was set by the super call, so it can be used here.
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The first pass sets the title to null, since no item has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2, which still satisfies the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is accepted; any other id returns false.
        if (BR.item == variableId) {
            // A null item passes; an object of another type throws ClassCastException here.
            setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
        // The field is written first, then the flag under the lock, so the next pass reads this
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so there are no change events to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps a concurrent setItem from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the item reference is tracked; a change inside the item or its title reaches the
        // view only after another setItem or invalidateAll.
        com.draradex.regerakit.entity.item.ExtensionItem item = mItem;
        java.lang.String itemTitleTxt = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the title text becomes null; with an item, getTitle() must not
                // return null.
                if (item != null) {
                    // read item.title.txt
                    itemTitleTxt = item.getTitle().getTxt();
                }
            // For example, after construction the flags are 0x2, and 0x2 & 0x3 = 2, so this runs
            // with whatever the item gives, or null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): all
    flag mapping end*/
}
