/*
 * Resubscribes to a stream when it fails with HaveNotConnectToSomeWiFiException, up to
 * maxRetryCount times, waiting intervalSec seconds between attempts. Any other error is passed on
 * through the error stream. Each error is logged, and the retry signal is observed on the Android
 * main thread. The defaults are five retries two seconds apart.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.HaveNotConnectToSomeWiFiException;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class ConnectWiFiBySetRetryTf<T> implements Observable.Transformer<T, T> {

    private static final int DEFAULT_RETRY_MAX_COUNT = 5;
    private static final int DEFAULT_RETRY_DELAY_SEC = 2;
    private final int maxRetryCount;
    private final int intervalSec;

    /**
     * Arguments are stored unchecked. An interval of zero or less means immediate retries, and a
     * count of 0 gives up at the first error.
     */
    public ConnectWiFiBySetRetryTf(int maxRetryCount, int intervalSec) {
        this.maxRetryCount = maxRetryCount;
        this.intervalSec = intervalSec;
    }

    public ConnectWiFiBySetRetryTf() {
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
                                        if (throwable instanceof HaveNotConnectToSomeWiFiException) {
                                            // 重试
                                            return integer;
                                        }
                                        return -1;
                                    }
                                })
                        .flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer integer) {
                                // Either a different exception type (-1) or a used-up count ends
                                // the retrying.
                                if (integer == -1 || integer > maxRetryCount) {
                                    return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                                        @Override
                                        public Observable<Long> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                } else {
                                    if (intervalSec > 0) {
                                        return Observable.timer(intervalSec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                                    } else {
                                        // Retries immediately, still delivered on the main thread
                                        // like the timed branch.
                                        return Observable.just(1L).observeOn(AndroidSchedulers.mainThread());
                                    }
                                }
                            }
                        });
            }
        });
    }
}
