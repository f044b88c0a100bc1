/*
 * A progress dialog with a custom layout whose message line appears only when a non-empty message
 * was stored before show.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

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
        setContentView(R.layout.localmode_widget_loading);
        // mTVMessage exists only after onCreate, which runs during the first show, so setMessage
        // stores the text instead of touching the view.
        mTVMessage = findViewById(R.id.tvMessage);
    }

    /**
     * 设置消息内容
     *
     * @param message
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public void show() {
        // super.show() must come first because it triggers onCreate and so sets mTVMessage; a
        // message set after show appears only on the next show.
        super.show();
        if (TextUtil.isEmpty(mMessage)) {
            mTVMessage.setVisibility(View.GONE);
        } else {
            mTVMessage.setVisibility(View.VISIBLE);
            mTVMessage.setText(mMessage);
        }
    }

}
