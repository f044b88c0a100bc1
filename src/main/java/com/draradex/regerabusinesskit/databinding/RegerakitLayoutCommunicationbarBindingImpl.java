/*
 * Binds a communication bar layout in which one text view shows the device serial taken from the
 * view model's deviceSN holder. The connect button, the two icons and the status label are found
 * by id and handed to the base class, but nothing here writes to them. setViewModel sets dirty bit
 * 0x1 and requests a rebind, and the constructor's invalidateAll sets 0x2. executeBindings takes
 * and clears mDirtyFlags under the lock, then pushes the serial text. The setters and the binding
 * pass share mDirtyFlags, so every read and write of it is synchronized.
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
 * Shows the device serial number of the view model (bit 0x1); 0x2 is all.
 */
public class RegerakitLayoutCommunicationbarBindingImpl extends RegerakitLayoutCommunicationbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts each view with these ids into the given slot, 2 to 5; slots 0 and 1 are
        // the root and the serial text view, which are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_connect, 2);
        sViewsWithIds.put(R.id.iv_communication_icon, 3);
        sViewsWithIds.put(R.id.iv_connection_status, 4);
        sViewsWithIds.put(R.id.tv_connection_status, 5);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    /**
     * Starting at -1L sets every bit, so hasPendingBindings already reports work before
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public RegerakitLayoutCommunicationbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, slots 0 to 5, which must cover the highest slot
        // index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RegerakitLayoutCommunicationbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // Schedules a first pass, so the serial text is written (as null) even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, so a pending 0x1 is overwritten, but 0x2 alone still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the flags are zero only after executeBindings has
            // taken them and before any new setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves the binding untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            // A null argument is passed through; a non-null object of another type throws
            // ClassCastException at this cast.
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
            // The flag is set after the field is written, so a pass that sees the bit also sees
            // the new view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets a
            // fresh bit and asks for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.draradex.regerabusinesskit.viewModel.AbsMainViewModel viewModel = mViewModel;
        java.lang.String viewModelDeviceSNValue = null;

        // 0x3 covers both 0x1 and 0x2; for example, after construction the flags are 0x2, and 0x2
        // & 0x3 = 2, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model the text becomes null; with a view model, getDeviceSN()
                // must return a non-null holder. The holder is only read during a pass, so a later
                // change to deviceSN reaches the view only after another setViewModel or
                // invalidateAll.
                if (viewModel != null) {
                    // read viewModel.deviceSN.getValue()
                    viewModelDeviceSNValue = viewModel.getDeviceSN().getValue();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceSNValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all
    flag mapping end*/
}
