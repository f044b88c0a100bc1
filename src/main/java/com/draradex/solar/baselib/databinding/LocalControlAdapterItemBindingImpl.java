/*
 * Binds one parameter row to its views with dirty bits. Each of the four setters stores its
 * variable, sets its own bit under the lock and asks for a rebind. executeBindings later takes and
 * clears all the bits at once and updates only the views whose mask is hit. The constructor calls
 * invalidateAll, so the first pass writes every view even if no setter has run.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.entity.item.Parameter;
import com.draradex.solar.baselib.entity.item.Title;

import java.util.ArrayList;

/**
 * Shows the parameter's title and its first value; onlyOnValue switches between that single value
 * and the nested values list, writeEnable shows the enter icon and isShowDivider the divider.
 */
public class LocalControlAdapterItemBindingImpl extends LocalControlAdapterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 5 are found by their binding tags; only layoutValueRight is found by id.
        sViewsWithIds = new SparseIntArray();
        // Index 6 must match the bindings[6] cast in the private constructor, and the slot count 7
        // given to mapBindings must stay above the highest index.
        sViewsWithIds.put(R.id.layout_value_right, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView5;

    public LocalControlAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 7-slot array from the binding tags and
        // the id table above, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 6, 4, 1 and 2 are passed on in the order of the base constructor's parameters;
        // the casts throw ClassCastException if a view's type in the layout changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clearing each binding tag frees the view's tag for other use; layoutValueRight is left
        // alone because it was found by id.
        this.imgEnter.setTag(null);
        this.listValues.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTitle.setTag(null);
        this.tvValue.setTag(null);
        // Stores this binding on the root view so that a later lookup from the view finds this
        // instance.
        setRootTag(root);
        // Without this, the views would keep their layout defaults until some setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is the "all" flag; it falls inside the 0x11, 0x12, 0x14 and 0x18 masks.
            mDirtyFlags = 0x10L;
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
        if (BR.parameter == variableId) {
            setParameter((Parameter) variable);
        } else if (BR.onlyOnValue == variableId) {
            setOnlyOnValue((Boolean) variable);
        } else if (BR.writeEnable == variableId) {
            setWriteEnable((Boolean) variable);
        } else if (BR.isShowDivider == variableId) {
            setIsShowDivider((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setParameter(@Nullable Parameter Parameter) {
        this.mParameter = Parameter;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a pass is picked up by the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parameter);
        super.requestRebind();
    }

    @Override
    public void setOnlyOnValue(@Nullable Boolean OnlyOnValue) {
        // Bit 0x2 reaches only the 0x12 mask, which covers the visibility of tvValue and
        // listValues.
        this.mOnlyOnValue = OnlyOnValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onlyOnValue);
        super.requestRebind();
    }

    @Override
    public void setWriteEnable(@Nullable Boolean WriteEnable) {
        // Bit 0x4 reaches only the 0x14 mask, which covers the enter icon.
        this.mWriteEnable = WriteEnable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.writeEnable);
        super.requestRebind();
    }

    @Override
    public void setIsShowDivider(@Nullable Boolean IsShowDivider) {
        this.mIsShowDivider = IsShowDivider;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isShowDivider);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Parameter parameter = this.mParameter;
        Boolean onlyOnValue = this.mOnlyOnValue;
        Boolean writeEnable = this.mWriteEnable;
        Boolean isShowDivider = this.mIsShowDivider;
        Title parameterTitle = null;
        java.lang.String parameterTitleTxt = null;
        ArrayList<String> parameterValues = null;
        java.lang.String parameterValuesEmptyParameterValuesGet0 = null;
        int onlyOnValueViewVISIBLEViewGONE = 0;
        int onlyOnValueViewGONEViewVISIBLE = 0;
        int writeEnableViewVISIBLEViewINVISIBLE = 0;
        int isShowDividerViewVISIBLEViewINVISIBLE = 0;

        // A null parameter, title or values list leaves the matching text null, and that null is
        // what gets written to the text view.
        if ((dirtyFlags & 0x11L) != 0) {

            if (parameter != null) {
                // read parameter.title
                parameterTitle = parameter.getTitle();
                // read parameter.values
                parameterValues = parameter.getValues();
            }
            // read parameter.title.txt
            if (parameterTitle != null) {
                parameterTitleTxt = parameterTitle.getTxt();
            }
            // read parameter.values.isEmpty() ? "" : parameter.values.get(0)
            if (parameterValues != null) {
                // An empty list gives "", so get(0) is never called on it; for example, values
                // ["12", "13"] shows "12".
                parameterValuesEmptyParameterValuesGet0 = parameterValues.isEmpty() ? "" : parameterValues.get(0);
            }
        }
        // safeUnbox reads null as false, so with onlyOnValue unset tvValue is GONE and listValues
        // is VISIBLE.
        if ((dirtyFlags & 0x12L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(onlyOnValue) ? View.VISIBLE : View.GONE
            onlyOnValueViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(onlyOnValue) ? View.VISIBLE : View.GONE;
            // read androidx.databinding.ViewDataBinding.safeUnbox(onlyOnValue) ? View.GONE : View.VISIBLE
            onlyOnValueViewGONEViewVISIBLE = ViewDataBinding.safeUnbox(onlyOnValue) ? View.GONE : View.VISIBLE;
        }
        // A null or false writeEnable gives INVISIBLE, which keeps the icon's space in the row,
        // unlike GONE.
        if ((dirtyFlags & 0x14L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(writeEnable) ? View.VISIBLE : View.INVISIBLE
            writeEnableViewVISIBLEViewINVISIBLE = ViewDataBinding.safeUnbox(writeEnable) ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(isShowDivider) ? View.VISIBLE : View.INVISIBLE
            isShowDividerViewVISIBLEViewINVISIBLE = ViewDataBinding.safeUnbox(isShowDivider) ? View.VISIBLE : View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, parameterTitleTxt);
            TextViewBindingAdapter.setText(this.tvValue, parameterValuesEmptyParameterValuesGet0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The two values are always opposite, so exactly one of tvValue and listValues is
            // shown.
            this.tvValue.setVisibility(onlyOnValueViewVISIBLEViewGONE);
            this.listValues.setVisibility(onlyOnValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.imgEnter.setVisibility(writeEnableViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView5.setVisibility(isShowDividerViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so no observable field is ever watched and there is
        // never a change to handle.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parameter
        flag 1 (0x2L): onlyOnValue
        flag 2 (0x4L): writeEnable
        flag 3 (0x8L): isShowDivider
        flag 4 (0x10L): null
    flag mapping end*/
}
