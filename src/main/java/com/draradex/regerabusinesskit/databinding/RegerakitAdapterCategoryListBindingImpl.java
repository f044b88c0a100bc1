/*
 * Implements the category row binding by keeping a bit mask of changed variables and applying only
 * the marked ones on the next bind pass. setCategory sets bit 0x1, setIsLock sets 0x2, and
 * invalidateAll sets 0x4, which both update sections test. executeBindings copies and clears the
 * mask under a lock, then sets the title text when 0x1 or 0x4 is set and the lock icon visibility
 * when 0x2 or 0x4 is set. No observable fields are tracked, so a change inside a TabCategory shows
 * only after setCategory or invalidateAll is called again.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitAdapterCategoryListBindingImpl extends RegerakitAdapterCategoryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two image view ids into slots 3 and 4 of the array that mapBindings fills; the
        // constructor reads slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_category_icon, 3);
        sViewsWithIds.put(R.id.iv_entrance, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public RegerakitAdapterCategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 must cover the highest slot used, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterCategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the category icon, slot 4 the entrance arrow, and slot 2 the lock icon; the
        // local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Clears the tags on the views that carry binding expressions once they have been found.
        this.ivLock.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass sets both the title and the lock
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it; 0x4 alone is enough because the
                // 0x5 and 0x6 tests both include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not use. A value of the wrong type fails
        // at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((com.draradex.regerakit.entity.item.TabCategory) variable);
        }
        else if (BR.isLock == variableId) {
            setIsLock((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable com.draradex.regerakit.entity.item.TabCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            // The mask is changed under the same lock that executeBindings uses to read and clear
            // it, so a bit set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    public void setIsLock(@Nullable Boolean IsLock) {
        this.mIsLock = IsLock;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLock);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and zeroing the mask lets setters that run during this pass queue
        // another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.TabCategory category = mCategory;
        Boolean isLock = mIsLock;
        int ivLockVisibilityInt0Visible4GONE8GONEVisibleVisibleInvisible = 0;
        java.lang.String categoryTitleTxt = null;
        com.draradex.regerakit.entity.item.ExtensionTitle categoryTitle = null;
        boolean isLockBoolean = false;

        // 0x5 covers a new category or a full refresh. A null category or a null title leaves
        // categoryTitleTxt null, and the text view is given null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (category != null) {
                    // read category.title
                    categoryTitle = category.getTitle();
                }


                if (categoryTitle != null) {
                    // read category.title.txt
                    categoryTitleTxt = categoryTitle.getTxt();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read isLock, null counts as false
                isLockBoolean = ViewDataBinding.safeUnbox(isLock);
            if((dirtyFlags & 0x6L) != 0) {
                if(isLockBoolean) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read isLock ? Visible : Invisible
                ivLockVisibilityInt0Visible4GONE8GONEVisibleVisibleInvisible = (isLockBoolean) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setIsLock(null) sets mask 0x2, 0x2 & 0x6 is nonzero, safeUnbox gives
            // false, and the lock becomes INVISIBLE while the title is left as it was.
            this.ivLock.setVisibility(ivLockVisibilityInt0Visible4GONE8GONEVisibleVisibleInvisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryTitleTxt);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there are no field changes to react to.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): isLock
        flag 2 (0x4L): null
        flag 3 (0x8L): isLock ? Visible : Invisible (false)
        flag 4 (0x10L): isLock ? Visible : Invisible (true)
    flag mapping end*/
}
