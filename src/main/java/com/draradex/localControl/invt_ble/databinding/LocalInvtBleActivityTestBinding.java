/*
 * Holds typed references to the views of the test screen layout: a NestedScrollView root, three
 * buttons and a text field. inflate builds the layout and passes its root to bind. bind looks up
 * the four views by id and returns the binding, or throws for the first one not found.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleActivityTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etSN;

  private LocalInvtBleActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAuto, @NonNull Button btnChange, @NonNull Button btnConfirm,
      @NonNull EditText etSN) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnChange = btnChange;
    this.btnConfirm = btnConfirm;
    this.etSN = etSN;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_activity_test, parent, false);
    // The view is inflated unattached and added here only on request, so attachToParent true with
    // a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched, so a break leaves the failing id
    // for the message after the block.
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

      id = R.id.etSN;
      EditText etSN = rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, and this throws ClassCastException if the layout
      // root has another type.
      return new LocalInvtBleActivityTestBinding((NestedScrollView) rootView, btnAuto, btnChange,
          btnConfirm, etSN);
    }
    // The missing view's id is turned into its resource name so the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
