/*
 * Binds the local_3202_activity_test layout: four buttons plus the serial-number and time inputs
 * under a LinearLayout root. The inflate overloads create the tree and call bind. bind resolves
 * every child by ID and returns a full binding, or throws naming the first view it could not find.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final EditText etSN;

  @NonNull
  public final EditText etTime;

  private Local3202ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto,
      @NonNull Button btnChange, @NonNull Button btnConfirm, @NonNull Button btnDebug,
      @NonNull EditText etSN, @NonNull EditText etTime) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnChange = btnChange;
    this.btnConfirm = btnConfirm;
    this.btnDebug = btnDebug;
    this.etSN = etSN;
    this.etTime = etTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent is handled below, so it needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.local_3202_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries out the ID of the view that was missing.
    // For example, a layout lacking etSN but having all four buttons reports etSN.
    missingId: {
      id = R.id.btnAuto;
      Button btnAuto = rootView.findViewById(id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnChange;
      Button btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.etSN;
      EditText etSN = rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      id = R.id.etTime;
      EditText etTime = rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Otherwise a ClassCastException is thrown
      // here.
      return new Local3202ActivityTestBinding((LinearLayout) rootView, btnAuto, btnChange,
          btnConfirm, btnDebug, etSN, etTime);
    }
    // The message appends the full resource name, not the raw integer, to show which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
