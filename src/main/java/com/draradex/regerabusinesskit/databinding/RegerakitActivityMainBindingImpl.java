/*
 * Concrete main-screen binding, and the one here whose view model setter schedules a rebind.
 * mapBindings fills six slots: root RelativeLayout (0), an inner LinearLayoutCompat (1), titlebar
 * (2), category include (3), communication bar (4) and the RecyclerView (5). Dirty bits are 0x1
 * for the category binding, 0x2 for the communication bar, 0x4 for the titlebar, 0x8 for the view
 * model and 0x10 for a full invalidate. setViewModel sets 0x8 and requests a rebind.
 * executeBindings snapshots and clears the flags, passes the model to the communication bar when
 * 0x8 or 0x10 is set, then runs each nested binding's pending work.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitActivityMainBindingImpl extends RegerakitActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 6 covers slots 0–5; adding a view or include means growing it and updating the
        // constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes sit directly under the root (slot 0): the titlebar goes to slot 2 and the
        // communication bar to slot 4, in the order of the arrays.
        sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar", "regerakit_layout_communicationbar"},
            new int[] {2, 4},
            new int[] {com.draradex.regerabusinesskit.R.layout.regerakit_layout_titlebar, com.draradex.regerabusinesskit.R.layout.regerakit_layout_communicationbar});
        // This include is registered under slot 1, the inner LinearLayoutCompat, not the root, and
        // its binding goes to slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"regerakit_adapter_category_list"},
            new int[] {3},
            new int[] {com.draradex.regerabusinesskit.R.layout.regerakit_adapter_category_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // lv_catrgory_list is the only plain view with an id here and lands in slot 5.
        sViewsWithIds.put(R.id.lv_catrgory_list, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public RegerakitActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegerakitActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 covers the observed nested bindings: field 0 is lyDebugCategory, 1 is
        // lyCommunicationbar and 2 is lyTitlebar, as dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding) bindings[4]
            , (com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) bindings[3]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[2]
            );
        // Each included binding is tied to this one as its container, before invalidateAll touches
        // them.
        setContainedBinding(this.lyCommunicationbar);
        setContainedBinding(this.lyDebugCategory);
        setContainedBinding(this.lyTitlebar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner layout has its layout tag cleared like the root; setRootTag then stores this
        // binding on the root.
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x10 alone. executeBindings tests 0x18, so a full
                // invalidate also pushes the view model.
                mDirtyFlags = 0x10L;
        }
        lyTitlebar.invalidateAll();
        lyDebugCategory.invalidateAll();
        lyCommunicationbar.invalidateAll();
        // After all three nested bindings are invalidated, one deferred pass handles everything.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any nested binding with pending work makes this binding pending too, checked in
        // titlebar, category, communication bar order.
        if (lyTitlebar.hasPendingBindings()) {
            return true;
        }
        if (lyDebugCategory.hasPendingBindings()) {
            return true;
        }
        if (lyCommunicationbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable accepted; a model that is not an AbsMainViewModel fails
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.AbsMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.AbsMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x8 so other pending bits survive; executeBindings sees it through the 0x18
            // mask.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's viewModel property, then schedules the pass that
        // applies it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // All three nested bindings receive the same owner so their LiveData observation follows
        // this screen.
        lyTitlebar.setLifecycleOwner(lifecycleOwner);
        lyDebugCategory.setLifecycleOwner(lifecycleOwner);
        lyCommunicationbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each field id routes to the handler for one nested binding; ids outside 0–2 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLyDebugCategory((com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding) object, fieldId);
            case 1 :
                return onChangeLyCommunicationbar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding) object, fieldId);
            case 2 :
                return onChangeLyTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyDebugCategory(com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding LyDebugCategory, int fieldId) {
        // Only BR._all on the category binding sets 0x1; 0x1 is outside the 0x18 mask, so it does
        // not re-push the model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyCommunicationbar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBinding LyCommunicationbar, int fieldId) {
        // Whole-binding changes of the communication bar set 0x2; the rebind still runs its
        // pending work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding LyTitlebar, int fieldId) {
        // Whole-binding changes of the titlebar set 0x4; specific property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel during this pass sets a
            // fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one model for the whole pass even if mViewModel is replaced
        // meanwhile.
        com.draradex.regerabusinesskit.viewModel.AbsMainViewModel viewModel = mViewModel;
        // The mask is 0x10 | 0x8. After invalidateAll the flags are 0x10, and 0x10 & 0x18 = 0x10,
        // so the model is pushed. After a titlebar change alone the flags are 0x4, and 0x4 & 0x18
        // = 0, so it is skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            this.lyCommunicationbar.setViewModel(viewModel);
        }
        // Nested bindings are flushed after the model is handed to the communication bar, so that
        // binding's pass sees the new model.
        executeBindingsOn(lyTitlebar);
        executeBindingsOn(lyDebugCategory);
        executeBindingsOn(lyCommunicationbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
