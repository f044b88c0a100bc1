/*
 * Serves as a retryWhen handler that resubscribes only after a TimeoutException, up to retryCount
 * times. It waits retryInterval seconds before each retry, or retries at once when the interval is
 * zero or less. Each error from the source is paired with an attempt number, and the pairing step
 * turns it into either a retry marker or -1. The flatMap step then turns the marker into a delay
 * signal and -1 into an error stream.
 */
package com.draradex.configlib.rxjava.retryfun;

import com.draradex.basecomponent.activity.AbstractActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ConcurrentTimeOutRetryFun implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int RETRY_INTERVAL = 0;
    private final int RETRY_COUNT = 1;

    protected long retryInterval = RETRY_INTERVAL;
    protected int retryCount = RETRY_COUNT;
    protected AbstractActivity ctx;

    public ConcurrentTimeOutRetryFun(int retryCount, AbstractActivity context) {
        this.retryCount = retryCount;
        ctx = context;
    }

    public ConcurrentTimeOutRetryFun(long retryInterval, int retryCount, AbstractActivity context) {
        this.retryInterval = retryInterval;
        this.retryCount = retryCount;
        ctx = context;
    }

    /**
     * Defaults to one immediate retry.
     */
    public ConcurrentTimeOutRetryFun(AbstractActivity context) {
        this.retryInterval = 0;
        this.retryCount = 1;
        ctx = context;
    }

    @Override
    public Observable<?> call(final Observable<? extends Throwable> observable) {
        return observable
                .zipWith(
                        Observable.range(1, retryCount + 1),
                        new Func2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer call(Throwable throwable, Integer integer) {
                                // With retryCount 1, a first TimeoutException pairs with 1 and
                                // returns 100, a retry. A second pairs with 2, which exceeds the
                                // count, and returns -1. Any value other than -1 means retry.
                                if (integer > retryCount) {
                                    return -1;
                                }
                                else if (throwable instanceof TimeoutException) {
                                    return 100;
                                }
                                return -1;
                            }
                        })
                .flatMap(new Func1<Integer, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Integer integer) {
                        if (integer == -1) {
                            // For -1, the inner stream maps throwables from the error stream into
                            // error notifications instead of a retry signal.
                            return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                });
                        } else {
                            if (retryInterval > 0) {
                                // retryInterval is counted in seconds.
                                return Observable.timer(retryInterval, TimeUnit.SECONDS);
                            } else {
                                return Observable.just(1L);
                            }
                        }
                    }
                });
    }

}
