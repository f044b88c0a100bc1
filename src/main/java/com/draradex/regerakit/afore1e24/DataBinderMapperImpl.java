/*
 * Resolves no layouts itself: every lookup answers with null or 0, and the mapper's only work is
 * to return the two further mappers where bindings are actually found.
 */
package com.draradex.regerakit.afore1e24;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module has no binding layouts of its own; its screens use the layouts of
 * regerabusinesskit, whose mapper it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Null for any layout id, so a binding for a single root view has to come from a mapper listed
   * in collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  /**
   * Same null answer when the layout has several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for every tag, because no layout tag maps to an id here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    return result;
  }
}
