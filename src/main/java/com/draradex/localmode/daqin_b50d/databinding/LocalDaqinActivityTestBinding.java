/*
 * Binds the test screen, a NestedScrollView whose content holds five buttons, three text fields
 * and a LinearLayout. bind resolves the nine children one at a time, recording the id of the
 * current lookup so that a failure can name it. Only when all nine are found does the private
 * constructor receive them. Callers use inflate for a new tree or bind for one already inflated,
 * then read the public final fields and getRoot.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinActivityTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnBle;

  @NonNull
  public final Button btnBleAuto;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final EditText etIP;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etSN;

  @NonNull
  public final LinearLayout lyTest;

  private LocalDaqinActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnBle, @NonNull Button btnBleAuto, @NonNull Button btnChange,
      @NonNull Button btnConfirm, @NonNull Button btnTest, @NonNull EditText etIP,
      @NonNull EditText etPort, @NonNull EditText etSN, @NonNull LinearLayout lyTest) {
    this.rootView = rootView;
    this.btnBle = btnBle;
    this.btnBleAuto = btnBleAuto;
    this.btnChange = btnChange;
    this.btnConfirm = btnConfirm;
    this.btnTest = btnTest;
    this.etIP = etIP;
    this.etPort = etPort;
    this.etSN = etSN;
    this.lyTest = lyTest;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the view returned is the scroll view rather than parent, though parent is
    // still used for layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.local_daqin_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityTestBinding bind(@NonNull View rootView) {
    // id is set before every lookup and read only after a break, so it always names the first view
    // found missing.
    int id;
    missingId: {
      // Lookups run in field order and the block exits at the first null. For example, if both
      // btnBle and etSN were absent, only btnBle would be reported.
      id = R.id.btnBle;
      Button btnBle = rootView.findViewById(id);
      if (btnBle == null) {
        break missingId;
      }

      id = R.id.btnBleAuto;
      Button btnBleAuto = rootView.findViewById(id);
      if (btnBleAuto == null) {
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

      id = R.id.btnTest;
      Button btnTest = rootView.findViewById(id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.etIP;
      // The EditText fields are looked up the same way as the buttons; a view with this id of
      // another type fails at the assignment cast.
      EditText etIP = rootView.findViewById(id);
      if (etIP == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = rootView.findViewById(id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.etSN;
      EditText etSN = rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      id = R.id.lyTest;
      LinearLayout lyTest = rootView.findViewById(id);
      if (lyTest == null) {
        break missingId;
      }

      // The cast requires the root element to be a NestedScrollView. The nine found views are
      // passed in the constructor's parameter order.
      return new LocalDaqinActivityTestBinding((NestedScrollView) rootView, btnBle, btnBleAuto,
          btnChange, btnConfirm, btnTest, etIP, etPort, etSN, lyTest);
    }
    // getResourceName converts the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
