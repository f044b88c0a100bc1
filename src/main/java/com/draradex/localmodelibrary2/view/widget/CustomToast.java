/*
 * Toast built through a Builder that inflates a custom layout and puts the message in it. The
 * constructor copies context, message and duration from the Builder. It sets the view before
 * filling in the text, because initWidget looks up the TextView inside mView. The stored duration
 * is applied again on each show.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmodelibrary2.R;

public class CustomToast extends Toast {

    /**
     * Same values as Toast.LENGTH_LONG and LENGTH_SHORT, so constants from either class can be
     * passed to duration.
     */
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;

    private Context mContext;
    private View mView;
    private String mMessage;
    private int mDuration;

    private CustomToast(Builder builder) {
        super(builder.context);

        mContext = builder.context;
        mMessage = builder.message;
        mDuration = builder.duration;

        setContentView();
        initWidget();
    }

    private void setContentView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.localmode2_widget_toast, null);
        setView(mView);
    }

    private void initWidget() {
        TextView tvMessage = (TextView) mView.findViewById(R.id.tvMessage);
        tvMessage.setText(mMessage);
    }

    @Override
    public void show() {
        // Reapplies the Builder's duration, overriding any setDuration call made after build.
        setDuration(mDuration);
        super.show();
    }

    public static class Builder {

        private Context context;
        private String message;
        /**
         * Short unless duration is called.
         */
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
