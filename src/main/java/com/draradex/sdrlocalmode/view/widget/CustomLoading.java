/*
 * Loading dialog that replaces the standard progress content with its own layout and an optional
 * message line. setMessage only stores the text, and each show() applies it, hiding the line when
 * the message is empty.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;

public class CustomLoading extends ProgressDialog {
    private TextView mTVMessage;

    private String mMessage;

    public CustomLoading(Context context) {
        super(context);
    }

    public CustomLoading(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdr_layout_loading);

        mTVMessage = findViewById(R.id.tvMessage);
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which assigns mTVMessage, so this order
        // keeps it non-null below.
        super.show();

        if (TextUtil.isEmpty(mMessage)) {
            mTVMessage.setVisibility(View.GONE);
        } else {
            mTVMessage.setVisibility(View.VISIBLE);
            mTVMessage.setText(mMessage);
        }
    }
}
