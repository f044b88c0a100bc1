/*
 * Gives this module's fragments a ViewBinding base. onCreateView asks the subclass for a binding
 * and returns its root. onViewCreated then runs initArgumentData, initWidget, initListener,
 * initPresenter and initData in that order, so each hook can already reach the views through
 * getBindingView.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

public abstract class AbsBaseFragment<V extends ViewBinding> extends
                AbstractFragment<AbstractActivity> {

    // 布局视图
    private V           mViewBinding;

    /* 相关生命周期 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindingView must return a non-null binding, since its root becomes the fragment's view
        // and every later view lookup goes through it.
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
        initArgumentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    /* 对外方法 */
    protected void initArgumentData() {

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
