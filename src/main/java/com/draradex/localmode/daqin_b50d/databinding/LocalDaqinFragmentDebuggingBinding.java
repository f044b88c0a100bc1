/*
 * Binds a screen layout rooted at a ConstraintLayout that holds an input field, a RecyclerView and
 * a send text view. Inflating yields the tree, bind resolves etOrder, lvOrderList and tvSend in
 * that order and keeps them as final fields, and getRoot returns the ConstraintLayout for placing
 * in a container. A binding is never returned with a null field, because any missing id ends in an
 * exception instead.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinFragmentDebuggingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOrder;

  /**
   * Typed as RecyclerView. The binding sets no adapter or layout manager on it, and without a
   * layout manager it shows no items.
   */
  @NonNull
  public final RecyclerView lvOrderList;

  @NonNull
  public final TextView tvSend;

  private LocalDaqinFragmentDebuggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etOrder, @NonNull RecyclerView lvOrderList, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etOrder = etOrder;
    this.lvOrderList = lvOrderList;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root carries no parent-specific layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size params for that parent, and
    // the branch below attaches the root only when asked. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.local_daqin_fragment_debugging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.etOrder;
      EditText etOrder = rootView.findViewById(id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.lvOrderList;
      // Reached only after etOrder was found, since each check breaks out of the block before the
      // next lookup runs.
      RecyclerView lvOrderList = rootView.findViewById(id);
      if (lvOrderList == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast comes after all three lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even when every child exists.
      return new LocalDaqinFragmentDebuggingBinding((ConstraintLayout) rootView, etOrder,
          lvOrderList, tvSend);
    }
    // The message is built only on this failure path, so a successful bind never calls
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
