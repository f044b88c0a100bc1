/*
 * Fills the input dialog from its Parameter: tvTitle gets the title's text, etValue gets the input
 * ranges as its hint, and tvUnit gets the unit. Setting the parameter sets dirty bit 0x1, notifies
 * observers of BR.parameter and requests a rebind. executeBindings then snapshots and clears the
 * flags under the lock. If bit 0x1 or the all bit 0x2 was set, it reads the parameter and writes
 * the three views; the other views are only mapped and handed to the superclass.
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

// local_control_widget_dialog_input
public class LocalControlWidgetDialogInputBindingImpl extends LocalControlWidgetDialogInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 (tvTitle, etValue, tvUnit) are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 hold views without expressions, so they are looked up by id.
        sViewsWithIds.put(R.id.layout_value, 4);
        sViewsWithIds.put(R.id.img_divider, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.tv_confirm, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LocalControlWidgetDialogInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LocalControlWidgetDialogInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass parameters in its order: etValue 2, imgDivider 5, layoutValue
        // 4, tvCancel 6, tvConfirm 7, tvTitle 1, tvUnit 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The four views that carry binding tags have them cleared once they are mapped.
        this.etValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the "all" flag, inside the 0x3 mask of every expression.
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
        // Only BR.parameter is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller knows it was not taken.
        if (BR.parameter == variableId) {
            setParameter((Parameter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setParameter(@Nullable Parameter Parameter) {
        // There is no equality check, so setting the same parameter again still marks it dirty and
        // schedules a full pass.
        this.mParameter = Parameter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the parameter property hear of the change before the scheduled pass updates
        // the views.
        notifyPropertyChanged(BR.parameter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setParameter arriving during this pass
            // sets its bit afresh and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Parameter parameter = this.mParameter;
        Title parameterTitle = null;
        java.lang.String parameterTitleTxt = null;
        java.lang.String parameterInputRangesInView = null;
        java.lang.String parameterUnit = null;

        // The mask 0x3 covers both bits, so a new parameter or invalidateAll each cause a full
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null parameter all three strings stay null, so the pass blanks the title and
            // unit and removes the hint rather than keeping old text.
            if (parameter != null) {
                // read parameter.title
                parameterTitle = parameter.getTitle();
                // read parameter.getInputRangesInView()
                parameterInputRangesInView = parameter.getInputRangesInView();
                // read parameter.unit
                parameterUnit = parameter.getUnit();
            }

            // read parameter.title.txt
            if (parameterTitle != null) {
                // A parameter without a title still fills the hint and unit; only tvTitle gets
                // null.
                parameterTitleTxt = parameterTitle.getTxt();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask check as above, so views are written only when a read has just
            // happened.
            this.etValue.setHint(parameterInputRangesInView);
            TextViewBindingAdapter.setText(this.tvTitle, parameterTitleTxt);
            TextViewBindingAdapter.setText(this.tvUnit, parameterUnit);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parameter
        flag 1 (0x2L): null
    flag mapping end*/
}
