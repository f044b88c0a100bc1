/*
 * Gives typed access to the views of the debug screen layout: two buttons, four text inputs, a
 * time label and a nested title binding. Either inflate overload inflates the layout and passes
 * its root to bind. bind finds every required view by ID and builds the instance, or throws when
 * one is absent. Fields are final and set only in the private constructor, so bind is the only way
 * a binding is made.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final EditText etAddressNum;

  @NonNull
  public final EditText etCommandNum;

  @NonNull
  public final EditText etDelay;

  @NonNull
  public final EditText etStartAddress;

  @NonNull
  public final LocalDeye5407LayoutTitleBinding lyTitle;

  @NonNull
  public final TextView tvTime;

  private LocalDeye5407ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnDebug, @NonNull EditText etAddressNum, @NonNull EditText etCommandNum,
      @NonNull EditText etDelay, @NonNull EditText etStartAddress,
      @NonNull LocalDeye5407LayoutTitleBinding lyTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDebug = btnDebug;
    this.etAddressNum = etAddressNum;
    this.etCommandNum = etCommandNum;
    this.etDelay = etDelay;
    this.etStartAddress = etStartAddress;
    this.lyTitle = lyTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and attaching is done below, so attachToParent true needs a
    // non-null parent; a parent alone only supplies layout parameters.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result, so a break out of this labelled
    // block leaves id naming the first missing view.
    missingId: {
      id = R.id.btnCopy;
      Button btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.etAddressNum;
      EditText etAddressNum = rootView.findViewById(id);
      if (etAddressNum == null) {
        break missingId;
      }

      id = R.id.etCommandNum;
      EditText etCommandNum = rootView.findViewById(id);
      if (etCommandNum == null) {
        break missingId;
      }

      id = R.id.etDelay;
      EditText etDelay = rootView.findViewById(id);
      if (etDelay == null) {
        break missingId;
      }

      id = R.id.etStartAddress;
      EditText etStartAddress = rootView.findViewById(id);
      if (etStartAddress == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding type, so its inner views are reached through
      // lyTitle instead of being looked up here.
      LocalDeye5407LayoutTitleBinding binding_lyTitle = LocalDeye5407LayoutTitleBinding.bind(lyTitle);

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new LocalDeye5407ActivityDebugBinding((LinearLayout) rootView, btnCopy, btnDebug,
          etAddressNum, etCommandNum, etDelay, etStartAddress, binding_lyTitle, tvTime);
    }
    // Reached only after a break; the numeric ID is turned into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
