/*
 * Data-binding mapper for this application module. Its own layout tables are empty, so
 * getDataBinder never builds a binding here and returns null, or throws when a registered id lacks
 * a view tag. Binding variable ids are turned back into their names through a lazily loaded table
 * that mirrors BR. collectDependencies lists one mapper per library module, so the framework can
 * ask them for bindings this class does not know.
 */
package com.selnotro.solar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity 0 and never filled here, so every lookup returns SparseIntArray's
   * default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id with no entry yields 0, so the tag check below runs only for layouts registered in the
    // table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early on a null or empty array keeps views[0] from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, standing for the whole set of root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "no such layout" answer, so a null tag skips the map lookup entirely.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so null is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for unknown ids, so 5 gives "isSelect" while 33 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draradex.local.control.lib_common.DataBinderMapperImpl());
    result.add(new com.draradex.localmode.deye_5406_wifi.DataBinderMapperImpl());
    result.add(new com.draradex.regerabusinesskit.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e20.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e21.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e22.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e23.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.afore1e24.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.aux2a01.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.aux2a02.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.deye_5408.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.gospower_2411.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.megarevo840b.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1016.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1021.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s1028.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.s3902.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.senergy_040d.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.soruide0140.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.sunwodade05.DataBinderMapperImpl());
    result.add(new com.draradex.regerakit.yienergy_0240.DataBinderMapperImpl());
    result.add(new com.draradex.solar.baselib.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the table is built only on first use of convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 33 covers ids 0 through 32, the same range as the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "category");
      sKeys.put(3, "haveUnit");
      sKeys.put(4, "isLock");
      sKeys.put(5, "isSelect");
      sKeys.put(6, "isSend");
      sKeys.put(7, "isShowDivider");
      sKeys.put(8, "item");
      sKeys.put(9, "menu");
      sKeys.put(10, "message");
      sKeys.put(11, "onlyOnValue");
      sKeys.put(12, "option");
      sKeys.put(13, "parameter");
      sKeys.put(14, "replyMaxWidth");
      sKeys.put(15, "showChildTitle");
      sKeys.put(16, "showDivider");
      sKeys.put(17, "showEntranceView");
      sKeys.put(18, "showExecuteView");
      sKeys.put(19, "showGoals");
      sKeys.put(20, "showItemList");
      sKeys.put(21, "showMenuBar");
      sKeys.put(22, "showMessage");
      sKeys.put(23, "showOnOffView");
      sKeys.put(24, "showPWD");
      sKeys.put(25, "showRefresh");
      sKeys.put(26, "showValueListView");
      sKeys.put(27, "showValueView");
      sKeys.put(28, "showWarning");
      sKeys.put(29, "success");
      sKeys.put(30, "value");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "writeEnable");
    }
  }

  /**
   * Empty, so getLayoutId answers 0 for every non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

  }
}
