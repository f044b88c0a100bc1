/*
 * Declares the state and views of a menu row. The state is a tab category whose title fills the
 * menu text, plus two nullable flags that show or hide the menu bar and the item list. The class
 * also keeps public references to the unfold icon, the item list and the menu text. The setters
 * are abstract and left to the concrete class, which schedules the view updates; the static
 * inflate and bind methods create the binding for the menu list layout or attach it to an existing
 * view.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;

public abstract class RegerakitAdapterMenuListBinding extends ViewDataBinding {
    /**
     * Only a reference is kept; the concrete binding shows just the title text, so changes inside
     * the category appear only after setMenu runs again.
     */
    @Bindable
    protected com.draradex.regerakit.entity.item.TabCategory mMenu;
    /**
     * The concrete binding treats null the same as false and hides the related view.
     */
    @Bindable
    protected java.lang.Boolean mShowMenuBar;
    @Bindable
    protected java.lang.Boolean mShowItemList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivUnfold;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView lvItemList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMenu;


    /**
     * The views arrive already located by the subclass, and this constructor only stores them.
     */
    protected RegerakitAdapterMenuListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivUnfold
        , androidx.recyclerview.widget.RecyclerView lvItemList
        , androidx.appcompat.widget.AppCompatTextView tvMenu
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUnfold = ivUnfold;
        this.lvItemList = lvItemList;
        this.tvMenu = tvMenu;
    }
    public abstract void setMenu(@Nullable com.draradex.regerakit.entity.item.TabCategory Menu);
    @Nullable
    public com.draradex.regerakit.entity.item.TabCategory getMenu() {
        return mMenu;
    }
    public abstract void setShowMenuBar(@Nullable java.lang.Boolean ShowMenuBar);
    @Nullable
    public java.lang.Boolean getShowMenuBar() {
        return mShowMenuBar;
    }
    public abstract void setShowItemList(@Nullable java.lang.Boolean ShowItemList);
    @Nullable
    public java.lang.Boolean getShowItemList() {
        return mShowItemList;
    }
    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterMenuListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RegerakitAdapterMenuListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_menu_list, root, attachToRoot, component);
    }
    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterMenuListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (RegerakitAdapterMenuListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_menu_list, null, false, component);
    }
    @NonNull
    public static RegerakitAdapterMenuListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterMenuListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RegerakitAdapterMenuListBinding)bind(component, view, R.layout.regerakit_adapter_menu_list);
    }
}
