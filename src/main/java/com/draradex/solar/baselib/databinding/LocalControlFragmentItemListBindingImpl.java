/*
 * Concrete binding for the item list fragment. It maps the three id-carrying views into the fields
 * declared by its parent and keeps the root ConstraintLayout privately. The view model setter only
 * stores the reference, without a dirty bit or a rebind request, and executeBindings only clears
 * flags, so this class pushes nothing from the view model into the views.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel;

// local_control_fragment_item_list
public class LocalControlFragmentItemListBindingImpl extends LocalControlFragmentItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the three
        // named views take slots 1 to 3 and mapBindings needs four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_tab, 1);
        sViewsWithIds.put(R.id.layout_refresh, 2);
        sViewsWithIds.put(R.id.vp_fragment, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LocalControlFragmentItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LocalControlFragmentItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order (refresh, tab, pager), not slot order,
        // which is why slot 2 comes before slot 1.
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this class ever sets.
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
        // Only the viewModel id is accepted; a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AbsItemListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AbsItemListViewModel ViewModel) {
        // Only stores the reference, which getViewModel then returns.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // No expression reads the view model, so the pass only resets the pending flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
