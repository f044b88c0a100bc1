/*
 * Builds an RxJava 1 transformer that turns a stream of permission results into one that fails on
 * denial and lets the user recover through dialogs. Each Permission passes through when granted,
 * or becomes one of two exceptions depending on its rationale flag. retryWhen pairs each failure
 * with an attempt number and picks a RetryAction: either a reason dialog whose OK resubscribes
 * upstream, or a dialog whose OK starts the intent from CompatUtil.openApplicationSettings and
 * resubscribes once that activity returns. ctx hosts both dialogs and the activity launch, and the
 * string arguments supply their titles, messages and button labels.
 */
package com.draradex.ultrapermission.transformer;

import android.content.Intent;

import com.draradex.rxwidget.RxDialog;
import com.draradex.ultrapermission.exception.PermissionRefuseException;
import com.draradex.ultrapermission.exception.PermissionRefusedNeverAskException;
import com.draradex.ultrapermission.util.CompatUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PermissionTransformer {
    /**
     * With the default of 1, the first failure can show one dialog, and the second failure gets
     * NONE because its attempt number 2 exceeds the limit.
     */
    private static final int DEFAULT_RETRY_MAX_COUNT = 1;

    /**
     * Same transformer with DEFAULT_RETRY_MAX_COUNT as maxRetryCount; the reason strings go to the
     * rationale dialog and the toSetting strings to the settings dialog.
     */
    public static Observable.Transformer<Permission, Permission> retryTransformer(
            RxFragmentActivity ctx,
            String reasontitle, String reasonmsg, String reasonPosStr, String reasonNagStr,
            String toSettingTitle, String toSettingMsg, String toSettingPosBtnStr, String toSettingNegaBtnStr,
            String appPackageName) {
        return retryTransformer(ctx, DEFAULT_RETRY_MAX_COUNT, reasontitle, reasonmsg, reasonPosStr,
                reasonNagStr, toSettingTitle, toSettingMsg, toSettingPosBtnStr, toSettingNegaBtnStr, appPackageName);
    }

    /**
     * maxRetryCount caps how many failures may lead to a dialog; 0 lets none do so, because the
     * first failure is paired with 1 and 1 > 0 yields NONE.
     */
    public static Observable.Transformer<com.tbruyelle.rxpermissions.Permission, com.tbruyelle.rxpermissions.Permission> retryTransformer(
            final RxFragmentActivity ctx, final int maxRetryCount,
            final String reasontitle, final String reasonmsg, final String reasonPosStr, final String reasonNagStr,
            final String toSettingTitle, final String toSettingMsg, final String toSettingPosBtnStr, final String toSettingNegaBtnStr,
            final String appPackageName) {
        return new Observable.Transformer<com.tbruyelle.rxpermissions.Permission, com.tbruyelle.rxpermissions.Permission>() {
            @Override
            public Observable<com.tbruyelle.rxpermissions.Permission> call(final Observable<com.tbruyelle.rxpermissions.Permission> observable) {
                // observeOn moves the mapping and everything after it, including the dialogs shown
                // from ctx, onto the Android main thread.
                return observable.observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<com.tbruyelle.rxpermissions.Permission, Observable<com.tbruyelle.rxpermissions.Permission>>() {
                            @Override
                            public Observable<com.tbruyelle.rxpermissions.Permission> call(com.tbruyelle.rxpermissions.Permission p) {
                                // Denied results become errors so that retryWhen below sees them;
                                // the rationale flag separates a plain refusal from one where the
                                // user will not be asked again.
                                if (p.granted) {
                                    return Observable.just(p);
                                } else if (p.shouldShowRequestPermissionRationale) {
                                    return Observable.error(new PermissionRefuseException("refuse permmission"));
                                } else {
                                    return Observable.error(new PermissionRefusedNeverAskException("refuse permmission and never ask again"));
                                }
                            }
                        })
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            // The range has maxRetryCount + 1 items, or 2 when maxRetryCount is 0;
                            // for maxRetryCount 3 it emits 1 to 4, so failures 1 to 3 may get a
                            // dialog and the fourth gets NONE.
                            @Override
                            public Observable<?> call(final Observable<? extends Throwable> observable) {
                                // Each failure is paired with an attempt number; past maxRetryCount the error is passed on
                                return observable.zipWith(
                                        Observable.range(1, (maxRetryCount == 0 ? 1 : maxRetryCount) + 1),
                                        new Func2<Throwable, Integer, RetryAction>() {
                                            @Override
                                            public RetryAction call(Throwable throwable, Integer i) {
                                                // Attempts past the limit get NONE whatever the
                                                // error type.
                                                if (i > maxRetryCount) {
                                                    return RetryAction.NONE;
                                                } else if (throwable instanceof PermissionRefuseException) {
                                                    return RetryAction.ACTION_SHOW_PERMISSION_REASON;
                                                } else if (throwable instanceof PermissionRefusedNeverAskException) {
                                                    return RetryAction.ACTION_SHOW_SYS_SETTING;
                                                }
                                                // Any other error type, such as one raised by the
                                                // upstream source itself, also gets NONE and never
                                                // opens a dialog.
                                                return RetryAction.NONE;
                                            }
                                        }).flatMap(new Func1<RetryAction, Observable<Boolean>>() {
                                    // Each item the returned observable emits makes retryWhen
                                    // resubscribe to the upstream source; an error ends the whole
                                    // stream with that error.
                                    @Override
                                    public Observable<Boolean> call(RetryAction retryAction) {
                                        if (retryAction == RetryAction.NONE) {
                                            // No retry signal is emitted here; it subscribes to
                                            // the failure stream again and turns each failure that
                                            // stream later emits into an error.
                                            return observable.flatMap(new Func1<Throwable, Observable<Boolean>>() {
                                                @Override
                                                public Observable<Boolean> call(Throwable throwable) {
                                                    return Observable.error(throwable);
                                                }
                                            });
                                        } else if (retryAction == RetryAction.ACTION_SHOW_PERMISSION_REASON) {
                                            // OK emits true, which resubscribes upstream so a
                                            // fresh permission result arrives; Cancel ends the
                                            // stream with a PermissionRefuseException.
                                            return RxDialog.showOKAndCancelDialog(ctx, reasontitle, reasonmsg,
                                                    reasonPosStr, reasonNagStr)
                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                        @Override
                                                        public Observable<Boolean> call(Boolean isOk) {
                                                            if (isOk) {
                                                                return Observable.just(isOk);
                                                            } else {
                                                                // A new exception rather than the original failure;
                                                                // the subscribeOn below makes the dialog's
                                                                // subscription happen on the main thread.
                                                                return Observable.error(new PermissionRefuseException("refuse permmission"));
                                                            }
                                                        }
                                                    })
                                                    .subscribeOn(AndroidSchedulers.mainThread());
                                        } else {
                                            // Reached for ACTION_SHOW_SYS_SETTING, that is, a
                                            // never-ask failure within the attempt limit.
                                            return RxDialog.showOKAndCancelDialog(ctx, toSettingTitle, toSettingMsg,
                                                    toSettingPosBtnStr, toSettingNegaBtnStr)
                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                        @Override
                                                        public Observable<Boolean> call(Boolean isOk) {
                                                            if (isOk) {
                                                                Intent localIntent = CompatUtil.openApplicationSettings(appPackageName);
                                                                // The retry waits until the started activity returns
                                                                // a result to ctx through RxActivityResult.
                                                                return RxActivityResult.on(ctx).startIntent(localIntent)
                                                                        .flatMap(new Func1<Result<RxFragmentActivity>, Observable<Boolean>>() {
                                                                            @Override
                                                                            public Observable<Boolean> call(Result<RxFragmentActivity> result) {
                                                                                // The Result is ignored: any return from that
                                                                                // activity triggers a resubscription, and the new
                                                                                // permission result decides the outcome.
                                                                                return Observable.just(true);
                                                                            }
                                                                        });
                                                            } else {
                                                                // Cancel takes the same path as NONE: no retry
                                                                // signal, only later failures from the stream turned
                                                                // into errors.
                                                                return observable.flatMap(new Func1<Throwable, Observable<Boolean>>() {
                                                                    @Override
                                                                    public Observable<Boolean> call(Throwable throwable) {
                                                                        return Observable.error(throwable);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }
                        });
            }
        };
    }

    /**
     * Chosen for each failure by the zip function from its attempt number and exception type; the
     * following flatMap branches on it.
     */
    private enum RetryAction {
        ACTION_SHOW_PERMISSION_REASON,
        ACTION_SHOW_SYS_SETTING,
        NONE
    }
}
