/*
 * Base binding for the item list pager page. It holds the page's RecyclerView and the bound
 * ItemListViewModel. Every inflate and bind factory resolves to
 * regerakit_fragment_item_list_pager, and the overloads without a component argument use
 * DataBindingUtil's default component. The concrete subclass implements setViewModel.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel;

/**
 * Pager page of an item list: the menus of one category in a list.
 */
public abstract class RegerakitFragmentItemListPagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView lvItemList;
    /**
     * Set only through setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected ItemListViewModel mViewModel;

    protected RegerakitFragmentItemListPagerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView lvItemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvItemList = lvItemList;
    }

    public abstract void setViewModel(@Nullable ItemListViewModel ViewModel);

    @Nullable
    public ItemListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RegerakitFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns its binding.
        return ViewDataBinding.<RegerakitFragmentItemListPagerBinding>inflateInternal(inflater, R.layout.regerakit_fragment_item_list_pager, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitFragmentItemListPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must add the page view itself.
        return ViewDataBinding.<RegerakitFragmentItemListPagerBinding>inflateInternal(inflater, R.layout.regerakit_fragment_item_list_pager, null, false, component);
    }

    public static RegerakitFragmentItemListPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitFragmentItemListPagerBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding of an already inflated view for this layout id and casts it to this
        // type.
        return (RegerakitFragmentItemListPagerBinding)bind(component, view, R.layout.regerakit_fragment_item_list_pager);
    }
}
