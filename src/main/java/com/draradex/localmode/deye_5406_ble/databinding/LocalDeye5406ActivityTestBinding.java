/*
 * Holds the views of the test screen layout under a NestedScrollView root: four buttons and the
 * text inputs etSN and etTime. Both inflate overloads inflate the layout and hand the root to
 * bind. bind finds each child by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406ActivityTestBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the inflated view to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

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

  /**
   * The constructor is private, so bind is the only way to get an instance with every field set.
   */
  private LocalDeye5406ActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAuto, @NonNull Button btnChange, @NonNull Button btnConfirm,
      @NonNull Button btnDebug, @NonNull EditText etSN, @NonNull EditText etTime) {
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
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params during inflation, but the root is attached separately and
    // only on request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btnAuto, btnChange, btnConfirm, btnDebug, etSN, etTime. Each break leaves id on
    // the failing view, so a layout missing both btnChange and etTime reports btnChange.
    missingId: {
      id = R.id.btnAuto;
      Button btnAuto = (Button) rootView.findViewById(id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnChange;
      Button btnChange = (Button) rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.etSN;
      EditText etSN = (EditText) rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      id = R.id.etTime;
      EditText etTime = (EditText) rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      return new LocalDeye5406ActivityTestBinding((NestedScrollView) rootView, btnAuto, btnChange,
          btnConfirm, btnDebug, etSN, etTime);
    }
    // The message is built from the resource name, so it names the view as declared in the
    // layout's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
