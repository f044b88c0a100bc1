/*
 * Progress dialog with its own layout that shows the message line only when a message is stored.
 * onCreate inflates the layout and finds the message view. Dialog runs onCreate during the first
 * show, so show uses mTVMessage only after super.show returns.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;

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
        setContentView(R.layout.localmode2_widget_loading);

        mTVMessage = (TextView) findViewById(R.id.tvMessage);
    }

    @Override
    public void show() {
        super.show();

        if (TextUtil.isEmpty(mMessage)) {
            mTVMessage.setVisibility(View.GONE);
        } else {
            mTVMessage.setVisibility(View.VISIBLE);
            mTVMessage.setText(mMessage);
        }
    }

    /**
     * This overloads ProgressDialog.setMessage(CharSequence) instead of overriding it, so a String
     * argument binds here and is only stored until the next show. Null or empty hides the line.
     */
    public void setMessage(String message) {
        mMessage = message;
    }
}
