/*
 * Fragment base that inflates a view binding supplied by the subclass in onCreateView. Once the
 * view exists, it runs the hooks for arguments, widgets, listeners, presenter and data in that
 * order.
 */
package com.draradex.localmode.deye_5406_ble.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;

public abstract class AbsBaseFragment<V extends ViewBinding> extends AbstractFragment<AbstractActivity> {
  private V mViewBinding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // getBindingView returns null until this has run.
    mViewBinding = bindingView(inflater, container);
    return mViewBinding.getRoot();
  }

  protected abstract V bindingView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);
  protected V getBindingView() {
    return mViewBinding;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments are read first so that widget and presenter setup can use them. Listeners are
    // attached after the widgets exist, and initData runs last.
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
