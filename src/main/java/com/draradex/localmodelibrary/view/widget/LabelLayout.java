/*
 * A LinearLayout meant to show a label made of a text view and an image view. initView inflates
 * the label and attaches it under this layout, and the constructor only calls the superclass.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;

public final class LabelLayout extends LinearLayout {
  private Context context;
  private View view;
  private TextView tvLabel;
  private ImageView ivLabel;

  public LabelLayout(Context context) {
    super(context);
  }

  private void initView() {
    // Inflating with this as the root and attachToRoot true adds the views directly under this
    // layout, so findViewById on this finds them.
    view = LayoutInflater.from(context).inflate(R.layout.localmode_layout_label, this, true);
    tvLabel = (TextView) findViewById(R.id.tvLabel);
    ivLabel = (ImageView) findViewById(R.id.ivLabel);
  }

  public void addLabel(String groupName) {
  }
}
