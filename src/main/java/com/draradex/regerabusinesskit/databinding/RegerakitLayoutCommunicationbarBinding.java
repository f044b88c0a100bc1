/*
 * Base binding for the communication bar layout. It exposes the bar's connect button, two icons
 * and status text as fields, and holds the AbsMainViewModel given to the abstract setViewModel of
 * the concrete subclass. Every inflate and bind factory resolves to
 * regerakit_layout_communicationbar. The overloads without a component argument use
 * DataBindingUtil's default component, and the one-argument inflate neither uses a parent nor
 * attaches.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * Communication bar: the device serial number, the link icon and status, and the connect button.
 */
public abstract class RegerakitLayoutCommunicationbarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnConnect;
    @NonNull
    public final AppCompatImageView ivCommunicationIcon;
    @NonNull
    public final AppCompatImageView ivConnectionStatus;
    @NonNull
    public final AppCompatTextView tvConnectionStatus;
    /**
     * Set only through the subclass's setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected AbsMainViewModel mViewModel;

    protected RegerakitLayoutCommunicationbarBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView btnConnect, AppCompatImageView ivCommunicationIcon, AppCompatImageView ivConnectionStatus, AppCompatTextView tvConnectionStatus) {
        // The base records the binding component, the root and the count of observed local fields
        // before the view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConnect = btnConnect;
        this.ivCommunicationIcon = ivCommunicationIcon;
        this.ivConnectionStatus = ivConnectionStatus;
        this.tvConnectionStatus = tvConnectionStatus;
    }

    public abstract void setViewModel(@Nullable AbsMainViewModel ViewModel);

    @Nullable
    public AbsMainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RegerakitLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns its binding.
        return ViewDataBinding.<RegerakitLayoutCommunicationbarBinding>inflateInternal(inflater, R.layout.regerakit_layout_communicationbar, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitLayoutCommunicationbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must place the bar in a
        // parent.
        return ViewDataBinding.<RegerakitLayoutCommunicationbarBinding>inflateInternal(inflater, R.layout.regerakit_layout_communicationbar, null, false, component);
    }

    public static RegerakitLayoutCommunicationbarBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitLayoutCommunicationbarBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding of an already inflated view for this layout id and casts it to this
        // type.
        return (RegerakitLayoutCommunicationbarBinding)bind(component, view, R.layout.regerakit_layout_communicationbar);
    }
}
