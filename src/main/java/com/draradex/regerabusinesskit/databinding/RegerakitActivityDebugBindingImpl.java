/*
 * Concrete binding for the debug screen, built from an 8-slot array that mapBindings fills from
 * the root view. Slot 0 is the root ConstraintLayout, slot 1 the titlebar include, and slots 2–7
 * the six id-bearing views. The private constructor casts each slot into the parent's fields,
 * links the titlebar and calls invalidateAll. Dirty state lives in mDirtyFlags: bit 0x1 is set
 * when the titlebar reports a whole-binding change, and 0x8 is the full-invalidate bit.
 * executeBindings clears the flags and rebinds only the titlebar; neither bindable variable is
 * written to a view here.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitActivityDebugBindingImpl extends RegerakitActivityDebugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 must cover every slot used below, from 0 for the root through 7 for btn_send.
        // Adding a view means growing this and the casts in the private constructor together.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Registered under parent slot 0, so the titlebar include is a direct child of the root,
        // and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"regerakit_layout_titlebar"},
            new int[] {1},
            new int[] {com.draradex.regerabusinesskit.R.layout.regerakit_layout_titlebar});
        // Keys are view ids and values are slot indexes. For example, R.id.btn_calc_crc maps to 4,
        // and bindings[4] is cast to btnCalcCrc in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_command_list, 2);
        sViewsWithIds.put(R.id.spDebugGoals, 3);
        sViewsWithIds.put(R.id.btn_calc_crc, 4);
        sViewsWithIds.put(R.id.ly_command, 5);
        sViewsWithIds.put(R.id.et_command, 6);
        sViewsWithIds.put(R.id.btn_send, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RegerakitActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled array. The private
        // constructor then reads that array by the indexes set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegerakitActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 means only one local field is observed: the titlebar binding, handled as
        // field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
            , (android.widget.Spinner) bindings[3]
            );
        // Makes this binding the container of the titlebar binding, so the two are tied together
        // for rebinding.
        setContainedBinding(this.lyTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's layout tag first lets setRootTag then record this binding on that
        // same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because invalidateAll touches lyTitlebar and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by just the
                // full-invalidate bit 0x8.
                mDirtyFlags = 0x8L;
        }
        lyTitlebar.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first. Pending work in the nested titlebar also
            // counts as pending here.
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
        // Ids are matched against BR constants. An unknown id returns false, and an object of the
        // wrong type for a known id fails with a ClassCastException at the cast.
        if (BR.showGoals == variableId) {
            setShowGoals((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowGoals(@Nullable java.lang.Boolean ShowGoals) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so views are not
        // refreshed by this call.
        this.mShowGoals = ShowGoals;
    }
    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.DebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps the included titlebar observing LiveData under the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        lyTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only one registered (count 1 in the constructor). Any other id returns
        // false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLyTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding LyTitlebar, int fieldId) {
        // Only BR._all, meaning the whole titlebar binding changed, sets bit 0x1. A specific
        // property id returns false and is ignored.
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
            // Flags are cleared before binding work, so a change arriving mid-pass sets a bit
            // again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the titlebar's own pending bindings now, in the same pass as this binding.
        executeBindingsOn(lyTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
