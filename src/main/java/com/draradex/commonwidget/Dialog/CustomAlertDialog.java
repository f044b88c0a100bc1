/*
 * Builds a themed alert dialog with a title, a body that is either a message or a caller-supplied
 * view, and up to two buttons. The Builder only stores values through chained setters; create()
 * inflates the library layout, fills it from those values, wires button clicks to the caller's
 * listeners and returns the dialog unshown. A missing button is hidden together with the separator
 * line, and the remaining button gets the bottom selector background. A click on a button with a
 * listener calls the listener first and then dismisses the dialog unless button dismissal is
 * turned off.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draradex.commonwidget.R;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;

/**
 * The constructors only forward to Dialog; Builder.create() uses the theme constructor.
 */
public class CustomAlertDialog extends Dialog{
    public CustomAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings until create(); the int overloads resolve string resources through the
     * stored context at the moment the setter is called, not at create().
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private Context context;
        private View contentView;
        /**
         * Defaults: a touch outside does not cancel, the back key cancels, and a button click
         * dismisses the dialog.
         */
        private boolean canCancelOnTouchOutSide=false;
        private boolean canCancelByBackKey=true;
        /**
         * When false, a click only calls the listener, and the dialog stays open until dismissed
         * some other way.
         */
        private boolean canCancelByClickButton=true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelByBackKey(boolean canCancelByBackKey){
            this.canCancelByBackKey=canCancelByBackKey;
            return this;
        }

        public Builder setCancelOnTouchOutSide(boolean canCancelOnTouchOutSide){
            this.canCancelOnTouchOutSide=canCancelOnTouchOutSide;
            return this;
        }

        public Builder setCanCancelByClickButton(boolean canCancelByClickButton){
            this.canCancelByClickButton=canCancelByClickButton;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Used only when no message is set; a message always takes priority over the content view,
         * and with neither set the content area is hidden.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null text at create() time hides this button; a null listener leaves it visible but
         * with no click handler, so clicking it neither calls back nor dismisses.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings. A null title is passed to
         * setText as is, leaving the title view empty. A contentView that already has a parent,
         * for example from an earlier create(), makes addView throw.
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cancel flags are applied to the dialog before the layout is attached.
            final CustomAlertDialog dialog = new CustomAlertDialog(context,R.style.AlertActivity_AlertStyle);
            dialog.setCancelable(canCancelByBackKey);
            dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
            View layout = inflater.inflate(R.layout.custom_alert_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((SubTextView) layout.findViewById(R.id.tvTitle))
                    .setText(title);
            // The separator between the two buttons; each of the two missing-button branches below
            // hides it.
            View line= layout.findViewById(R.id.line);
            // set the confirm button
            if (positiveButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnPositive))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnPositive))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener gets this dialog and BUTTON_POSITIVE, and runs
                                    // before any dismissal, so it can still read the dialog's
                                    // views.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    if (canCancelByClickButton) {
                                        try {
                                            // An IllegalArgumentException from dismiss, as when
                                            // the window is no longer attached, is printed and
                                            // ignored.
                                            dialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btnPositive).setVisibility(
                        View.GONE);
                // With the positive button gone, the negative button takes the
                // selector_btn_choose_or_not_bottom background.
                layout.findViewById(R.id.line).setVisibility(
                        View.GONE);
                ((SubButton) layout.findViewById(R.id.btnNegative))
                        .setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((SubButton) layout.findViewById(R.id.btnNegative))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((SubButton) layout.findViewById(R.id.btnNegative))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Same order as the positive button: the listener gets
                                    // BUTTON_NEGATIVE and runs before the optional dismissal.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    if (canCancelByClickButton) {
                                        try {
                                            dialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.btnNegative).setVisibility(
                        View.GONE);
                // Mirror of the positive case: the positive button takes the bottom background. If
                // both texts are null, both buttons and the separator are hidden and each hidden
                // button still has its background changed.
                line.setVisibility(
                        View.GONE);
                ((SubButton) layout.findViewById(R.id.btnPositive))
                        .setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);

            }
            // set content
            if (message != null) {
                ((SubTextView) layout.findViewById(R.id.tvMessage))
                        .setText(message);
            } else if (contentView == null) {
                ((LinearLayout) layout.findViewById(R.id.lyContent)).setVisibility(View.GONE);
            }else {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.lyContent))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lyContent))
                        .addView(contentView,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The body is now filled: with a message it goes into tvMessage; with only a
            // contentView, lyContent's children are replaced by it at wrap_content size. The
            // caller must still call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
