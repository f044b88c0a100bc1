/*
 * Works like the generic progress wrapper but with a WiFiSetProgress dialog. The dialog is shown
 * on subscription and dismissed on the main thread at the first item or at completion or error.
 * The stream ends when the activity is destroyed.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.dialog.WiFiSetProgress;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class WiFiProgressClosedByNextAndTerminateTf<T> implements Observable.Transformer<T, T> {

    private AbstractActivity ctx;

    public WiFiProgressClosedByNextAndTerminateTf(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        final WiFiSetProgress dialog = new WiFiSetProgress();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog is shown under the tag "FragmentDialog", the same tag the
                        // other progress wrappers use.
                        dialog.singletonShow(ctx.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Because the dialog is dismissed at the first item, later items arrive
                        // with no dialog showing. The terminate callback repeats the check for
                        // streams that end without emitting.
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
