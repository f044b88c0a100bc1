/*
 * Shows a tip dialog that normal cancelling cannot close, so it ends through its cancel text, its
 * done button or the back-key handler. showRxConnectToLoggerTipDialog wraps it in an RxJava
 * Observable and builds a fresh dialog for each subscription. It wires the three listeners so the
 * subscriber gets one Boolean and then completion: true for the done button, false for cancel or
 * the back key. The cancel and back paths also finish the given activity. Inside the dialog, each
 * click dismisses it and calls the matching listener when one is set.
 */
package com.draradex.configlib.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.rxassist.RxAssist;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class ConnectToLoggerSecurityTipDialog extends BaseFragmentDialog {

    /**
     * These listeners are set before the dialog is shown; each may stay null, and the dialog then
     * only dismisses itself.
     */
    private View.OnClickListener cancelClickListener;

    private View.OnClickListener okClickListener;

    private DialogInterface.OnKeyListener keyClickListener;

    public void setOnCancelClicked(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setKeyClickListener(DialogInterface.OnKeyListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCancelable(false);
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View parent = inflater.inflate(R.layout.configlib_connect_to_logger_security_tip_dialog_layout, null);
        // The minimum width is the screen width less twice SizeUtils.dip2px(context, 30); if that
        // call returns 90 on a 1080-pixel screen, the layout is at least 900 pixels wide.
        parent.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - SizeUtils.dip2px(getContext(), 30) * 2);
        final SubTextView tvCancel = (SubTextView) parent.findViewById(R.id.tvCancel);
        SubButton button = (SubButton) parent.findViewById(R.id.btnDone);

        // Cancel calls its listener before dismissing, while the done button dismisses first; both
        // pass tvCancel as the clicked view.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(tvCancel);
                }
                dismissAllowingStateLoss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (okClickListener != null) {
                    okClickListener.onClick(tvCancel);
                }
            }
        });


        // The back key dismisses the dialog before the optional key listener decides whether to
        // consume it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                }
                // With no key listener set, it returns false, so the key event is not consumed.
                if (keyClickListener != null) {
                    return keyClickListener.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });
        return parent;
    }

    public static Observable<Boolean> showRxConnectToLoggerTipDialog(final FragmentActivity activity) {

        // Observable.create defers the work, so nothing is shown until a subscription, and each
        // subscriber gets its own dialog.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                ConnectToLoggerSecurityTipDialog dialog = new ConnectToLoggerSecurityTipDialog();
                dialog.setOnCancelClicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isUnsubscribed check stops values going to a subscriber that has
                        // left; the activity is finished either way.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                        activity.finish();
                    }
                });

                dialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                });

                dialog.setKeyClickListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back emits false and returns false, so that event is not consumed; every
                        // other key returns true and is consumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            activity.finish();

                            return false;
                        }
                        return true;
                    }
                });
                dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");

                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {

                    }
                }));
            }
        });
    }
}
