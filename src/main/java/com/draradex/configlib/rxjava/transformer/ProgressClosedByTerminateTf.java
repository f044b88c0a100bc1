/*
 * Shows a progress dialog on subscription and dismisses it only once the stream completes or
 * errors, so it stays up while items arrive. The stream is bound to end when the activity is
 * destroyed.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ProgressClosedByTerminateTf<T> implements Observable.Transformer<T, T> {

    private AbstractActivity ctx;

    public ProgressClosedByTerminateTf(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // Created once per compose call, so every subscription of the composed stream uses the
        // same dialog.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.singletonShow(ctx.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Terminal callbacks arrive on the main thread through the observeOn
                        // above, and the isShowingDialog check skips a dialog that is already
                        // closed.
                        if (dialog != null && dialog.isShowingDialog()){
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .compose(ctx.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
