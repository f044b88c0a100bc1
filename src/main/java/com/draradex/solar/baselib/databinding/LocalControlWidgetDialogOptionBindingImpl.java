/*
 * Fills the option dialog's title from its Parameter and leaves the other views, including the
 * options list, untouched. setParameter stores the value, sets dirty bit 0x1, notifies observers
 * of BR.parameter and requests a rebind. executeBindings snapshots and clears the flags under the
 * lock. When bit 0x1 or the all bit 0x2 is set, it reads parameter.title.txt and writes it to
 * tvTitle.
 */
package com.draradex.solar.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.entity.item.Parameter;
import com.draradex.solar.baselib.entity.item.Title;

// local_control_widget_dialog_option
public class LocalControlWidgetDialogOptionBindingImpl extends LocalControlWidgetDialogOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is tvTitle, found by its binding tag; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        // Ids map the four views without expressions to slots 2 to 5.
        sViewsWithIds.put(R.id.list_options, 2);
        sViewsWithIds.put(R.id.img_divider, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;

    public LocalControlWidgetDialogOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocalControlWidgetDialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Matched to the superclass order: imgDivider 3, listOptions 2, tvCancel 4, tvConfirm 5,
        // tvTitle 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // tvTitle was found by its binding tag, which is cleared once it is mapped.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the "all" flag, inside the 0x3 mask of the title.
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
        // Any id other than BR.parameter is refused with false and changes nothing.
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
        // schedules a pass.
        this.mParameter = Parameter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parameter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a setParameter made during this
            // pass set its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Parameter parameter = this.mParameter;
        Title parameterTitle = null;
        java.lang.String parameterTitleTxt = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // read parameter.title
            parameterTitle = parameter != null ? parameter.getTitle() : null;

            // read parameter.title.txt
            if (parameterTitle != null) {
                parameterTitleTxt = parameterTitle.getTxt();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes the title whenever either bit was set, so with a null parameter the title is
            // blanked rather than left as it was.
            TextViewBindingAdapter.setText(this.tvTitle, parameterTitleTxt);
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
