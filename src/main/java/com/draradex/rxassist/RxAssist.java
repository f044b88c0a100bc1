package com.draradex.rxassist;

import android.os.Looper;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class RxAssist {

    /**
     * A subscription that runs the action on the main thread when it is unsubscribed: at once
     * when unsubscribed there, otherwise posted to it.
     */
    public static Subscription unsubscribeInUiThread(final Action0 unsubscribe) {
        // Subscriptions.create runs the action at most once, however often unsubscribe is called.
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // Equal loopers mean the caller is on the main thread, so the action runs
                // synchronously.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    unsubscribe.call();
                } else {
                    final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                    inner.schedule(new Action0() {
                        @Override
                        public void call() {
                            unsubscribe.call();
                            // Runs after the action, releasing the one-off worker created for this
                            // call.
                            inner.unsubscribe();
                        }
                    });
                }
            }
        });
    }
}
