/*
 * Adds retry logic to any stream. Errors of a fixed set of network and Wi-Fi exception types cause
 * a resubscription after intervalSec seconds, up to maxRetryCount times. Any other error, or one
 * past the limit, ends the retrying. When a replacement exception was given, it is emitted in
 * place of the original at the stop. Every incoming error is logged, and the retry signal is
 * delivered on the Android main thread. The no-argument constructor gives five retries one second
 * apart.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingTimeOutException;
import com.orhanobut.logger.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class ConfigRetryTf<T> implements Observable.Transformer<T, T>{

        private static final int DEFAULT_RETRY_MAX_COUNT = 5;
        private static final int DEFAULT_RETRY_DELAY_SEC = 1;
        private final int maxRetryCount;
        private final int intervalSec;
        /**
         * Optional error emitted when retrying stops; null means the original throwable is passed
         * on. The same object is emitted for every subscription that gives up.
         */
        private final Exception exception;

        public ConfigRetryTf(int maxRetryCount, int intervalSec, Exception exception) {
            this.maxRetryCount = maxRetryCount;
            this.intervalSec = intervalSec;
            this.exception = exception;
        }

        public ConfigRetryTf(int maxRetryCount, int intervalSec) {
            this.maxRetryCount = maxRetryCount;
            this.intervalSec = intervalSec;
            this.exception = null;
        }

        public ConfigRetryTf() {
            this.maxRetryCount = DEFAULT_RETRY_MAX_COUNT;
            this.intervalSec = DEFAULT_RETRY_DELAY_SEC;
            this.exception = null;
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
                                            // Matching uses instanceof, so subclasses of these
                                            // types are retried too. For a match, the attempt
                                            // number itself is returned and checked against the
                                            // limit in the next step.
                                            if ((throwable instanceof SocketTimeoutException) ||
                                                    (throwable instanceof OfflineReqErrorException) ||
                                                    (throwable instanceof SocketException) ||
                                                    (throwable instanceof NoSuchElementException) ||
                                                    (throwable instanceof TimeoutException) ||
                                                    (throwable instanceof WiFiConnectingException)||
                                                    (throwable instanceof WiFiConnectingTimeOutException)) {
                                                // 对于超时、读取失败、连接失败、网络断开，重试
                                                return integer;
                                            }
                                            return -1;
                                        }
                                    })
                            .flatMap(new Func1<Integer, Observable<Long>>() {
                                @Override
                                public Observable<Long> call(Integer integer) {
                                    // Example with the defaults: errors numbered 1 to 5 are
                                    // retried, and the sixth pairs with 6, which exceeds 5, and
                                    // stops. A non-matching error stops at once through -1.
                                    if (integer == -1 || integer > maxRetryCount) {
                                        // A configured exception takes precedence and is emitted
                                        // immediately, without waiting on the error stream.
                                        if (exception!=null) {
                                            return Observable.error(exception);
                                        }
                                        // Without one, the inner stream maps throwables from the
                                        // error stream into error notifications.
                                        return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                                            @Override
                                            public Observable<Long> call(Throwable throwable) {
                                                return Observable.error(throwable);
                                            }
                                        });
                                    } else {
                                        // An interval of zero or less retries without delay.
                                        if (intervalSec > 0) {
                                            // observeOn moves the retry signal to the main thread,
                                            // so the resubscription is started from there.
                                            return Observable.timer(intervalSec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                                        } else {
                                            return Observable.just(1L).observeOn(AndroidSchedulers.mainThread());
                                        }
                                    }
                                }
                            });
                }
            });
        }
}
