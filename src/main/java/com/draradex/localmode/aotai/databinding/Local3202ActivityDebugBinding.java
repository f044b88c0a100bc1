/*
 * Binds the local_3202_activity_debug layout to typed fields. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up every required child by ID, wraps the included
 * title in its own binding, and either returns a complete instance or throws. Callers then reach
 * the buttons, inputs and time label through the public final fields, and the LinearLayout root
 * through getRoot.
 */
package com.draradex.localmode.aotai.databinding;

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

import com.draradex.localmode.aotai.R;

public final class Local3202ActivityDebugBinding implements ViewBinding {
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

  /**
   * This is a binding for the included title, not a raw view, so its back icon and titles are
   * reached as lyTitle.ivBack, lyTitle.tvChildTitle and lyTitle.tvParentTitle.
   */
  @NonNull
  public final Local3202LayoutTitleBinding lyTitle;

  @NonNull
  public final TextView tvTime;

  private Local3202ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnDebug, @NonNull EditText etAddressNum, @NonNull EditText etCommandNum,
      @NonNull EditText etDelay, @NonNull EditText etStartAddress,
      @NonNull Local3202LayoutTitleBinding lyTitle, @NonNull TextView tvTime) {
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
  public static Local3202ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching is done by hand below. So
    // attachToParent set to true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.local_3202_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first missing view. For example, if btnDebug is absent, lookups stop there and
    // the exception names btnDebug.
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
      // The nested bind can throw on its own if the title layout lacks one of its required views.
      Local3202LayoutTitleBinding binding_lyTitle = Local3202LayoutTitleBinding.bind(lyTitle);

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root type fails here with a
      // ClassCastException instead of the missing-ID message.
      return new Local3202ActivityDebugBinding((LinearLayout) rootView, btnCopy, btnDebug,
          etAddressNum, etCommandNum, etDelay, etStartAddress, binding_lyTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
