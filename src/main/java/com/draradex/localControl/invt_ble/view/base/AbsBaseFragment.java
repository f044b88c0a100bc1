/*
 * Fragment base that inflates its view binding in onCreateView. Once the view exists, it calls the
 * argument, widget, listener, presenter and data hooks in that order.
 */
package com.draradex.localControl.invt_ble.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

/**
 * 基类Fragment
 *
 */
public abstract class AbsBaseFragment<V extends ViewBinding> extends AbstractFragment<AbstractActivity> {

    /**
     * Set in onCreateView, and onViewCreated runs after it, so every hook can use
     * getBindingView().
     */
    private V mViewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = bindingView(inflater, container);
        return mViewBinding.getRoot();
    }

    protected abstract V bindingView(LayoutInflater inflater, ViewGroup container);

    protected V getBindingView() {
        return mViewBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read first so that later hooks can build widgets and requests from them.
        // Listeners come after widgets because they attach to them.
        getArgumentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    protected void getArgumentData() {
    }

    protected void initWidget() {
    }

    protected void initListener() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }
}
