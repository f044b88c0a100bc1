/*
 * Builds the Observable.Transformer that each request goes through. Work runs on the io scheduler,
 * an optional progress dialog shows on subscribe, and errors pass through a retry function.
 * Results arrive on the main thread, the dialog is dismissed once the stream terminates, and the
 * stream is cut when the activity is destroyed. Two sets of overloads, one for AbstractActivity
 * and one for AbstractAppCompatActivity, have the same bodies. The shorter forms default to
 * showing the dialog and to a TokenInvalidRetryFun.
 */
package com.taltafen.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.taltafen.base.AbstractAppCompatActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.taltafen.rxjava.retryfun.TokenInvalidRetryFun;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiTransformer {
    /**
     * Shows the dialog and retries with a TokenInvalidRetryFun built for the same activity.
     */
    public static <T> Observable.Transformer<T, T> apiTransformer(AbstractActivity activity) {
        return apiTransformer(activity, true, new TokenInvalidRetryFun(activity));
    }

    public static <T> Observable.Transformer<T, T> apiTransformer(AbstractActivity activity, boolean isShowDialog) {
        return apiTransformer(activity, isShowDialog, new TokenInvalidRetryFun(activity));
    }

    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity, final boolean isShowDialog, final Func1<Observable<? extends Throwable>, Observable<?>> retryfun) {
        // One dialog per transformer, shared by every stream the transformer is applied to, so
        // show and dismiss calls from those streams all act on the same dialog.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> mapper) {
                // unsubscribeOn moves teardown to the main thread. doOnSubscribe sits above
                // retryWhen, so each resubscription made by a retry runs it again.
                Observable<T> observable = mapper.subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
                        }
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                });
                // A null retry function lets errors go straight to the subscriber.
                if (retryfun != null) {
                    observable = observable.retryWhen(retryfun);
                }

                // observeOn comes after retryWhen, so retries and their waits stay off the main
                // thread while the final result or error is delivered on it.
                return observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (isShowDialog)
                                    if (dialog != null) {
                                        dialog.dismissAllowingStateLoss();
                                    }
                            }
                        })
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY)
                        );
            }
        };
    }


    /**
     * Same behaviour as the AbstractActivity overloads, for activities built on
     * AbstractAppCompatActivity.
     */
    public static <T> Observable.Transformer<T, T> apiTransformer(AbstractAppCompatActivity activity) {
        return apiTransformer(activity, true, new TokenInvalidRetryFun(activity));
    }

    public static <T> Observable.Transformer<T, T> apiTransformer(AbstractAppCompatActivity activity, boolean isShowDialog) {
        return apiTransformer(activity, isShowDialog, new TokenInvalidRetryFun(activity));
    }

    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractAppCompatActivity activity, final boolean isShowDialog, final Func1<Observable<? extends Throwable>, Observable<?>> retryfun) {
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> mapper) {
                Observable<T> observable = mapper.subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
                        }
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                });
                if (retryfun != null) {
                    observable = observable.retryWhen(retryfun);
                }
                return observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (isShowDialog)
                                    if (dialog != null) {
                                        dialog.dismissAllowingStateLoss();
                                    }
                            }
                        })
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY)
                        );
            }
        };
    }
}
