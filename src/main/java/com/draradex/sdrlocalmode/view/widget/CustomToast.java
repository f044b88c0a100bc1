/*
 * Toast with a custom inflated layout, configured through Builder. The builder collects context,
 * message and duration, and build() inflates sdr_widget_toast and sets the message text. show()
 * applies the stored duration.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.sdrlocalmode.R;

public class CustomToast extends Toast {
    /**
     * Same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they pass straight to
     * setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private View mView;

    private Context mContext;

    private String mMessage;
    private int mDuration = LENGTH_SHORT;

    private CustomToast(Builder builder) {
        super(builder.context);

        mContext = builder.context;
        mMessage = builder.message;
        mDuration = builder.duration;

        setContentView();
        initWidget();
    }

    private void setContentView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdr_widget_toast, null);
        setView(mView);
    }

    private void initWidget() {
        TextView tvMessage = mView.findViewById(R.id.tvMessage);
        tvMessage.setText(mMessage);
    }

    @Override
    public void show() {
        // Reapplied on every show so the builder's duration wins over any setDuration call made
        // since.
        setDuration(mDuration);
        super.show();
    }

    public static class Builder {
        private Context context;

        /**
         * Left null when message() is never called, in which case the toast shows empty text.
         */
        private String message;
        private int duration = LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public CustomToast build() {
            return new CustomToast(this);
        }
    }
}
