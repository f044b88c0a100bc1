/*
 * Binds one row of a multiple-option list. An OptionRange supplies the text shown in the text
 * view, and a nullable Boolean chooses between the enabled and disabled check drawables on the
 * image view. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears those bits under the instance lock, then updates only
 * the views whose inputs changed. Bit 0x1 tracks the selection, 0x2 the option and 0x4 a full
 * refresh, so mask 0x5 drives the image and mask 0x6 drives the text.
 */
package com.draradex.solar.baselib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.entity.item.OptionRange;
import com.draradex.solar.baselib.entity.item.Title;

// local_control_adapter_multiple_option
public class LocalControlAdapterMultipleOptionBindingImpl extends LocalControlAdapterMultipleOptionBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by
     * id, so mapBindings finds the three views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;

    /**
     * Walks the inflated hierarchy and fills a three-slot array in which indexes 0 to 2 hold the
     * root layout, the text view and the image view, then hands that array to the private
     * constructor.
     */
    public LocalControlAdapterMultipleOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterMultipleOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so the first pass shows the current variables even if neither
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them in; 0x4 alone is enough because it falls
            // inside both the 0x5 and the 0x6 masks.
            mDirtyFlags = 0x4L;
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
        // Returns true only for the two ids this layout declares and false for any other id; a
        // value of the wrong type for a known id fails the cast.
        if (BR.isSelect == variableId) {
            setIsSelect((Boolean) variable);
        } else if (BR.option == variableId) {
            setOption((OptionRange) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsSelect(@Nullable Boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized (this) {
            // Sets only the selection bit, so the next pass refreshes the check image and leaves
            // the text alone: 0x1 & 0x5 is non-zero, while 0x1 & 0x6 is zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }

    @Override
    public void setOption(@Nullable OptionRange Option) {
        this.mOption = Option;
        synchronized (this) {
            // Sets only the option bit, so the next pass rewrites the text and skips the image:
            // 0x2 & 0x6 is non-zero, while 0x2 & 0x5 is zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSelect = this.mIsSelect;
        OptionRange option = this.mOption;

        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelect = false;
        Drawable isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcCheckEnableMboundView2AndroidDrawableLocalControlIcCheckDisable = null;
        java.lang.String optionValueTxt = null;
        Title optionValue = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null selection leaves the unboxed value false, so the row shows the disabled
                // check drawable instead of failing on unboxing.
                if (isSelect != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSelect)
                    androidxDatabindingViewDataBindingSafeUnboxIsSelect = ViewDataBinding.safeUnbox(isSelect);
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxIsSelect) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(isSelect) ? @drawable/local_control_ic_check_enable : @drawable/local_control_ic_check_disable
                        isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcCheckEnableMboundView2AndroidDrawableLocalControlIcCheckDisable = androidxDatabindingViewDataBindingSafeUnboxIsSelect ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.local_control_ic_check_enable) : AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.local_control_ic_check_disable);
        }
        // A null option, or an option whose value is null, leaves the text null, and that null is
        // what the text view receives.
        if ((dirtyFlags & 0x6L) != 0) {



                // read option.value
                optionValue = option != null ? option.getValue() : null;

                // read option.value.txt
                if (optionValue != null) {
                    optionValueTxt = optionValue.getTxt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, optionValueTxt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcCheckEnableMboundView2AndroidDrawableLocalControlIcCheckDisable);
        }
    }

    /**
     * Always returns false because this layout observes no fields; the superclass was given a
     * local field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
