/*
 * Binds one list row's views to eight nullable variables. An item supplies the title text and the
 * unit string for two text views. A unit flag and six show flags set the visibility of the unit
 * text, execute button, entrance icon, value list, value layout, divider and on/off switch. Each
 * setter stores its value, sets one bit in mDirtyFlags under a lock and asks for a rebind;
 * executeBindings then takes and clears those bits and updates only the views whose bit, or the
 * full-refresh bit 0x100, is set. Nothing inside item is observed, so a changed title shows only
 * after setItem is called again.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitAdapterItemListBindingImpl extends RegerakitAdapterItemListBinding {

    /**
     * No layouts are included into this row, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with these ids are found by id rather than by a binding tag, and each number is that
     * view's slot in the bindings array; slots 0 to 8 hold the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.target, 9);
        sViewsWithIds.put(R.id.tv_value, 10);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat llRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView divider;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x100.
     */
    private long mDirtyFlags = -1L;
    public RegerakitAdapterItemListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10, which matches the largest index
        // read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, which is why onFieldChange has nothing to report; each
        // cast throws ClassCastException if the layout holds another widget type at that slot.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clearing each tag drops the binding marker that mapBindings matched and leaves getTag
        // free for other code; target and tvValue were found by id, carry no such marker and are
        // skipped.
        this.btnExecute.setTag(null);
        this.ivEntrance.setTag(null);
        this.lvValueList.setTag(null);
        this.lyValue.setTag(null);
        this.llRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.llRoot.setTag(null);
        this.divider = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.divider.setTag(null);
        this.onOff.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUnit.setTag(null);
        // Links the root view to this binding, so a later bind or getBinding on that view finds
        // this instance.
        setRootTag(root);
        // Forces a first pass over every view. If no setter runs before it, all flags are still
        // null, so every flagged view is hidden (GONE, or INVISIBLE for lyValue) and both text
        // views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags instead of ORing into them. 0x100 is the bit that every mask in
        // executeBindings includes, so this one bit runs all eight branches.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a setter's bit or the full-refresh bit is still waiting for executeBindings
        // to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.haveUnit == variableId) {
            setHaveUnit((java.lang.Boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
        }
        else if (BR.showOnOffView == variableId) {
            setShowOnOffView((java.lang.Boolean) variable);
        }
        else if (BR.showDivider == variableId) {
            setShowDivider((java.lang.Boolean) variable);
        }
        else if (BR.showValueView == variableId) {
            setShowValueView((java.lang.Boolean) variable);
        }
        else if (BR.showEntranceView == variableId) {
            setShowEntranceView((java.lang.Boolean) variable);
        }
        else if (BR.showExecuteView == variableId) {
            setShowExecuteView((java.lang.Boolean) variable);
        }
        else if (BR.showValueListView == variableId) {
            setShowValueListView((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHaveUnit(@Nullable java.lang.Boolean HaveUnit) {
        // Every setter keeps the same order: store the field, set its own bit under the lock,
        // notify listeners of its BR id, then request a rebind. Bit 0x1 here matches mask 0x101
        // and updates only tvUnit's visibility.
        this.mHaveUnit = HaveUnit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.haveUnit);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
        // Bit 0x2 matches mask 0x102, which reads the title and unit from the item and writes both
        // texts. Only a reference to the item is kept, so later changes inside it are not shown
        // until this setter runs again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setShowOnOffView(@Nullable java.lang.Boolean ShowOnOffView) {
        // Bit 0x4 matches mask 0x104 and updates only onOff's visibility.
        this.mShowOnOffView = ShowOnOffView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showOnOffView);
        super.requestRebind();
    }
    @Override
    public void setShowDivider(@Nullable java.lang.Boolean ShowDivider) {
        // Bit 0x8 matches mask 0x108 and updates only the divider's visibility.
        this.mShowDivider = ShowDivider;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showDivider);
        super.requestRebind();
    }
    @Override
    public void setShowValueView(@Nullable java.lang.Boolean ShowValueView) {
        // Bit 0x10 matches mask 0x110 and updates only lyValue's visibility.
        this.mShowValueView = ShowValueView;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showValueView);
        super.requestRebind();
    }
    @Override
    public void setShowEntranceView(@Nullable java.lang.Boolean ShowEntranceView) {
        // Bit 0x20 matches mask 0x120 and updates only ivEntrance's visibility.
        this.mShowEntranceView = ShowEntranceView;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showEntranceView);
        super.requestRebind();
    }
    @Override
    public void setShowExecuteView(@Nullable java.lang.Boolean ShowExecuteView) {
        // Bit 0x40 matches mask 0x140 and updates only btnExecute's visibility.
        this.mShowExecuteView = ShowExecuteView;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showExecuteView);
        super.requestRebind();
    }
    @Override
    public void setShowValueListView(@Nullable java.lang.Boolean ShowValueListView) {
        // Bit 0x80 matches mask 0x180 and updates only lvValueList's visibility.
        this.mShowValueListView = ShowValueListView;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.showValueListView);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the count passed in the constructor is 0,
        // so a field change never leads to a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A setter that runs while the views
        // are being written sets a fresh bit and gets a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every branch of this pass works from the
        // same values.
        java.lang.Boolean haveUnit = mHaveUnit;
        java.lang.Boolean showOnOffView = mShowOnOffView;
        java.lang.Boolean showExecuteView = mShowExecuteView;
        java.lang.CharSequence titleTxt = null;
        java.lang.Boolean showEntranceView = mShowEntranceView;
        com.draradex.regerakit.entity.item.ExtensionTitle proItemTitle = null;
        boolean haveUnitJavaLangBooleanTrue = false;
        java.lang.Boolean showDivider = mShowDivider;
        java.lang.String itemUnit = null;
        java.lang.Boolean showValueView = mShowValueView;
        int showOnOffViewVISIBLEVISIBLEGONE = 0;
        java.lang.Boolean showValueListView = mShowValueListView;
        int showEntranceViewVISIBLEVISIBLEGONE = 0;
        int showValueViewVISIBLEINVISIBLE = 0;
        com.draradex.regerakit.entity.item.ExtensionItem item = mItem;
        int showExecuteViewVISIBLEVISIBLEGONE = 0;
        int haveUnitVISIBLEVISIBLEGONE = 0;
        java.lang.Boolean showExecuteViewJavaLangBooleanTrue = false;
        boolean showOnOffViewJavaLangBooleanTrue = false;
        int showValueListViewVISIBLEVISIBLEGONE = 0;
        boolean showEntranceViewJavaLangBooleanTrue = false;
        boolean showDividerJavaLangBooleanTrue = false;
        boolean showValueListViewJavaLangBooleanTrue = false;
        int showDividerVISIBLEVISIBLEGONE = 0;
        boolean showValueViewJavaLangBooleanTrue = false;

            // Each mask pairs one variable's bit with 0x100. For example, after
            // setShowDivider(true) the only bit is 0x8, so only mask 0x108 matches and only the
            // divider becomes VISIBLE.
            if (dirtyFlags != 0) {
                if ((dirtyFlags & 0x101L) != 0) {
                    // A null haveUnit skips the unbox and leaves the flag false, so tvUnit is
                    // hidden with GONE.
                    if(haveUnit!=null) {
                            // read ViewDataBinding.safeUnbox(haveUnit)
                        haveUnitJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(haveUnit);
                    }
                    if((dirtyFlags & 0x101L) != 0) {
                        if(haveUnitJavaLangBooleanTrue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                        // read ViewDataBinding.safeUnbox(haveUnit) ? View.VISIBLE : View.GONE
                    haveUnitVISIBLEVISIBLEGONE = ((haveUnitJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x102L) != 0) {
                    // A null item leaves title and unit null, and a null title leaves titleTxt
                    // null, so both text views receive null and no exception is thrown.
                    if (item != null) {
                            // read item.title
                        proItemTitle = item.getTitle();
                            // read item.unit
                        itemUnit = item.getUnit();
                    }


                    if (proItemTitle != null) {
                        // read item.title.txt
                        titleTxt = proItemTitle.getTxt();
                    }
                }
                if ((dirtyFlags & 0x104L) != 0) {
                    // Comparing the Boolean with true unboxes it, which is why null is checked
                    // first; null counts as false and hides the switch.
                    if(showOnOffView!=null) {
                        // read showOnOffView == true
                        showOnOffViewJavaLangBooleanTrue = (showOnOffView) == (true);
                    }
                    if((dirtyFlags & 0x104L) != 0) {
                        if(showOnOffViewJavaLangBooleanTrue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                        // read showOnOffView == true ? View.VISIBLE : View.GONE
                    showOnOffViewVISIBLEVISIBLEGONE = ((showOnOffViewJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x108L) != 0) {
                    // As with the other flags, null or false hides the divider with GONE.
                    if(showDivider!=null) {
                        // read showDivider == true
                        showDividerJavaLangBooleanTrue = (showDivider) == (true);
                    }
                    if((dirtyFlags & 0x108L) != 0) {
                        if(showDividerJavaLangBooleanTrue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                        // read showDivider == true ? View.VISIBLE : View.GONE
                    showDividerVISIBLEVISIBLEGONE = ((showDividerJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x110L) != 0) {
                    // Unlike the other flags, a false or null showValueView makes lyValue
                    // INVISIBLE, so it keeps its space in the row instead of collapsing.
                    if(showValueView!=null) {
                        // read showValueView == true
                        showValueViewJavaLangBooleanTrue = (showValueView) == (true);
                    }
                    if((dirtyFlags & 0x110L) != 0) {
                        if(showValueViewJavaLangBooleanTrue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read showValueView == true ? View.VISIBLE : View.INVISIBLE
                    showValueViewVISIBLEINVISIBLE = ((showValueViewJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x120L) != 0) {
                    // Null or false hides the entrance icon with GONE.
                    if(showEntranceView!=null) {
                        // read showEntranceView == true
                        showEntranceViewJavaLangBooleanTrue = (showEntranceView) == (true);
                    }
                    if((dirtyFlags & 0x120L) != 0) {
                        if(showEntranceViewJavaLangBooleanTrue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read showEntranceView == true ? View.VISIBLE : View.GONE
                    showEntranceViewVISIBLEVISIBLEGONE = ((showEntranceViewJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x140L) != 0) {
                    // Null or false hides the execute button with GONE.
                    if(showExecuteView!=null) {
                        // read showExecuteView == true
                        showExecuteViewJavaLangBooleanTrue = (showExecuteView) == (true);
                    }
                    if((dirtyFlags & 0x140L) != 0) {
                        if(showExecuteViewJavaLangBooleanTrue) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                        // read showExecuteView == true ? View.VISIBLE : View.GONE
                    showExecuteViewVISIBLEVISIBLEGONE = ((showExecuteViewJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    // Null or false hides the value list with GONE.
                    if(showValueListView!=null) {
                        // read showValueListView == true
                        showValueListViewJavaLangBooleanTrue = (showValueListView) == (true);
                    }
                    if((dirtyFlags & 0x180L) != 0) {
                        if(showValueListViewJavaLangBooleanTrue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        // read showValueListView == true ? View.VISIBLE : View.GONE
                    showValueListViewVISIBLEVISIBLEGONE = ((showValueListViewJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Each view is written only when its own mask matches, so a pass started by one setter
            // leaves every other view as it was.
            if ((dirtyFlags & 0x140L) != 0) {

                this.btnExecute.setVisibility(showExecuteViewVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0x120L) != 0) {

                this.ivEntrance.setVisibility(showEntranceViewVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0x180L) != 0) {

                this.lvValueList.setVisibility(showValueListViewVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0x110L) != 0) {

                this.lyValue.setVisibility(showValueViewVISIBLEINVISIBLE);
            }
            if ((dirtyFlags & 0x108L) != 0) {

                this.divider.setVisibility(showDividerVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0x104L) != 0) {

                this.onOff.setVisibility(showOnOffViewVISIBLEVISIBLEGONE);
            }
            // Title and unit text share mask 0x102, so both are rewritten together whenever the
            // item is set.
            if ((dirtyFlags & 0x102L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleTxt);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, itemUnit);
            }
            // tvUnit takes its text from item but its visibility from haveUnit, so a unit string
            // can be set and still stay hidden.
            if ((dirtyFlags & 0x101L) != 0) {

                this.tvUnit.setVisibility(haveUnitVISIBLEVISIBLEGONE);
            }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): haveUnit
        flag 1 (0x2L): item
        flag 2 (0x4L): showOnOffView
        flag 3 (0x8L): showDivider
        flag 4 (0x10L): showValueView
        flag 5 (0x20L): showEntranceView
        flag 6 (0x40L): showExecuteView
        flag 7 (0x80L): showValueListView
        flag 8 (0x100L): null
        flag 9 (0x200L): showEntranceView == true ? View.VISIBLE : View.GONE
        flag 10 (0x400L): showEntranceView == true ? View.VISIBLE : View.GONE
        flag 11 (0x800L): showValueView == true ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): showValueView == true ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): showDivider == true ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): showDivider == true ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): haveUnit ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): haveUnit ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): showOnOffView == true ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): showOnOffView == true ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): showValueListView == true ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): showValueListView == true ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): showExecuteView == true ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): showExecuteView == true ? View.VISIBLE : View.GONE
    flag mapping end*/
}
