/*
 * Binds the scrollable test screen layout to typed final fields: its NestedScrollView root, three
 * buttons, four text fields and a container. inflate creates the view tree from the layout
 * resource and passes it to bind. bind resolves each child by ID. It either builds the binding
 * through the private constructor or throws NullPointerException with the name of the first ID not
 * found.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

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

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406ActivityTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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
  public final EditText etTime;

  @NonNull
  public final LinearLayout lyTest;

  private LocalDeye5406ActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnChange, @NonNull Button btnConfirm, @NonNull Button btnTest,
      @NonNull EditText etIP, @NonNull EditText etPort, @NonNull EditText etSN,
      @NonNull EditText etTime, @NonNull LinearLayout lyTest) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnConfirm = btnConfirm;
    this.btnTest = btnTest;
    this.etIP = etIP;
    this.etPort = etPort;
    this.etSN = etSN;
    this.etTime = etTime;
    this.lyTest = lyTest;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent alone decides attachment, because the inflater is told not to attach; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order from btnChange to lyTest, and the first one returning null
    // ends the block, so only that first missing ID is reported even if later ones are absent too.
    missingId: {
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

      id = R.id.etTime;
      EditText etTime = rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.lyTest;
      LinearLayout lyTest = rootView.findViewById(id);
      if (lyTest == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a NestedScrollView or the
      // cast throws.
      return new LocalDeye5406ActivityTestBinding((NestedScrollView) rootView, btnChange, btnConfirm,
          btnTest, etIP, etPort, etSN, etTime, lyTest);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
