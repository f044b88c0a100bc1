/*
 * Gives typed access to the test screen layout: four buttons and two text inputs under a
 * LinearLayout root. inflate inflates the layout and passes the root to bind, which finds each
 * view by ID and returns the binding, or throws naming the first view not found.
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

public final class LocalDeye5407ActivityTestBinding implements ViewBinding {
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

  private LocalDeye5407ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto,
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
  public static LocalDeye5407ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID before the null check, so leaving this block by break keeps id on
    // the view that was absent.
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

      // Only reached when all six lookups succeed; the cast requires the layout's top element to
      // be a LinearLayout.
      return new LocalDeye5407ActivityTestBinding((LinearLayout) rootView, btnAuto, btnChange,
          btnConfirm, btnDebug, etSN, etTime);
    }
    // After a break, the ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
