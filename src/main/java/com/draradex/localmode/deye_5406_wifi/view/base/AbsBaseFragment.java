/*
 * Fragment version of the activity base. onCreateView inflates the subclass's binding and returns
 * its root. onViewCreated then calls the same kind of setup hooks in a fixed order, with argument
 * reading in place of intent reading.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

public abstract class AbsBaseFragment<V extends ViewBinding>
        extends AbstractFragment<AbstractActivity> {

    /**
     * Replaced each time the view is recreated. This class does not clear it when the view is
     * destroyed.
     */
    private V mViewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewBinding = bindingView(inflater, container);
        return mViewBinding.getRoot();
    }

    /**
     * The root of the returned binding is what onCreateView gives back as the fragment's view.
     */
    protected abstract V bindingView(LayoutInflater inflater, ViewGroup container);

    protected V getBindingView() {
        return mViewBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so that the later hooks can use them.
        getArgumentData();
        initWidget();
        initListener();
        initPresenter();
        initData();
    }

    /**
     * 获取传参
     */
    protected void getArgumentData() {
    }

    /**
     * 初始化控件
     */
    protected void initWidget() {
    }

    /**
     * 初始化事件监听
     */
    protected void initListener() {
    }

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }
}
