/*
 * Reports a fixed status string to a listener each time the stream is subscribed, and moves that
 * subscription onto the Android main thread so the listener runs there.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ConfigingShowStatusTf<T> implements Observable.Transformer<T, T> {

    private AbstractActivity ctx;
    private ConfigProgressListener listener;
    private String status;

    public ConfigingShowStatusTf(AbstractActivity ctx, ConfigProgressListener listener, String status) {
        this.ctx = ctx;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The listener is called without a null check, so it must be non-null.
                listener.onProgressListener(status);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public interface ConfigProgressListener {
        void onProgressListener(String status);
    }
}
