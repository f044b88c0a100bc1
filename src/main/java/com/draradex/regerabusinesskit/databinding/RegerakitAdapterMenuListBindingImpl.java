/*
 * Binds a menu row. The category's title text goes to tvMenu, showMenuBar sets the visibility of
 * the menu bar layout, and showItemList sets the visibility of the nested item list. The setters
 * set bits 0x1, 0x2 and 0x4 under a lock and request a rebind. executeBindings takes and clears
 * the bits and updates only the views whose mask, each combined with the full-refresh bit 0x8,
 * matches. Nothing inside the category is observed.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;

public class RegerakitAdapterMenuListBindingImpl extends RegerakitAdapterMenuListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The unfold icon is found by id rather than by a binding tag and lands in slot 4; slots 0 to
     * 3 hold the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_unfold, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat llRoot;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout menuBarLayout;

    /**
     * Every bit is set until the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;
    public RegerakitAdapterMenuListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the menu bar layout, the menu text, the item list and the unfold
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterMenuListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tagged views have their binding markers cleared. ivUnfold has no marker because it was
        // matched by id, and no binding in executeBindings writes to it.
        this.lvItemList.setTag(null);
        this.llRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.llRoot.setTag(null);
        this.menuBarLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.menuBarLayout.setTag(null);
        this.tvMenu.setTag(null);
        setRootTag(root);
        // Forces a first pass. If no setter runs before it, both flags are null, so the menu bar
        // and the item list are hidden with GONE and tvMenu receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of masks 0x9, 0xa and 0xc, so this one bit refreshes all three
                // views.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false; a value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.menu == variableId) {
            setMenu((com.draradex.regerakit.entity.item.TabCategory) variable);
        }
        else if (BR.showMenuBar == variableId) {
            setShowMenuBar((java.lang.Boolean) variable);
        }
        else if (BR.showItemList == variableId) {
            setShowItemList((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenu(@Nullable com.draradex.regerakit.entity.item.TabCategory Menu) {
        // Bit 0x1 matches mask 0x9 and refreshes only the menu text.
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }
    @Override
    public void setShowMenuBar(@Nullable java.lang.Boolean ShowMenuBar) {
        // Bit 0x2 matches mask 0xa and refreshes only the menu bar's visibility.
        this.mShowMenuBar = ShowMenuBar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showMenuBar);
        super.requestRebind();
    }
    @Override
    public void setShowItemList(@Nullable java.lang.Boolean ShowItemList) {
        // Bit 0x4 matches mask 0xc and refreshes only the item list's visibility.
        this.mShowItemList = ShowItemList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showItemList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the pending bits and clears them under the lock, so a setter that
        // runs during the pass gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.TabCategory menu = mMenu;
        com.draradex.regerakit.entity.item.ExtensionTitle menuTitle = null;
        java.lang.Boolean showItemList = mShowItemList;
        java.lang.CharSequence menuTitleTxt = null;
        java.lang.Boolean showMenuBar = mShowMenuBar;
        int showMenuBarVISIBLEVISIBLEGONE = 0;
        int showItemListVISIBLEVISIBLEGONE = 0;
        boolean showItemListJavaLangBooleanTrue = false;
        boolean showMenuBarJavaLangBooleanTrue = false;

            if (dirtyFlags != 0) {
                if ((dirtyFlags & 0x9L) != 0) {
                    // A null menu or a null title leaves menuTitleTxt null, and that null is what
                    // tvMenu then receives.
                    if (menu != null) {
                            // read menu.title
                        menuTitle = menu.getTitle();
                    }


                    if (menuTitle != null) {
                        // read menu.title.txt
                        menuTitleTxt = menuTitle.getTxt();
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // Comparing with true unboxes the flag, which is why null is checked first;
                    // null stays false and hides the menu bar.
                    if(showMenuBar!=null) {
                        // read showMenuBar == true
                        showMenuBarJavaLangBooleanTrue = (showMenuBar) == (true);
                    }
                    if((dirtyFlags & 0xaL) != 0) {
                        if(showMenuBarJavaLangBooleanTrue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // read showMenuBar == true ? View.VISIBLE : View.GONE
                    showMenuBarVISIBLEVISIBLEGONE = ((showMenuBarJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Example: setShowItemList(true) sets 0x4, 0x4 & 0xc is nonzero, and the
                // comparison gives true, so lvItemList becomes VISIBLE while the other views are
                // left alone.
                if ((dirtyFlags & 0xcL) != 0) {
                    if(showItemList!=null) {
                        // read showItemList == true
                        showItemListJavaLangBooleanTrue = (showItemList) == (true);
                    }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(showItemListJavaLangBooleanTrue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read showItemList == true ? View.VISIBLE : View.GONE
                    showItemListVISIBLEVISIBLEGONE = ((showItemListJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Each write is guarded by the same mask that computed its value, so a view whose
            // variable did not change keeps its current state.
            if ((dirtyFlags & 0xcL) != 0) {

                this.lvItemList.setVisibility(showItemListVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0xaL) != 0) {

                this.menuBarLayout.setVisibility(showMenuBarVISIBLEVISIBLEGONE);
            }
            if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMenu, menuTitleTxt);
            }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): showMenuBar
        flag 2 (0x4L): showItemList
        flag 3 (0x8L): null
        flag 4 (0x10L): showMenuBar ? View.VISIBLE : View.GONE
        flag 5 (0x20L): showMenuBar ? View.VISIBLE : View.GONE
        flag 6 (0x40L): showItemList ? View.VISIBLE : View.GONE
        flag 7 (0x80L): showItemList ? View.VISIBLE : View.GONE
    flag mapping end*/
}
