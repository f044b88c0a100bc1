/*
 * Maps this module's layout resources to their binding classes. A layout id is first translated
 * through a small lookup into a local constant. The root view's tag is then checked against the
 * expected tag string, and the matching binding is built only if it matches. The class also
 * answers reverse lookups from tag to layout id and from variable id to name, and it lists the
 * base adapters mapper as a dependency so that its layouts resolve as well.
 */
package com.draradex.local.control.lib_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.local.control.lib_common.databinding.LocalControlLayoutTitlebarBindingImpl;
import com.draradex.local.control.lib_common.databinding.LocalControlWidgetDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong to this module.
   */
  private static final int LAYOUT_LOCALCONTROLLAYOUTTITLEBAR = 1;

  private static final int LAYOUT_LOCALCONTROLWIDGETDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_layout_titlebar, LAYOUT_LOCALCONTROLLAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_control_widget_dialog, LAYOUT_LOCALCONTROLWIDGETDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag set on the root at inflation identifies the layout variant, so a view without a
      // tag cannot be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOCALCONTROLLAYOUTTITLEBAR: {
          // Only the variant ending in _0 is known; any other tag for this layout is rejected.
          if ("layout/local_control_layout_titlebar_0".equals(tag)) {
            return new LocalControlLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_layout_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCONTROLWIDGETDIALOG: {
          if ("layout/local_control_widget_dialog_0".equals(tag)) {
            return new LocalControlWidgetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_control_widget_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Layouts not in the lookup yield null rather than an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, and the switch below has no cases, so even after the
    // tag check this overload returns null for every layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags give 0, the same no-match value that the layout lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from the lookup yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/local_control_layout_titlebar_0", R.layout.local_control_layout_titlebar);
      sKeys.put("layout/local_control_widget_dialog_0", R.layout.local_control_widget_dialog);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "showChildTitle");
    }
  }
}
