/*
 * Data Binding uses this class to create binding objects for the twenty layouts declared here.
 * Given a layout resource id and an inflated root view, it turns the id into a local number from 1
 * to 20. It checks that the view's tag matches the one string tag that layout expects, then builds
 * the matching binding class. Two nested lookup tables answer the reverse questions: which layout
 * a tag string names, and which variable name a numeric binding id stands for. The tables are
 * filled in static initializers and never changed afterwards, so all calls only read them.
 */
package com.draradex.regerabusinesskit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterDebugCommandListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemValueBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterMenuListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterOptionListBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitFragmentItemListPagerBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitLayoutCommunicationbarBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDefaultToastBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputNumBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputTxtBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogLoadingBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogPasswordBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogWriteSuccessBindingImpl;
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetSliderDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances behave the same. Each answer comes from the
 * static tables below, plus one dependency mapper for the base adapters library.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 20 with no gaps. Zero is left free because a missing key in
   * the lookup below reads back as 0, so no real layout may use it. A new layout needs a new
   * number here, an entry in the lookup, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_REGERAKITACTIVITYDEBUG = 1;

  private static final int LAYOUT_REGERAKITACTIVITYITEMLIST = 2;

  private static final int LAYOUT_REGERAKITACTIVITYMAIN = 3;

  private static final int LAYOUT_REGERAKITADAPTERCATEGORYLIST = 4;

  private static final int LAYOUT_REGERAKITADAPTERDEBUGCOMMANDLIST = 5;

  private static final int LAYOUT_REGERAKITADAPTERITEMLIST = 6;

  private static final int LAYOUT_REGERAKITADAPTERITEMVALUE = 7;

  private static final int LAYOUT_REGERAKITADAPTERMENULIST = 8;

  private static final int LAYOUT_REGERAKITADAPTEROPTIONLIST = 9;

  private static final int LAYOUT_REGERAKITFRAGMENTITEMLISTPAGER = 10;

  private static final int LAYOUT_REGERAKITLAYOUTCOMMUNICATIONBAR = 11;

  private static final int LAYOUT_REGERAKITLAYOUTTITLEBAR = 12;

  private static final int LAYOUT_REGERAKITWIDGETDEFAULTTOAST = 13;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGINPUTNUM = 14;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGINPUTTXT = 15;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGLOADING = 16;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGOPTION = 17;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGPASSWORD = 18;

  private static final int LAYOUT_REGERAKITWIDGETDIALOGWRITESUCCESS = 19;

  private static final int LAYOUT_REGERAKITWIDGETSLIDERDIALOG = 20;

  /**
   * Maps R.layout resource ids, which can be any int, to the small numbers above, so the switch in
   * getDataBinder can use case labels that stay fixed. The initial capacity of 20 matches the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each R.layout id appears once as a key. If two layouts ever shared an id, the later put
    // would replace the earlier one, and the first layout could no longer be bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_activity_debug, LAYOUT_REGERAKITACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_activity_item_list, LAYOUT_REGERAKITACTIVITYITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_activity_main, LAYOUT_REGERAKITACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_category_list, LAYOUT_REGERAKITADAPTERCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_debug_command_list, LAYOUT_REGERAKITADAPTERDEBUGCOMMANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_item_list, LAYOUT_REGERAKITADAPTERITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_item_value, LAYOUT_REGERAKITADAPTERITEMVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_menu_list, LAYOUT_REGERAKITADAPTERMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_adapter_option_list, LAYOUT_REGERAKITADAPTEROPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_fragment_item_list_pager, LAYOUT_REGERAKITFRAGMENTITEMLISTPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_layout_communicationbar, LAYOUT_REGERAKITLAYOUTCOMMUNICATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_layout_titlebar, LAYOUT_REGERAKITLAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_default_toast, LAYOUT_REGERAKITWIDGETDEFAULTTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_input_num, LAYOUT_REGERAKITWIDGETDIALOGINPUTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_input_txt, LAYOUT_REGERAKITWIDGETDIALOGINPUTTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_loading, LAYOUT_REGERAKITWIDGETDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_option, LAYOUT_REGERAKITWIDGETDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_password, LAYOUT_REGERAKITWIDGETDIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_write_success, LAYOUT_REGERAKITWIDGETDIALOGWRITESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draradex.regerabusinesskit.R.layout.regerakit_widget_slider_dialog, LAYOUT_REGERAKITWIDGETSLIDERDIALOG);
  }

  /**
   * Builds the binding for one inflated root view. It returns null when the layout id is not one
   * of this module's twenty. It throws when the layout is known but the view's tag is missing or
   * is not the exact string for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. For example, a layout id from
    // another module gives 0 and skips straight to return null. R.layout.regerakit_activity_main
    // gives 3.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unrelated layouts are never
      // required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: compare the tag to one fixed string and build one
      // binding class, or throw. For local id 3, a tag of "layout/regerakit_activity_main_0"
      // builds RegerakitActivityMainBindingImpl. A tag of "layout/regerakit_activity_main_1" or
      // any other value throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_REGERAKITACTIVITYDEBUG: {
          // The literal goes first in equals, so a tag of some other type, such as an Integer,
          // just fails the match and reaches the throw below. No ClassCastException is raised.
          if ("layout/regerakit_activity_debug_0".equals(tag)) {
            return new RegerakitActivityDebugBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a layout inflated with the wrong
          // tag can be found from the exception alone.
          throw new IllegalArgumentException("The tag for regerakit_activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITACTIVITYITEMLIST: {
          if ("layout/regerakit_activity_item_list_0".equals(tag)) {
            return new RegerakitActivityItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_activity_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITACTIVITYMAIN: {
          if ("layout/regerakit_activity_main_0".equals(tag)) {
            return new RegerakitActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTERCATEGORYLIST: {
          if ("layout/regerakit_adapter_category_list_0".equals(tag)) {
            return new RegerakitAdapterCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_category_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTERDEBUGCOMMANDLIST: {
          if ("layout/regerakit_adapter_debug_command_list_0".equals(tag)) {
            return new RegerakitAdapterDebugCommandListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_debug_command_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTERITEMLIST: {
          if ("layout/regerakit_adapter_item_list_0".equals(tag)) {
            return new RegerakitAdapterItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTERITEMVALUE: {
          if ("layout/regerakit_adapter_item_value_0".equals(tag)) {
            return new RegerakitAdapterItemValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_item_value is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTERMENULIST: {
          if ("layout/regerakit_adapter_menu_list_0".equals(tag)) {
            return new RegerakitAdapterMenuListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITADAPTEROPTIONLIST: {
          if ("layout/regerakit_adapter_option_list_0".equals(tag)) {
            return new RegerakitAdapterOptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_adapter_option_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITFRAGMENTITEMLISTPAGER: {
          if ("layout/regerakit_fragment_item_list_pager_0".equals(tag)) {
            return new RegerakitFragmentItemListPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_fragment_item_list_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITLAYOUTCOMMUNICATIONBAR: {
          if ("layout/regerakit_layout_communicationbar_0".equals(tag)) {
            return new RegerakitLayoutCommunicationbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_layout_communicationbar is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITLAYOUTTITLEBAR: {
          if ("layout/regerakit_layout_titlebar_0".equals(tag)) {
            return new RegerakitLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_layout_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDEFAULTTOAST: {
          if ("layout/regerakit_widget_default_toast_0".equals(tag)) {
            return new RegerakitWidgetDefaultToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_default_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGINPUTNUM: {
          if ("layout/regerakit_widget_dialog_input_num_0".equals(tag)) {
            return new RegerakitWidgetDialogInputNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_input_num is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGINPUTTXT: {
          if ("layout/regerakit_widget_dialog_input_txt_0".equals(tag)) {
            return new RegerakitWidgetDialogInputTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_input_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGLOADING: {
          if ("layout/regerakit_widget_dialog_loading_0".equals(tag)) {
            return new RegerakitWidgetDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGOPTION: {
          if ("layout/regerakit_widget_dialog_option_0".equals(tag)) {
            return new RegerakitWidgetDialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGPASSWORD: {
          if ("layout/regerakit_widget_dialog_password_0".equals(tag)) {
            return new RegerakitWidgetDialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETDIALOGWRITESUCCESS: {
          if ("layout/regerakit_widget_dialog_write_success_0".equals(tag)) {
            return new RegerakitWidgetDialogWriteSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_dialog_write_success is invalid. Received: " + tag);
        }
        case  LAYOUT_REGERAKITWIDGETSLIDERDIALOG: {
          if ("layout/regerakit_widget_slider_dialog_0".equals(tag)) {
            return new RegerakitWidgetSliderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regerakit_widget_slider_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. The switch covers every number from 1 to 20, and each
    // case either returns or throws.
    return null;
  }

  /**
   * The multi-root version returns null on every path, even for a known layout. For a known
   * layout, it first requires the first view in the array to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-local-number lookup as the single-view method. Ids not in the
    // table give 0 and skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built here for any layout, whether or not the tag check ran.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. It takes a tag string such as
   * "layout/regerakit_layout_titlebar_0" and returns R.layout.regerakit_layout_titlebar. Null and
   * unknown strings both return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Guards the map lookup below. Returning 0 here keeps null handling the same as the
    // unknown-tag case, without depending on how the map treats a null key.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integer values. get returns null for an absent key, which is turned
    // into 0 on the next line instead of being unboxed into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name using InnerBrLookup. For example, 26 returns
   * "viewModel". Ids outside 0 to 26 return null, because SparseArray.get gives null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. It holds exactly one mapper, for the base adapters library,
   * and the list is sized to 1 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency mapper is created fresh each time, not cached in a field, so callers that
    // collect dependencies more than once get separate instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is filled only when convertBrIdToString first touches
   * sKeys. Java runs a nested class's static initializer on its first active use, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 27 entries with keys 0 through 26. Every key is used with no gaps, and the initial
     * capacity equals that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Key 0 maps to "_all", ahead of the variable names. The remaining names are listed in
      // alphabetical order, from "bean" at 1 to "viewModel" at 26.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "category");
      sKeys.put(3, "haveUnit");
      sKeys.put(4, "isLock");
      sKeys.put(5, "isSend");
      sKeys.put(6, "item");
      sKeys.put(7, "menu");
      sKeys.put(8, "message");
      sKeys.put(9, "option");
      sKeys.put(10, "replyMaxWidth");
      sKeys.put(11, "showDivider");
      sKeys.put(12, "showEntranceView");
      sKeys.put(13, "showExecuteView");
      sKeys.put(14, "showGoals");
      sKeys.put(15, "showItemList");
      sKeys.put(16, "showMenuBar");
      sKeys.put(17, "showMessage");
      sKeys.put(18, "showOnOffView");
      sKeys.put(19, "showPWD");
      sKeys.put(20, "showRefresh");
      sKeys.put(21, "showValueListView");
      sKeys.put(22, "showValueView");
      sKeys.put(23, "showWarning");
      sKeys.put(24, "success");
      sKeys.put(25, "value");
      sKeys.put(26, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this nested class delays building its map until getLayoutId first reads
   * sKeys. Code that only calls getDataBinder never fills it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, including the "layout/" prefix and the "_0" suffix, with
     * R.layout ids as values. The 20 entries match the 20 entries of INTERNAL_LAYOUT_ID_LOOKUP,
     * one per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key here must be the exact string that the matching case in getDataBinder compares
      // against. If the two ever differ, getLayoutId and getDataBinder would disagree about which
      // tag belongs to a layout.
      sKeys.put("layout/regerakit_activity_debug_0", com.draradex.regerabusinesskit.R.layout.regerakit_activity_debug);
      sKeys.put("layout/regerakit_activity_item_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_activity_item_list);
      sKeys.put("layout/regerakit_activity_main_0", com.draradex.regerabusinesskit.R.layout.regerakit_activity_main);
      sKeys.put("layout/regerakit_adapter_category_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_category_list);
      sKeys.put("layout/regerakit_adapter_debug_command_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_debug_command_list);
      sKeys.put("layout/regerakit_adapter_item_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_item_list);
      sKeys.put("layout/regerakit_adapter_item_value_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_item_value);
      sKeys.put("layout/regerakit_adapter_menu_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_menu_list);
      sKeys.put("layout/regerakit_adapter_option_list_0", com.draradex.regerabusinesskit.R.layout.regerakit_adapter_option_list);
      sKeys.put("layout/regerakit_fragment_item_list_pager_0", com.draradex.regerabusinesskit.R.layout.regerakit_fragment_item_list_pager);
      sKeys.put("layout/regerakit_layout_communicationbar_0", com.draradex.regerabusinesskit.R.layout.regerakit_layout_communicationbar);
      sKeys.put("layout/regerakit_layout_titlebar_0", com.draradex.regerabusinesskit.R.layout.regerakit_layout_titlebar);
      sKeys.put("layout/regerakit_widget_default_toast_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_default_toast);
      sKeys.put("layout/regerakit_widget_dialog_input_num_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_input_num);
      sKeys.put("layout/regerakit_widget_dialog_input_txt_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_input_txt);
      sKeys.put("layout/regerakit_widget_dialog_loading_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_loading);
      sKeys.put("layout/regerakit_widget_dialog_option_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_option);
      sKeys.put("layout/regerakit_widget_dialog_password_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_password);
      sKeys.put("layout/regerakit_widget_dialog_write_success_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_dialog_write_success);
      sKeys.put("layout/regerakit_widget_slider_dialog_0", com.draradex.regerabusinesskit.R.layout.regerakit_widget_slider_dialog);
    }
  }
}
