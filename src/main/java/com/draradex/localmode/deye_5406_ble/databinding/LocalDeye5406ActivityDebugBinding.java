/*
 * Holds direct references to the views of the debug screen layout: three text inputs, a button, a
 * time text and an included title bar. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by id and builds the binding only once all of them are found.
 * The first missing view stops the lookup with a NullPointerException that names its resource.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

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

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406ActivityDebugBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts it to LinearLayout.
   */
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

  /**
   * A binding of the included title layout rather than a plain view, so the title's own children
   * are reachable through it.
   */
  @NonNull
  public final LocalDeye5406LayoutTitleBinding lyTitle;

  @NonNull
  public final TextView tvTime;

  private LocalDeye5406ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDebug, @NonNull EditText etAddressNum, @NonNull EditText etCommandNum,
      @NonNull EditText etStartAddress, @NonNull LocalDeye5406LayoutTitleBinding lyTitle,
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
  public static LocalDeye5406ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false resolves the root's layout params against
    // the parent without adding it. The root is added afterwards only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found, which leads to the throw below.
    missingId: {
      id = R.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.etAddressNum;
      EditText etAddressNum = (EditText) rootView.findViewById(id);
      if (etAddressNum == null) {
        break missingId;
      }

      id = R.id.etCommandNum;
      EditText etCommandNum = (EditText) rootView.findViewById(id);
      if (etCommandNum == null) {
        break missingId;
      }

      id = R.id.etStartAddress;
      EditText etStartAddress = (EditText) rootView.findViewById(id);
      if (etStartAddress == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title's own bind can also throw if its children are missing.
      LocalDeye5406LayoutTitleBinding binding_lyTitle = LocalDeye5406LayoutTitleBinding.bind(lyTitle);

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new LocalDeye5406ActivityDebugBinding((LinearLayout) rootView, btnDebug, etAddressNum,
          etCommandNum, etStartAddress, binding_lyTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
