/*
 * Binds the localmode_dy_activity_test layout: a LinearLayout root with a button, an edit field
 * and a title view. The inflate overloads build the tree, and bind resolves the three children by
 * ID, throwing with the name of the first one missing.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalmodeDyActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText etSN;

  /**
   * Typed as plain View, so any view class under this ID is accepted; callers needing a more
   * specific type must cast it themselves.
   */
  @NonNull
  public final View layoutTitle;

  private LocalmodeDyActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnOK,
      @NonNull EditText etSN, @NonNull View layoutTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.etSN = etSN;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalmodeDyActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalmodeDyActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.localmode_dy_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalmodeDyActivityTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOK;
      Button btnOK = (Button) rootView.findViewById(id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.etSN;
      EditText etSN = (EditText) rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // No cast is applied, so this lookup fails only when the ID is absent and never because of
      // the view's class.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      return new LocalmodeDyActivityTestBinding((LinearLayout) rootView, btnOK, etSN, layoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
