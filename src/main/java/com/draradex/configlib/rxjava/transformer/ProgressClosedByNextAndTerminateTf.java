/*
 * Shows a progress dialog when the stream is subscribed. It dismisses the dialog on the main
 * thread at the first item or when the stream completes or fails, whichever comes first. The
 * stream is also bound to the activity, so it ends when the activity is destroyed.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ProgressClosedByNextAndTerminateTf<T> implements Observable.Transformer<T, T> {

    private AbstractActivity ctx;

    public ProgressClosedByNextAndTerminateTf(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // One dialog is created per compose call and shared by every subscription of the resulting
        // stream.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.singletonShow(ctx.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Dismissing only while the dialog is showing keeps the later terminate
                        // check harmless. dismissAllowingStateLoss avoids a failure when the
                        // activity state has already been saved.
                        if (dialog != null && dialog.isShowingDialog()){
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (dialog != null && dialog.isShowingDialog()){
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(ctx.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
