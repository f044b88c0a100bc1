/*
 * Shows a tip that the phone is not on Wi-Fi, with a single next button that dismisses it and
 * notifies a listener. Back-key and outside-touch cancelling are turned off through the base-class
 * setters. showRxConnectToApTipDialog wraps the dialog in an Observable that, for each
 * subscription, shows a new dialog, emits true when the button is tapped, and then completes.
 */
package com.draradex.configlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.rxassist.RxAssist;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class HaveNotConnectWiFiTipDialog extends BaseFragmentDialog {

    /**
     * Runs after the button has already requested dismissal; when null, the button only dismisses.
     */
    private View.OnClickListener okClickListener;

    public HaveNotConnectWiFiTipDialog() {

    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
        // The transparent window background leaves only the inflated layout visible; its minimum
        // width is the screen width less 30dp on each side.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.configlib_wifi_disconnect_tip, null);
        // 设置最小宽度.
        rootView.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - SizeUtils.dip2px(getContext(), 30) * 2);

        SubButton button = (SubButton) rootView.findViewById(R.id.btnNext);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is notified, so the listener runs
                // while the dialog is already closing.
                dismissAllowingStateLoss();
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
            }
        });

        return rootView;
    }


    /**
     * The Observable is cold and has only one outcome, true; no false path exists, so a subscriber
     * sees a value only when the button is tapped.
     */
    public static Observable<Boolean> showRxConnectToApTipDialog(final FragmentActivity activity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final HaveNotConnectWiFiTipDialog dialog = new HaveNotConnectWiFiTipDialog();
                dialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The wrapper dismisses again before emitting, on top of the dismissal the
                        // button handler has already done.
                        dialog.dismiss();
                        // Once the subscriber has unsubscribed, a tap still closes the dialog but
                        // emits nothing.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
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
