/*
 * Concrete item-list binding built from a 4-slot array. The slots hold the root LinearLayoutCompat
 * (0), the titlebar include (1), the tab layout (2) and the pager (3). The private constructor
 * casts these into the parent's fields, links the titlebar and marks everything dirty. mDirtyFlags
 * uses 0x1 for a whole-titlebar change and 0x4 as the full-invalidate bit. executeBindings clears
 * the flags and rebinds only the titlebar, so the stored view model is kept for getViewModel but
 * not pushed to any view here.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitActivityItemListBindingImpl extends RegerakitActivityItemListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 4 covers slots 0–3; it must stay in step with the indexes below and the casts in
        // the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The titlebar include hangs off parent slot 0, the root, and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar"},
            new int[] {1},
            new int[] {com.draradex.regerabusinesskit.R.layout.regerakit_layout_titlebar});
        // Maps ids to slots, e.g. R.id.vp_item_list to 3, which the constructor casts to
        // ViewPager2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly_tab, 2);
        sViewsWithIds.put(R.id.vp_item_list, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public RegerakitActivityItemListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array in one walk of root before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RegerakitActivityItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 matches the single observed field, the titlebar at field id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Ties the titlebar binding to this one as its container before anything invalidates it.
        setContainedBinding(this.lyTitlebar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's tag is cleared so setRootTag can then store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last because it dereferences lyTitlebar and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with just 0x4, the full-invalidate bit for this
                // binding.
                mDirtyFlags = 0x4L;
        }
        lyTitlebar.invalidateAll();
        // Defers the actual pass to executeBindings, merging repeated invalidations.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags under the lock, then the titlebar, whose pending work also
            // counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lyTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this binding accepts; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.ItemListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.ItemListViewModel ViewModel) {
        // Stores the model only, with no dirty bit or rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the titlebar's LiveData observation on the same lifecycle owner.
        lyTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 exists; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLyTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding LyTitlebar, int fieldId) {
        // Only a whole-binding change of the titlebar (BR._all) sets 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the pass, so changes during binding re-mark the flags.
            mDirtyFlags = 0;
        }
        // Flushes the titlebar's pending bindings in this same pass.
        executeBindingsOn(lyTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
