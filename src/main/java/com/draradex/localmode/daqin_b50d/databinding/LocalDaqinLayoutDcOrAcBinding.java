/*
 * Binds a small section layout, rooted at a LinearLayout, holding a divider, a label and two value
 * text views, tvElectric and tvVoltage. inflate builds the tree and passes the root to bind. bind
 * resolves the four ids in order, keeps them as final fields, and throws naming the first id it
 * cannot find.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinLayoutDcOrAcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View. Any view class in the layout with this id satisfies the lookup, since no
   * narrower cast is applied.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView tvElectric;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvVoltage;

  private LocalDaqinLayoutDcOrAcBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull TextView tvElectric, @NonNull TextView tvLabel,
      @NonNull TextView tvVoltage) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.tvElectric = tvElectric;
    this.tvLabel = tvLabel;
    this.tvVoltage = tvVoltage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinLayoutDcOrAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinLayoutDcOrAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params for that
    // parent. The branch below attaches only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_layout_dc_or_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinLayoutDcOrAcBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.dividerLine;
      // Checked before the text views; a missing divider therefore stops bind even if every text
      // view exists.
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.tvElectric;
      TextView tvElectric = rootView.findViewById(id);
      if (tvElectric == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvVoltage;
      // Last of the four lookups, reached only once dividerLine, tvElectric and tvLabel are all
      // present.
      TextView tvVoltage = rootView.findViewById(id);
      if (tvVoltage == null) {
        break missingId;
      }

      // The LinearLayout cast is applied after all lookups succeed. A different root type throws
      // ClassCastException instead of a missing-view report.
      return new LocalDaqinLayoutDcOrAcBinding((LinearLayout) rootView, dividerLine, tvElectric,
          tvLabel, tvVoltage);
    }
    // Only the first missing id is reported; later ones are never looked up, so several absent
    // views surface one per failed bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
