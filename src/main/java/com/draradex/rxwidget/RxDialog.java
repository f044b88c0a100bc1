/*
 * Wraps a confirmation dialog in an RxJava Observable so a caller reacts to the user's choice as a
 * stream. The full overload builds a custom alert dialog for each subscription, wires its button
 * clicks and back key to the subscriber, and shows it. The short overload fills in fixed cancel
 * settings.
 */
package com.draradex.rxwidget;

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
	 * Emits true for the positive button and false for negative or, with CanceledOnBack, back, then
	 * completes; a null button text leaves that button out.
	 */
	public static Observable<Boolean> showOKAndCancelDialog(final Activity activity, final boolean canceledOnTouchOutside,
	        final boolean CanceledOnBack,final String title, final String msg, final String posBtnStr, final String negaBtnStr) {

	    // Nothing is built until subscription, and each subscriber builds and shows its own
	    // dialog, so subscribing twice shows two dialogs.
	    return Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
	        public void call(final Subscriber<? super Boolean> subscriber) {
	            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity).setTitle(title)
	                    .setMessage(msg).setCancelOnTouchOutSide(canceledOnTouchOutside).setCancelByBackKey(CanceledOnBack);
	
	            // With both texts null the dialog has no buttons, and unless back cancelling is
	            // on, the Observable never emits.
	            if (posBtnStr != null) {
	                builder = builder.setPositiveButton(posBtnStr, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // The isUnsubscribed check keeps a click made after unsubscribing from
	                        // emitting; each click path emits one value and then completes.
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
	
	            final Dialog dialog = builder.create();
	
	            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
	
	                @Override
	                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                    // Back emits false only when back-key cancelling is on; returning false lets
	                    // the dialog's own back handling still run.
	                    if (keyCode == KeyEvent.KEYCODE_BACK) {
	                        if (CanceledOnBack && !subscriber.isUnsubscribed()) {
	                            subscriber.onNext(false);
	                            subscriber.onCompleted();
	                        }
	                        return false;
	                    }
	                    // Every key other than back is reported as handled, so it never reaches
	                    // the dialog's default key handling.
	                    return true;
	                }
	            });
	
	            // The action handed to RxAssist has an empty body, so nothing here dismisses the
	            // dialog on unsubscribe; later clicks are only muted by the isUnsubscribed checks.
	            subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
	
	                @Override
	                public void call() {
	                }
	            }));
	
	            // call runs on whichever thread subscribes, and Android dialogs must be shown from
	            // the UI thread, so subscription has to happen there.
	            dialog.show();
	        }
	    });
	}

	public static Observable<Boolean> showOKAndCancelDialog(final Activity activity, final String title, final String msg,
            final String posBtnStr, final String negaBtnStr) {
        // Touching outside does not cancel, and back emits no value, since the key listener only
        // emits when back cancelling is on.
        return showOKAndCancelDialog(activity, false, false, title, msg, posBtnStr, negaBtnStr);
    }


}
