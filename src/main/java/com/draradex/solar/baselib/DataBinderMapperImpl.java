/*
 * Turns an inflated view plus a layout resource id into the binding object for one of this
 * library's fifteen layouts, and maps between tag strings, layout ids and BR variable names.
 * getDataBinder first translates the layout id through INTERNAL_LAYOUT_ID_LOOKUP into a local code
 * from 1 to 15. It then checks the root view's tag against the one string that layout expects
 * before constructing the matching BindingImpl. getLayoutId runs the other way, from a tag string
 * through InnerLayoutIdLookup to the layout id, while convertBrIdToString reads InnerBrLookup.
 * Every lookup table is static, filled once in a static initializer and only read by the methods
 * shown.
 */
package com.draradex.solar.baselib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.databinding.LocalControlActivityBaseMainBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlActivityTestDebugBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemValueBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterMainTabBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterMultipleOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlAdapterSingleOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentBaseDebugBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlFragmentVpItemListBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogInputBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogLoadingBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBindingImpl;
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogPasswordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0: SparseIntArray.get returns 0 for a missing key, so
   * getDataBinder's greater-than-zero test works only while no layout is given code 0. Each code
   * must be distinct and have its own case in the switch.
   */
  private static final int LAYOUT_LOCALCONTROLACTIVITYBASEMAIN = 1;

  private static final int LAYOUT_LOCALCONTROLACTIVITYTESTDEBUG = 2;

  private static final int LAYOUT_LOCALCONTROLADAPTERITEM = 3;

  private static final int LAYOUT_LOCALCONTROLADAPTERITEMLIST = 4;

  private static final int LAYOUT_LOCALCONTROLADAPTERITEMVALUE = 5;

  private static final int LAYOUT_LOCALCONTROLADAPTERMAINTAB = 6;

  private static final int LAYOUT_LOCALCONTROLADAPTERMULTIPLEOPTION = 7;

  private static final int LAYOUT_LOCALCONTROLADAPTERSINGLEOPTION = 8;

  private static final int LAYOUT_LOCALCONTROLFRAGMENTBASEDEBUG = 9;

  private static final int LAYOUT_LOCALCONTROLFRAGMENTITEMLIST = 10;

  private static final int LAYOUT_LOCALCONTROLFRAGMENTVPITEMLIST = 11;

  private static final int LAYOUT_LOCALCONTROLWIDGETDIALOGINPUT = 12;

  private static final int LAYOUT_LOCALCONTROLWIDGETDIALOGLOADING = 13;

  private static final int LAYOUT_LOCALCONTROLWIDGETDIALOGOPTION = 14;

  private static final int LAYOUT_LOCALCONTROLWIDGETDIALOGPASSWORD = 15;

  /**
   * Keys are the R.layout values and values are the LAYOUT_ codes above; the capacity of 15 equals
   * the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Adding a layout takes three matching edits: a put here, a case in getDataBinder with its tag
    // string, and an entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_activity_base_main, LAYOUT_LOCALCONTROLACTIVITYBASEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_activity_test_debug, LAYOUT_LOCALCONTROLACTIVITYTESTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item, LAYOUT_LOCALCONTROLADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item_list, LAYOUT_LOCALCONTROLADAPTERITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_item_value, LAYOUT_LOCALCONTROLADAPTERITEMVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_main_tab, LAYOUT_LOCALCONTROLADAPTERMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_multiple_option, LAYOUT_LOCALCONTROLADAPTERMULTIPLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_adapter_single_option, LAYOUT_LOCALCONTROLADAPTERSINGLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_base_debug, LAYOUT_LOCALCONTROLFRAGMENTBASEDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_item_list, LAYOUT_LOCALCONTROLFRAGMENTITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_fragment_vp_item_list, LAYOUT_LOCALCONTROLFRAGMENTVPITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_input, LAYOUT_LOCALCONTROLWIDGETDIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_loading, LAYOUT_LOCALCONTROLWIDGETDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_option, LAYOUT_LOCALCONTROLWIDGETDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog_password, LAYOUT_LOCALCONTROLWIDGETDIALOGPASSWORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.local_control_adapter_item yields 3 and reaches the
    // LAYOUT_LOCALCONTROLADAPTERITEM case. A layout id with no put in the static block yields 0
    // instead.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely, so an untagged view of a foreign layout gets
    // null here rather than an exception.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name written as "layout/<name>_0". Any other
      // tag throws IllegalArgumentException with the received tag in the message, even the valid
      // tag of another layout in this library.
      switch(localizedLayoutId) {
        case  LAYOUT_LOCALCONTROLACTIVITYBASEMAIN: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // reaches the throw instead of raising a ClassCastException.
          if ("layout/local_control_activity_base_main_0".equals(tag)) {
            return new LocalControlActivityBaseMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_activity_base_main is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLACTIVITYTESTDEBUG: {
          if ("layout/local_control_activity_test_debug_0".equals(tag)) {
            return new LocalControlActivityTestDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_activity_test_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERITEM: {
          if ("layout/local_control_adapter_item_0".equals(tag)) {
            return new LocalControlAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERITEMLIST: {
          if ("layout/local_control_adapter_item_list_0".equals(tag)) {
            return new LocalControlAdapterItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERITEMVALUE: {
          if ("layout/local_control_adapter_item_value_0".equals(tag)) {
            return new LocalControlAdapterItemValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_item_value is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERMAINTAB: {
          if ("layout/local_control_adapter_main_tab_0".equals(tag)) {
            return new LocalControlAdapterMainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERMULTIPLEOPTION: {
          if ("layout/local_control_adapter_multiple_option_0".equals(tag)) {
            return new LocalControlAdapterMultipleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_multiple_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLADAPTERSINGLEOPTION: {
          if ("layout/local_control_adapter_single_option_0".equals(tag)) {
            return new LocalControlAdapterSingleOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_adapter_single_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLFRAGMENTBASEDEBUG: {
          if ("layout/local_control_fragment_base_debug_0".equals(tag)) {
            return new LocalControlFragmentBaseDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_base_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLFRAGMENTITEMLIST: {
          if ("layout/local_control_fragment_item_list_0".equals(tag)) {
            return new LocalControlFragmentItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLFRAGMENTVPITEMLIST: {
          if ("layout/local_control_fragment_vp_item_list_0".equals(tag)) {
            return new LocalControlFragmentVpItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_fragment_vp_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLWIDGETDIALOGINPUT: {
          if ("layout/local_control_widget_dialog_input_0".equals(tag)) {
            return new LocalControlWidgetDialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLWIDGETDIALOGLOADING: {
          if ("layout/local_control_widget_dialog_loading_0".equals(tag)) {
            return new LocalControlWidgetDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLWIDGETDIALOGOPTION: {
          if ("layout/local_control_widget_dialog_option_0".equals(tag)) {
            return new LocalControlWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLWIDGETDIALOGPASSWORD: {
          if ("layout/local_control_widget_dialog_password_0".equals(tag)) {
            return new LocalControlWidgetDialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog_password is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because each of
    // the fifteen codes has a case that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view carries a tag falls through to
      // return null; this overload gives no binding for any of the fifteen layouts.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag that is not in InnerLayoutIdLookup both produce 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/local_control_widget_dialog_loading_0" gives
    // R.layout.local_control_widget_dialog_loading, while the same string ending in _1 is not a
    // key and gives 0. Checking tmpVal for null stops the unboxing from throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This yields null for any id not put below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Example: BR.showPWD, which is 24, returns "showPWD", while BR.bean, which is 1, has no entry
    // in InnerBrLookup.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the one from androidx.databinding.library.baseAdapters, and the
    // capacity of 1 matches that single add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only 10 of the 33 BR ids appear here. The keys are written as plain numbers rather than as BR
   * references, so renumbering BR without editing these puts would pair ids with the wrong names.
   */
  private static class InnerBrLookup {
    /**
     * The keys are the BR values, so a BR constant of a variable used in these layouts turns into
     * its name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Each number equals the BR constant of the same name: 0 is BR._all, 24 is BR.showPWD and 32
      // is BR.writeEnable.
      sKeys.put(0, "_all");
      sKeys.put(5, "isSelect");
      sKeys.put(7, "isShowDivider");
      sKeys.put(11, "onlyOnValue");
      sKeys.put(12, "option");
      sKeys.put(13, "parameter");
      sKeys.put(24, "showPWD");
      sKeys.put(30, "value");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "writeEnable");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each key is the exact tag that one case accepts,
   * mapped to the layout id that INTERNAL_LAYOUT_ID_LOOKUP sends to that case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Keys must match the literals in getDataBinder character for character. A tag spelled
      // differently in the two places would let getLayoutId resolve a layout whose binding then
      // fails with IllegalArgumentException.
      sKeys.put("layout/local_control_activity_base_main_0", R.layout.local_control_activity_base_main);
      sKeys.put("layout/local_control_activity_test_debug_0", R.layout.local_control_activity_test_debug);
      sKeys.put("layout/local_control_adapter_item_0", R.layout.local_control_adapter_item);
      sKeys.put("layout/local_control_adapter_item_list_0", R.layout.local_control_adapter_item_list);
      sKeys.put("layout/local_control_adapter_item_value_0", R.layout.local_control_adapter_item_value);
      sKeys.put("layout/local_control_adapter_main_tab_0", R.layout.local_control_adapter_main_tab);
      sKeys.put("layout/local_control_adapter_multiple_option_0", R.layout.local_control_adapter_multiple_option);
      sKeys.put("layout/local_control_adapter_single_option_0", R.layout.local_control_adapter_single_option);
      sKeys.put("layout/local_control_fragment_base_debug_0", R.layout.local_control_fragment_base_debug);
      sKeys.put("layout/local_control_fragment_item_list_0", R.layout.local_control_fragment_item_list);
      sKeys.put("layout/local_control_fragment_vp_item_list_0", R.layout.local_control_fragment_vp_item_list);
      sKeys.put("layout/local_control_widget_dialog_input_0", R.layout.local_control_widget_dialog_input);
      sKeys.put("layout/local_control_widget_dialog_loading_0", R.layout.local_control_widget_dialog_loading);
      sKeys.put("layout/local_control_widget_dialog_option_0", R.layout.local_control_widget_dialog_option);
      sKeys.put("layout/local_control_widget_dialog_password_0", R.layout.local_control_widget_dialog_password);
    }
  }
}
