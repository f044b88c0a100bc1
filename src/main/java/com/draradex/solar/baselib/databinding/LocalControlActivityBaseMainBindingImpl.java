/*
 * Maps the base-main layout's views into slots, observes two LiveData values of
 * AbsBaseMainViewModel, and copies them onto the screen: the device string into tvDevice and the
 * debug-logger flag into tvLogger's visibility. setViewModel, invalidateAll and the LiveData
 * callbacks record changes as bits in mDirtyFlags. requestRebind later runs executeBindings, which
 * takes and clears those bits under a lock and refreshes only the views whose masks match. The
 * flag mapping comment at the end of the class lists what each bit means.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;

public class LocalControlActivityBaseMainBindingImpl extends LocalControlActivityBaseMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 10 are found by view id; slots 0 to 2 are kept for the root container and the
        // two text views located by tag, which is why those three are absent here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_titlebar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.img_divider_top, 6);
        sViewsWithIds.put(R.id.vp_fragment, 7);
        sViewsWithIds.put(R.id.img_divider_bottom, 8);
        sViewsWithIds.put(R.id.layout_tab, 9);
        sViewsWithIds.put(R.id.view_cover, 10);
    }

    public LocalControlActivityBaseMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 through 10, as read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LocalControlActivityBaseMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes viewModel.device and slot 1 observes
        // viewModel.debugLoggerEnable, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Tags are cleared once the tagged views have been collected into their slots.
        this.container.setTag(null);
        this.tvDevice.setTag(null);
        this.tvLogger.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills tvDevice and tvLogger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is part of both 0xd and 0xe, so a full invalidate refreshes both
                // views; plain assignment also drops any earlier bits.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves state
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in both masks, so a new model, or null, re-reads both LiveData values and
            // re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts hold because slots 0 and 1 are registered with exactly these LiveData
                // types in executeBindings.
                return onChangeViewModelDevice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDebugLoggerEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDevice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDevice, int fieldId) {
        // A LiveData change arrives as BR._all; any other id returns false, so no rebind is
        // requested for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDebugLoggerEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDebugLoggerEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock lets changes made while bindings run set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDevice = null;
        java.lang.String viewModelDeviceGetValue = null;
        java.lang.Boolean viewModelDebugLoggerEnableValue = null;
        com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDebugLoggerEnable = null;
        boolean viewModelDebugLoggerEnableValueBoolean = false;
        int viewModelDebugLoggerEnableViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines bits 0, 2 and 3: the device LiveData changed, the model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.device
                        viewModelDevice = viewModel.getDevice();
                    }
                    // Called even with null so the observer in slot 0 follows the current model;
                    // with a null model the device text stays null.
                    updateLiveDataRegistration(0, viewModelDevice);


                    if (viewModelDevice != null) {
                        // read viewModel.device.value
                        viewModelDeviceGetValue = viewModelDevice.getValue();
                    }
            }
            // 0xe combines bits 1, 2 and 3, the logger flag's counterpart of the mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.debugLoggerEnable
                        viewModelDebugLoggerEnable = viewModel.getDebugLoggerEnable();
                    }
                    updateLiveDataRegistration(1, viewModelDebugLoggerEnable);


                    if (viewModelDebugLoggerEnable != null) {
                        // read viewModel.debugLoggerEnable.value
                        viewModelDebugLoggerEnableValue = viewModelDebugLoggerEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.debugLoggerEnable.value)
                    viewModelDebugLoggerEnableValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDebugLoggerEnableValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelDebugLoggerEnableValueBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.debugLoggerEnable.value) ? View.VISIBLE : View.GONE
                    viewModelDebugLoggerEnableViewVISIBLEViewGONE = ((viewModelDebugLoggerEnableValueBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevice, viewModelDeviceGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: a null model or a null value unboxes to false and gives View.GONE, while
            // true gives View.VISIBLE.
            this.tvLogger.setVisibility(viewModelDebugLoggerEnableViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.device
        flag 1 (0x2L): viewModel.debugLoggerEnable
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.debugLoggerEnable.value is false
        flag 5 (0x20L): viewModel.debugLoggerEnable.value is true
    flag mapping end*/
}
