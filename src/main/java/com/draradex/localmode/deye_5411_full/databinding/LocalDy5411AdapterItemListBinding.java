/*
 * View binding for an item list row. It exposes a LinearLayout root, a RecyclerView of values, an
 * enter icon, an included loading widget and title and value texts. bind looks up each child by ID
 * in field order and wraps the loading include through its own binding. It throws at the first
 * view it cannot find, so a returned binding has no null fields.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411AdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gvValues;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LocalDy5411WidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Private; only bind creates instances, after each child has been checked.
   */
  private LocalDy5411AdapterItemListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gvValues, @NonNull ImageView ivEnter,
      @NonNull LocalDy5411WidgetLoadingBinding pbLoading, @NonNull TextView tvItemTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.gvValues = gvValues;
    this.ivEnter = ivEnter;
    this.pbLoading = pbLoading;
    this.tvItemTitle = tvItemTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment is done by hand afterward, and a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.local_dy_5411_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any failed lookup breaks out with id still naming it, and only a full pass
    // reaches the return.
    missingId: {
      id = R.id.gvValues;
      RecyclerView gvValues = rootView.findViewById(id);
      if (gvValues == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // pbLoading is an include, found as a plain View and then bound through the loading widget's
      // binding, which can throw for views absent inside it.
      LocalDy5411WidgetLoadingBinding binding_pbLoading = LocalDy5411WidgetLoadingBinding.bind(pbLoading);

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new LocalDy5411AdapterItemListBinding((LinearLayout) rootView, gvValues, ivEnter,
          binding_pbLoading, tvItemTitle, tvValue);
    }
    // Runs only after a break; the resource name of the failed ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
