/*
 * Decides, inside retryWhen, whether a failed request is tried again. Each error is zipped with an
 * attempt number from 1 to retryCount + 1 and classed as retry, token refresh or stop. onException
 * turns that class either into a delay before resubscribing or into the error that ends the
 * stream. The zip stores each error in lastError so that onException can pass it on.
 */
package com.taltafen.rxjava.retryfun;

import android.app.Activity;

import com.taltafen.exception.RetryableApiException;
import com.taltafen.exception.TokenInvalideException;
import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ApiFailedRetryFun implements Func1<Observable<? extends Throwable>, Observable<?>> {
    /**
     * These defaults are used by the one-argument constructor: one second between attempts and
     * three retries.
     */
    private final int RETRY_INTERVAL = 1;
    private final int RETRY_COUNT = 3;

    protected long retryInterval;
    protected int retryCount;
    protected Activity ctx;
    /**
     * The error being judged, passed on when it is not retried.
     */
    private Throwable lastError;

    public ApiFailedRetryFun(long retryInterval, int retryCount, Activity ctx) {
        this.retryInterval = retryInterval;
        this.retryCount = retryCount;
        this.ctx = ctx;
    }

    public ApiFailedRetryFun(Activity ctx) {
        this.ctx = ctx;
        retryInterval = RETRY_INTERVAL;
        retryCount = RETRY_COUNT;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable.zipWith(Observable.range(1, retryCount + 1), new Func2<Throwable, Integer, Integer>() {
            @Override
            public Integer call(Throwable throwable, Integer i) {
                Logger.d(throwable.toString());
                lastError = throwable;
                final Integer DO_NONE = -1, DO_REFRESH_JWT = 1, DO_RETRYABLE = 100;
                // With the default of 3 retries, the 4th error gets i = 4 and stops, so a request
                // runs at most four times.
                if (i > retryCount) {                                                                                           //大于重试限制
                    return DO_NONE;
                }
                if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof RetryableApiException) {
                    return DO_RETRYABLE;
                } else if (throwable instanceof TokenInvalideException) {
                    return DO_REFRESH_JWT;
                }
                // Any other error stops at once, on any attempt.
                return DO_NONE;
            }
        }).flatMap(new Func1<Integer, Observable<? extends Long>>() {
            @Override
            public Observable<? extends Long> call(Integer integer) {
                return onException(observable, integer);
            }
        });
    }

    protected Observable<? extends Long> onException(Observable<? extends Throwable> observable, long integer) {
        final Integer DO_NONE = -1;
        if (integer == DO_NONE) {
            // The error itself ends the stream, so it reaches the subscriber.
            return Observable.error(lastError);
        }
        // Both the retry code and the token code wait retryInterval seconds; the timer's single
        // emission then makes retryWhen resubscribe.
        return Observable.timer(retryInterval, TimeUnit.SECONDS);
    }

}
