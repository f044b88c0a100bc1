/*
 * Adds a progress dialog and timeout retries to a stream. On subscription it shows the dialog
 * unless the Android 13 device check returns true. It retries after TimeoutException up to
 * retryCount times with no delay, and dismisses the dialog on the main thread at the first item or
 * at termination. The stream ends when the activity is destroyed.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.draradex.configlib.rxjava.retryfun.ConcurrentTimeOutRetryFun;
import com.draradex.configlib.utils.SystemUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class WifiScanTf<T> implements Observable.Transformer<T, T> {

    private AbstractActivity ctx;
    protected int retryCount = 1;

    /**
     * retryCount is passed to ConcurrentTimeOutRetryFun, and a count of 0 gives no retries.
     */
    public WifiScanTf(AbstractActivity ctx, int retryCount) {
        this.ctx = ctx;
        this.retryCount = retryCount;
    }

    public WifiScanTf(AbstractActivity ctx) {
        this.ctx = ctx;
        this.retryCount = 1;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return source
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (SystemUtils.checkDeviceIsAndroid13()) {
                            return;
                        }
                        dialog.singletonShow(ctx.getSupportFragmentManager(), "FragmentDialog");
                    }
                })
                .retryWhen(new ConcurrentTimeOutRetryFun(retryCount, ctx))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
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
