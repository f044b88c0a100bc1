/*
 * Binds a password dialog layout to one nullable Boolean variable, showPWD, and uses it to pick
 * the drawable of the show-password button. setShowPWD and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings later takes and clears those bits
 * and reloads the icon if bit 0x1 or 0x2 is set. The other views are only located and handed to
 * the base class, with no bound values.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.solar.baselib.BR;
import com.draradex.solar.baselib.R;

public class LocalControlWidgetDialogPasswordBindingImpl extends LocalControlWidgetDialogPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, which has 8 slots. Slot 0 is the root
     * and slot 1 is the icon button; that button is found by its binding tag rather than through
     * this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.layout_value, 3);
        sViewsWithIds.put(R.id.et_pwd, 4);
        sViewsWithIds.put(R.id.img_divider, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.tv_confirm, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LocalControlWidgetDialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LocalControlWidgetDialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Once the views are mapped, the lookup tags on the button and the root are cleared.
        this.btnShowPwd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind sets the icon even if setShowPWD is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x2 alone already passes the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only showPWD is accepted. Any other id returns false, telling the caller the variable
        // does not belong to this layout, and a non-Boolean value for showPWD fails the cast.
        boolean variableSet = true;
        if (BR.showPWD == variableId) {
            setShowPWD((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPWD(@Nullable java.lang.Boolean ShowPWD) {
        // The field is written outside the lock, and executeBindings reads it after taking the
        // flags, so the value drawn is the latest one set before that read.
        this.mShowPWD = ShowPWD;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showPWD);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field-change callbacks never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setShowPWD call arriving during
            // this pass therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPWD = mShowPWD;
        boolean androidXDatabindingViewDataBindingSafeUnboxShowPWD = false;
        android.graphics.drawable.Drawable androidXAppcompatContentResResourcesAppCompatResourcesGetDrawableBtnShowPwdContextLocalControlIcPwdHidenBtnShowPwdContextLocalControlIcPwdShow = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showPWD)
                androidXDatabindingViewDataBindingSafeUnboxShowPWD = androidx.databinding.ViewDataBinding.safeUnbox(showPWD);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(showPWD)
            androidXDatabindingViewDataBindingSafeUnboxShowPWD = !androidXDatabindingViewDataBindingSafeUnboxShowPWD;
            // These bits only record the branch taken in the local copy; nothing after this reads
            // them.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxShowPWD) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(btnShowPwd.getContext(), !androidx.databinding.ViewDataBinding.safeUnbox(showPWD) ? @drawable/local_control_ic_pwd_show : @drawable/local_control_ic_pwd_hiden)
                androidXAppcompatContentResResourcesAppCompatResourcesGetDrawableBtnShowPwdContextLocalControlIcPwdHidenBtnShowPwdContextLocalControlIcPwdShow = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnShowPwd.getContext(), androidXDatabindingViewDataBindingSafeUnboxShowPWD ? R.drawable.local_control_ic_pwd_show : R.drawable.local_control_ic_pwd_hiden);
        }
        // This is the same 0x3 test as above, so the drawable computed there is always the one
        // applied. A pass with neither bit set leaves the button image untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnShowPwd, androidXAppcompatContentResResourcesAppCompatResourcesGetDrawableBtnShowPwdContextLocalControlIcPwdHidenBtnShowPwdContextLocalControlIcPwdShow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showPWD
        flag 1 (0x2L): null
        flag 2 (0x4L): !androidx.databinding.ViewDataBinding.safeUnbox(showPWD) ? @drawable/local_control_ic_pwd_show : @drawable/local_control_ic_pwd_hiden
        flag 3 (0x8L): !androidx.databinding.ViewDataBinding.safeUnbox(showPWD) ? @drawable/local_control_ic_pwd_show : @drawable/local_control_ic_pwd_hiden
    flag mapping end*/
}
