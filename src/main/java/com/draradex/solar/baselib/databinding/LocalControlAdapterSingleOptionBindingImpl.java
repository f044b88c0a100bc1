/*
 * Binds one row of a single-choice list. The OptionRange supplies the label, and a nullable
 * Boolean picks both the radio drawable on the image view and the label colour. Setters store a
 * value, OR in their dirty bit (0x1 for the selection, 0x2 for the option) and request a rebind;
 * invalidateAll uses 0x4 to force both. executeBindings copies and clears the bits under the lock.
 * Mask 0x5 then recomputes the drawable and the colour, and mask 0x6 recomputes the text.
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

// local_control_adapter_single_option
public class LocalControlAdapterSingleOptionBindingImpl extends LocalControlAdapterSingleOptionBinding {

    /**
     * Both tables are null: nothing is included and no view is looked up by id, so mapBindings
     * locates the three views by their binding tags.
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
     * Fills a three-slot array holding the root layout, the label and the radio image, in that
     * order, for the private constructor.
     */
    public LocalControlAdapterSingleOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterSingleOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first pass so the label and the radio state reflect the variables even if no
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both the 0x5 and 0x6 masks, so this one bit refreshes the text, the
            // colour and the drawable.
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
        // Accepts only the isSelect and option ids and returns false for others; a wrong-typed
        // value for a known id fails the cast.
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
            // Only the selection bit is set, so the next pass redraws the colour and the radio
            // image but keeps the current text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }

    @Override
    public void setOption(@Nullable OptionRange Option) {
        this.mOption = Option;
        synchronized (this) {
            // Only the option bit is set, so the next pass rewrites the label and leaves the
            // colour and the image as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps a concurrent setter's bit for the
            // following pass instead of erasing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSelect = this.mIsSelect;
        OptionRange option = this.mOption;
        // computed variables
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelect = false;
        int mboundView1AndroidColorLocalControlThemeMboundView1AndroidColorLocalControlTextDefault = 0;
        Drawable isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcRadioCheckEnableMboundView2AndroidDrawableLocalControlIcRadioCheckDisable = null;
        Title optionValue = null;
        java.lang.String optionValueTxt = null;
        // end computed variables

        // conditional bindings to variables
        if ((dirtyFlags & 0x5L) != 0) {


            // A null selection leaves the value false: the row then shows the disable radio
            // drawable and the default text colour.
            if (isSelect != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isSelect)
                androidxDatabindingViewDataBindingSafeUnboxIsSelect = ViewDataBinding.safeUnbox(isSelect);
            }


            if ((dirtyFlags & 0x5L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsSelect) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(isSelect) ? @drawable/local_control_ic_radio_check_enable : @drawable/local_control_ic_radio_check_disable
            isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcRadioCheckEnableMboundView2AndroidDrawableLocalControlIcRadioCheckDisable = androidxDatabindingViewDataBindingSafeUnboxIsSelect ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.local_control_ic_radio_check_enable) : AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.local_control_ic_radio_check_disable);
            // Example: isSelect of true gives the local_control_theme colour, while false or null
            // gives local_control_text_default; the colour is resolved against the label's own
            // context.
            mboundView1AndroidColorLocalControlThemeMboundView1AndroidColorLocalControlTextDefault = androidxDatabindingViewDataBindingSafeUnboxIsSelect? getColorFromResource(mboundView1, R.color.local_control_theme) : getColorFromResource(mboundView1, R.color.local_control_text_default);
        }
        // A null option or a null option value leaves the text null before it is handed to the
        // label.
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

            // Colour and image are applied together under the selection mask, so they always
            // reflect the same selection state.
            this.mboundView1.setTextColor(mboundView1AndroidColorLocalControlThemeMboundView1AndroidColorLocalControlTextDefault);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, isSelectBooleanTrueMboundView2AndroidDrawableLocalControlIcRadioCheckEnableMboundView2AndroidDrawableLocalControlIcRadioCheckDisable);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the superclass was told there are 0, so
        // nothing here reacts to field changes.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
