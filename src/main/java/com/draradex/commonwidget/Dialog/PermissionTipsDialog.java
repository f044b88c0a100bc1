/*
 * Builds a themed tips dialog from the library's permission_tips_dialog layout with a title, a
 * message or custom view, and up to two buttons. The Builder stores values through chained
 * setters, and create() fills the layout, wires clicks to the caller's listeners and returns the
 * dialog unshown. By default it cannot be cancelled by back key, outside touch or button click, so
 * the caller decides when it closes. With neither button set, the divider above the buttons is
 * hidden and the window is placed at the top of the screen, with its width cut by a padding
 * dimension on each side.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.draradex.commonwidget.R;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;

/**
 * The constructors only forward to Dialog; Builder.create() uses the theme constructor.
 */
public class PermissionTipsDialog extends Dialog {
    public PermissionTipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PermissionTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PermissionTipsDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings until create(); the int overloads resolve string resources through the
     * stored context at the moment the setter is called.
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
         * All three cancel paths default to off: a touch outside, the back key and a button click
         * leave the dialog open unless a setter enables them.
         */
        private boolean canCancelOnTouchOutSide=false;
        private boolean canCancelByBackKey=false;
        /**
         * With this left false, a click only calls the listener, and the listener or other code
         * must dismiss the dialog.
         */
        private boolean canCancelByClickButton=false;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionTipsDialog.Builder setCancelByBackKey(boolean canCancelByBackKey){
            this.canCancelByBackKey=canCancelByBackKey;
            return this;
        }

        public PermissionTipsDialog.Builder setCancelOnTouchOutSide(boolean canCancelOnTouchOutSide){
            this.canCancelOnTouchOutSide=canCancelOnTouchOutSide;
            return this;
        }

        public PermissionTipsDialog.Builder setCanCancelByClickButton(boolean canCancelByClickButton){
            this.canCancelByClickButton=canCancelByClickButton;
            return this;
        }

        public PermissionTipsDialog.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public PermissionTipsDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PermissionTipsDialog.Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public PermissionTipsDialog.Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public PermissionTipsDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PermissionTipsDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Used only when no message is set. With neither set, the content area keeps whatever the
         * layout defines, unlike CustomAlertDialog, which hides it.
         */
        public PermissionTipsDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null text at create() time hides this button; a null listener leaves it visible but
         * with no click handler.
         */
        public PermissionTipsDialog.Builder setPositiveButton(int positiveButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public PermissionTipsDialog.Builder setPositiveButton(String positiveButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public PermissionTipsDialog.Builder setPositiveButton(CharSequence positiveButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public PermissionTipsDialog.Builder setNegativeButton(int negativeButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PermissionTipsDialog.Builder setNegativeButton(String negativeButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PermissionTipsDialog.Builder setNegativeButton(CharSequence negativeButtonText,
                                                              DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings; a null title leaves the title
         * view empty. A contentView that already has a parent, for example from an earlier
         * create(), makes addView throw.
         */
        public PermissionTipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cancel flags are applied to the dialog before the layout is attached.
            final PermissionTipsDialog dialog = new PermissionTipsDialog(context, R.style.AlertActivity_AlertStyle);
            dialog.setCancelable(canCancelByBackKey);
            dialog.setCanceledOnTouchOutside(canCancelOnTouchOutSide);
            View layout = inflater.inflate(R.layout.permission_tips_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((SubTextView) layout.findViewById(R.id.tvTitle))
                    .setText(title);
            // Separator between the two buttons; each of the two missing-button branches below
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
                                    // before any dismissal.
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
                                    // BUTTON_NEGATIVE, then the optional dismissal follows.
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
                // both texts are null, both buttons and the separator end up hidden.
                line.setVisibility(
                        View.GONE);
                ((SubButton) layout.findViewById(R.id.btnPositive))
                        .setBackgroundResource(R.drawable.selector_btn_choose_or_not_bottom);

            }

            // A second divider, set apart from the button separator: it stays visible while at
            // least one button text is set and is hidden only when both are null.
            View dividerLine = layout.findViewById(R.id.dividerLine);
            if (positiveButtonText == null && negativeButtonText == null)
                dividerLine.setVisibility(View.GONE);

            // set content
            if (message != null) {
                ((SubTextView) layout.findViewById(R.id.tvMessage))
                        .setText(message);
            } else if (contentView != null) {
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
            // The body is now filled: a message goes into tvMessage; with only a contentView,
            // lyContent's children are replaced by it at wrap_content size.
            dialog.setContentView(layout);

            // without buttons the dialog is shown at the top, inset from both screen edges
            if(positiveButtonText == null && negativeButtonText == null){
                // Window attributes are changed after setContentView, and getWindow() is checked
                // because a Dialog's window may be null.
                Window window = dialog.getWindow();
                if (null != window) {
                    window.setGravity(Gravity.TOP);

                    WindowManager.LayoutParams params = window.getAttributes();
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // getDimension returns pixels for the current density, truncated here to an
                    // int.
                    int padding = (int) context.getResources().getDimension(R.dimen.child_view_default_space_width);
                    // Leaves the padding on each side: on a 1080-pixel-wide display with a padding
                    // of 48 pixels, the width is 1080 - 2 * 48 = 984.
                    params.width = dm.widthPixels - padding * 2;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The attributes must be set back on the window for the gravity, width and
                    // height changes to apply.
                    window.setAttributes(params);
                }
            }
            // Returned unshown; the caller still calls show().
            return dialog;
        }
    }
}
