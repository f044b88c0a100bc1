/*
 * View binding for the debug activity layout. inflate turns the layout into views, and bind looks
 * up each required child by ID and hands the views to the private constructor, which stores them
 * as final fields. The title is an included layout, wrapped through its own binding class. bind
 * stops at the first view it cannot find and throws a NullPointerException naming that ID, so a
 * built binding always has every field set.
 */
package com.draradex.localmode.deye_5411_full.databinding;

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

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final EditText etAddressNum;

  @NonNull
  public final EditText etCommandNum;

  @NonNull
  public final EditText etStartAddress;

  @NonNull
  public final LocalDy5411LayoutTitleBinding lyTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, after each view has been checked as present.
   */
  private LocalDy5411ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDebug, @NonNull EditText etAddressNum, @NonNull EditText etCommandNum,
      @NonNull EditText etStartAddress, @NonNull LocalDy5411LayoutTitleBinding lyTitle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.etAddressNum = etAddressNum;
    this.etCommandNum = etCommandNum;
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
  public static LocalDy5411ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so its layout params apply; the view is added afterward
    // when attachToParent is true. A null parent with attachToParent true throws at
    // parent.addView.
    View root = inflater.inflate(R.layout.local_dy_5411_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the ID that failed. Only
    // when every lookup succeeds is the return at the block's end reached.
    missingId: {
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

      id = R.id.etStartAddress;
      EditText etStartAddress = rootView.findViewById(id);
      if (etStartAddress == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      // The title is an include, found as a plain View and then wrapped by the title binding's own
      // bind, which can throw for views absent inside it.
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      LocalDy5411LayoutTitleBinding binding_lyTitle = LocalDy5411LayoutTitleBinding.bind(lyTitle);

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // view type.
      return new LocalDy5411ActivityDebugBinding((LinearLayout) rootView, btnDebug, etAddressNum,
          etCommandNum, etStartAddress, binding_lyTitle, tvTime);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
