/*
 * Binds the views of the custom alert dialog layout. inflate builds the view tree and always
 * finishes through bind, so every way in gets the same check. bind looks up each required child by
 * id and, only if all six are present, wraps them with the root in a holder whose final public
 * fields give callers direct access to the buttons, divider, content container and text views.
 */
package com.selnotro.solar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.selnotro.solar.R;

public final class CustomAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubButton btnNegative;

  @NonNull
  public final SubButton btnPositive;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final SubTextView tvMessage;

  @NonNull
  public final SubTextView tvTitle;

  private CustomAlertDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SubButton btnNegative, @NonNull SubButton btnPositive, @NonNull View line,
      @NonNull LinearLayout lyContent, @NonNull SubTextView tvMessage,
      @NonNull SubTextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.line = line;
    this.lyContent = lyContent;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply, while attachToRoot false makes inflate
    // return the layout's own root instead of parent, which is what bind needs; attaching is then
    // done by hand.
    View root = inflater.inflate(R.layout.custom_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding bind(@NonNull View rootView) {
    // Reports the first missing view by its resource name.
    int id;
    // Each lookup stores its id before the null check, so breaking out leaves id naming the first
    // missing view in the order btnNegative, btnPositive, line, lyContent, tvMessage, tvTitle;
    // with only tvMessage and tvTitle absent, the error names tvMessage.
    missingId: {
      id = R.id.btnNegative;
      SubButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      SubButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      SubTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SubTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new CustomAlertDialogLayoutBinding((LinearLayout) rootView, btnNegative, btnPositive,
          line, lyContent, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
