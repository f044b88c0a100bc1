/*
 * Retries a stream only when it fails with LoggerConfigWslkException, waiting intervalSec seconds
 * on a timer before each resubscription. It gives up after maxRetryCount retries or on any other
 * error, and the throwable is then passed on through the error stream. Every error is logged, and
 * the retry signal is observed on the Android main thread. The defaults are five retries ten
 * seconds apart.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.LoggerConfigWslkException;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class ConfigWslkTf<T> implements Observable.Transformer<T, T> {

    private static final int DEFAULT_RETRY_MAX_COUNT = 5;
    private static final int DEFAULT_RETRY_DELAY_SEC = 10;
    private final int maxRetryCount;
    private final int intervalSec;

    /**
     * Out-of-range arguments fall back to the defaults: a negative count becomes 5, and an
     * interval of zero or less becomes 10, so the interval is always positive. A count of 0 is
     * kept and stops at the first error, since that error pairs with 1, which exceeds 0.
     */
    public ConfigWslkTf(int maxRetryCount, int intervalSec) {
        if (maxRetryCount<0) {
            this.maxRetryCount = DEFAULT_RETRY_MAX_COUNT;
        }else {
            this.maxRetryCount = maxRetryCount;
        }

        if (intervalSec<=0) {
            this.intervalSec = DEFAULT_RETRY_DELAY_SEC;
        }else {
            this.intervalSec = intervalSec;
        }
    }

    public ConfigWslkTf() {
        this.maxRetryCount = DEFAULT_RETRY_MAX_COUNT;
        this.intervalSec = DEFAULT_RETRY_DELAY_SEC;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(final Observable<? extends Throwable> observable) {
                return observable
                        .zipWith(
                                Observable.range(1, maxRetryCount + 1),
                                new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer integer) {
                                        Logger.d("exception: "+throwable.toString());
                                        if (throwable instanceof LoggerConfigWslkException) {
                                            return integer;
                                        }
                                        return -1;
                                    }
                                })
                        .flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer integer) {
                                // -1 marks an error of another type; a number above the limit
                                // means the retries are used up.
                                if (integer == -1 || integer > maxRetryCount) {
                                    return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                                        @Override
                                        public Observable<Long> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                } else {
                                    // No zero-delay branch is needed because the constructors
                                    // never leave intervalSec at zero or below.
                                    return Observable.timer(intervalSec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                                }
                            }
                        });
            }
        });
    }
}
