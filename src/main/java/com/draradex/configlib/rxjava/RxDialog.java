/*
 * Wraps a two-button confirmation dialog in an Observable<Boolean>. Subscribing builds and shows
 * the dialog. The positive button emits true, and the negative button or, when enabled, the back
 * key emits false; each is followed by completion. Nothing is shown until subscription, and the
 * message is read from the shared msg field at that moment, so a setMsg call between creating and
 * subscribing changes the text. The shorter overload fixes both cancel flags to false.
 */
package com.draradex.configlib.rxjava;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.rxassist.RxAssist;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class RxDialog {

    /**
     * Holds the message for the next dialog that is built. Both showOKAndCancelDialog and setMsg
     * overwrite it, so one instance used by overlapping calls shows whichever value was set last.
     */
    private String msg;

    public Observable<Boolean> showOKAndCancelDialog(final Activity activity, final boolean canceledOnTouchOutside,
                                           final boolean CanceledOnBack, final String title, String msg,
                                           final String posBtnStr, final String negaBtnStr) {
        this.msg = msg;
        // Observable.create runs this body once per subscriber, so each subscription builds and
        // shows its own dialog.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(RxDialog.this.msg)
                        .setCancelOnTouchOutSide(canceledOnTouchOutside)
                        .setCancelByBackKey(CanceledOnBack);
                // A null label leaves that button off, so with both labels null only the back key,
                // if enabled, can produce a value.
                if (posBtnStr != null) {
                    builder = builder.setPositiveButton(posBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skips emitting once the subscriber has unsubscribed, so a late tap
                            // sends nothing.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }
                if (negaBtnStr != null) {
                    builder = builder.setNegativeButton(negaBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        }
                    });
                }
                Dialog dialog = builder.create();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back emits false when back-key cancelling is on, and returns false so the
                        // dialog still handles the key itself. Every other key returns true, which
                        // consumes it.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (CanceledOnBack && !subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            return false;
                        }
                        return true;
                    }
                });
                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {
                    }
                }));
                // The dialog is shown on the subscribing thread, so subscription has to happen on
                // the Android main thread.
                dialog.show();
            }
        });
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Observable<Boolean> showOKAndCancelDialog(final Activity activity, final String title,
                                                     String msg,
                                                     final String posBtnStr, final String negaBtnStr) {
        // Neither outside taps nor the back key cancel the dialog here, so only the buttons can
        // emit.
        return showOKAndCancelDialog(activity, false, false, title, msg, posBtnStr, negaBtnStr);
    }

}
