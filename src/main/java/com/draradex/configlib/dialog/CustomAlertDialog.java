/*
 * Builds an alert dialog from values collected by the nested Builder: a title, a message or a
 * custom content view, up to two buttons with listeners, and flags for back-key and outside-touch
 * cancelling. The setters only store values, and nothing is inflated until create() runs. create()
 * then inflates configlib_custom_alert_dialog and shows or hides each part according to which
 * values are set. It returns the dialog without showing it. Any button whose text was never set is
 * hidden together with the divider line, and the remaining button gets the bottom-style
 * background.
 */
package com.draradex.configlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;

/**
 * @description 通用提示框
 */
public class CustomAlertDialog extends Dialog {

    /**
     * These constructors pass straight to Dialog; the Builder uses the themed constructor with
     * R.style.AlertActivity_AlertStyle.
     */
    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomAlertDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every setter returns the Builder for chaining, and a later call replaces the earlier value.
     * The int overloads resolve their resource text at call time, not inside create().
     */
    public static class Builder {

        /**
         * Used to resolve resource text in the setters and to inflate and construct the dialog in
         * create().
         */
        private Context context;
        private View contentView;
        private CharSequence message;
        private CharSequence title;
        private String positiveButtonText;
        private String negativeButtonText;

        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        /**
         * By default, touching outside does not cancel the dialog and the back key does.
         */
        private boolean canCancelOnTouchOutSide = false;
        private boolean canCancelByBackKey = true;

        public Builder setCancelOnTouchOutSide(boolean canCancelOnTouchOutSide) {
            this.canCancelOnTouchOutSide = canCancelOnTouchOutSide;
            return this;
        }

        public Builder setCancelByBackKey(boolean canCancelByBackKey) {
            this.canCancelByBackKey = canCancelByBackKey;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from CharSequence
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The text is resolved immediately through the context and stored as the message.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from CharSequence
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            // Used only when no message is set; a message always takes precedence in create().
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // The resource text is resolved now, so later changes to configuration do not affect
            // this stored label.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            // If the listener is null, the button still shows its text but gets no click handler,
            // so tapping it neither calls back nor dismisses.
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom alert dialog.
         */
        public CustomAlertDialog create() {
            // Each call inflates a new layout and builds a new dialog, so one Builder can produce
            // several independent dialogs.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog dialog = new CustomAlertDialog(context,
                    R.style.AlertActivity_AlertStyle);
            // The back-key flag feeds Dialog.setCancelable, and the outside-touch flag feeds
            // setCanceledOnTouchOutside.
            dialog.setCancelable(canCancelByBackKey);
            dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
            View layout = inflater.inflate(R.layout.configlib_custom_alert_dialog, null);
            dialog.addContentView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The title view is hidden when the title is null or empty, and shown with its text
            // otherwise.
            SubTextView tvTitle = (SubTextView) layout.findViewById(R.id.tvTitle);
            // Set the title
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            // Set the line
            View line = layout.findViewById(R.id.line);
            // Set the positive button text and listener
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btnPositive))
                        .setText(positiveButtonText);
                // The listener receives the dialog and BUTTON_POSITIVE before the dialog is
                // dismissed, so it can still read the dialog's state.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btnPositive))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);

                                    // If dismiss throws IllegalArgumentException, the exception is
                                    // caught and its stack trace printed, so the click does not
                                    // crash.
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            } else {
                // Hide the positive button if positionButtonText is null.
                layout.findViewById(R.id.btnPositive).setVisibility(
                        View.GONE);
                // Hide the line
                line.setVisibility(View.GONE);
                // Update bg of btnNegative
                ((Button) layout.findViewById(R.id.btnNegative))
                        .setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }
            // Set the negative button text and listener
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.btnNegative))
                        .setText(negativeButtonText);
                // When both texts are null, both buttons and the line are hidden and each button
                // gets the bottom background. The negative button is handled the same way as the
                // positive one.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btnNegative))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The negative listener is called with BUTTON_NEGATIVE, and
                                    // dismissal follows.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // Hide the negative button if negativeButtonText is null.
                layout.findViewById(R.id.btnNegative).setVisibility(
                        View.GONE);
                // Hide the line
                line.setVisibility(View.GONE);
                // Update bg of btnPositive
                ((Button) layout.findViewById(R.id.btnPositive))
                        .setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }
            // Set content show.
            if (message != null) {
                // If message is set
                ((SubTextView) layout.findViewById(R.id.tvMessage)).setText(message);
            } else if (contentView == null) {
                // Remove the content if both message and contentView is null.
                ((LinearLayout) layout.findViewById(R.id.lyContent))
                        .setVisibility(View.GONE);
            } else if (contentView != null) {
                // If no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.lyContent))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lyContent))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // By now all views are configured. If a message is set it fills tvMessage; if neither
            // a message nor a content view is set, lyContent is hidden; otherwise lyContent is
            // emptied and holds only the content view. setContentView then makes layout the
            // window's content.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
