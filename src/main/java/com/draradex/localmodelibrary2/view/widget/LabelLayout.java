/*
 * LinearLayout holding a text view and an image view for a label. initView inflates the label
 * layout attached as a child of this view and keeps references to both inner views. The
 * constructor only calls the superclass.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;

public final class LabelLayout extends LinearLayout {

    private Context context;
    private TextView tvLabel;
    private ImageView ivLabel;

    private View view;

    public LabelLayout(Context context) {
        super(context);
    }

    private void initView() {
        // Passing this with attachToRoot true adds the inflated content as a child here, so
        // findViewById on this layout finds both views.
        view = LayoutInflater.from(context).inflate(R.layout.localmode2_layout_label, this, true);
        tvLabel = findViewById(R.id.tvLabel);
        ivLabel = findViewById(R.id.ivLabel);
    }

    public void addLabel(String label) {
    }
}
