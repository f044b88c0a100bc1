/*
 * Opens the phone dialer with a given number after asking for the call permission through
 * RxPermissions. The permission result passes through a retry transformer built from the
 * activity's strings and is observed on the main thread. Refusal errors show a short toast before
 * flowing on to the error handler, which only prints the stack trace.
 */
package com.draradex.configlib.help;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.configlib.R;
import com.draradex.ultrapermission.exception.PermissionRefuseException;
import com.draradex.ultrapermission.exception.PermissionRefusedNeverAskException;
import com.draradex.ultrapermission.transformer.PermissionTransformer;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PhoneHelper {
    public static void callPhone(final AbstractActivity ctx, final String phone) {
        RxPermissions permissions = new RxPermissions(ctx);
        // requestEach emits one Permission per requested name, and only CALL_PHONE is requested
        // here.
        permissions.requestEach(Manifest.permission.CALL_PHONE).compose(PermissionTransformer.retryTransformer(ctx,
                ctx.getString(R.string.configlib_phone_1),
                ctx.getString(R.string.configlib_phone_2),
                ctx.getString(R.string.configlib_phone_3),
                ctx.getString(R.string.configlib_phone_4),
                ctx.getString(R.string.configlib_phone_1),
                ctx.getString(R.string.configlib_phone_5),
                ctx.getString(R.string.configlib_phone_6),
                ctx.getString(R.string.configlib_phone_7),
                ctx.getApplication().getPackageName()))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Permission>>() {
                    @Override
                    public Observable<? extends Permission> call(Throwable throwable) {
                        if (throwable instanceof PermissionRefuseException || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastUtil.showShort(ctx, ctx.getString(R.string.configlib_phone_8));
                        }
                        // Re-emitting the error keeps the dial action from running; every error,
                        // toasted or not, ends in the error subscriber.
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. The action does not read permission.granted and dials
                        // for every Permission that arrives.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // NEW_TASK starts the dialer in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
