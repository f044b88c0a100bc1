package com.draradex.rxassist.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Does the work on the io scheduler and delivers the results on the main thread.
 */
public class CommonTf<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> source) {
        // Apply with compose(); subscribeOn moves subscription to io, observeOn only what follows.
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
