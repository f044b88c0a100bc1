/*
 * A toast with a custom layout, created through a Builder that collects the context, message and
 * duration and then builds it. The message is written into the inflated view when the toast is
 * constructed, and the duration is applied each time show is called.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localmodelibrary.R;

public class CustomToast extends Toast {

    /**
     * These have the same values as Toast's own LENGTH_SHORT and LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    private String mMessage;
    private Context mContext;
    private int mDuration;
    private View mView;


    private CustomToast(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.mMessage = builder.message;
        this.mDuration = builder.duration;
        // setContentView must run before initWidget, which looks up the message view inside mView.
        setContentView();
        initWidget();
    }

    /**
     * 设置布局视图
     */
    private void setContentView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.localmode_widget_toast, null);
        setView(mView);
    }

    /**
     * 初始化Widget
     */
    private void initWidget() {
        TextView tvMessage = mView.findViewById(R.id.tvMessage);
        tvMessage.setText(mMessage);
    }

    @Override
    public void show() {
        // The builder's duration is applied right before every display.
        setDuration(mDuration);
        super.show();
    }

    public static class Builder {

        private Context context;
        private String message;
        /**
         * Short is the default when duration() is never called.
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

        /**
         * Each call builds a new toast from the builder's current values.
         */
        public CustomToast build() {
            return new CustomToast(this);
        }
    }
}
