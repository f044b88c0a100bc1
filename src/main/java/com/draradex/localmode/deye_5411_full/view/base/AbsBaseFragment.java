/*
 * Base fragment that inflates a subclass-supplied ViewBinding in onCreateView. In onViewCreated it
 * runs empty hooks in order: read arguments, set up widgets, listeners, the presenter, then load
 * data. This is the same order AbsBaseActivity uses.
 */
package com.draradex.localmode.deye_5411_full.view.base;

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
 * description：基础抽象Fragment类
 */

public abstract class AbsBaseFragment<V extends ViewBinding> extends AbstractFragment<AbstractActivity> {
    private V mViewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindingView must not return null, since its root is returned as the fragment's view.
        mViewBinding = bindingView(inflater, container);
        return mViewBinding.getRoot();
    }

    /**
     * Null before onCreateView has run.
     */
    protected V getBindingView() {
        return mViewBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so the later hooks can use them. Data loads last, once the
        // presenter is attached.
        getArgumentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    protected abstract V bindingView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected void getArgumentData() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initPresenter() {
    }

    protected void initWidget() {
    }
}
