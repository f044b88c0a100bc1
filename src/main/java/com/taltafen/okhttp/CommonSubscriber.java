/*
 * Base RxJava subscriber for API calls that return BaseRetBean subtypes. Each item goes to the
 * subclass's onRightReturn, and failures become toasts and logged exceptions. The constructors
 * store the host activity, whether to toast, and server codes that mute toasts. They also read T
 * from the subclass's generic superclass, so an HTTP error body can be parsed into the same type.
 * Network exceptions get a fixed toast. For an HttpException, the error body is parsed and handed
 * to onErrorReturn, which picks a message by status code. onFinish runs after both completion and
 * error.
 */
package com.taltafen.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.selnotro.solar.R;
import com.taltafen.MainApplication;
import com.taltafen.base.AbstractAppCompatActivity;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.taltafen.exception.ApiException;
import com.taltafen.help.ServerErrorHelper;
import com.taltafen.okhttp.retBean.BaseRetBean;
import com.taltafen.util.ExceptionUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Subscriber;

public abstract class CommonSubscriber<T extends BaseRetBean> extends Subscriber<T> {

    /**
     * This field may be null, in which case the application context is used for toasts and the
     * re-login dialog is skipped.
     */
    private Activity ctx;
    /**
     * onErrorReturn may switch this to false for a muted server code. It never turns it back on,
     * so later errors on the same subscriber are also silent.
     */
    private boolean isShowToast;
    private Class<T> clazz;
    /**
     * This field is null unless one of the code-list constructors was used.
     */
    private String[] noNeedToastCodes;

    public CommonSubscriber(AbstractActivity ctx) {
        this.ctx = ctx;
        this.isShowToast = true;
        // The subclass must extend this class with a concrete type, as in new
        // CommonSubscriber<LoginRet>(activity){...}, which yields LoginRet. With a raw or
        // type-variable superclass, the cast throws ClassCastException.
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public CommonSubscriber(AbstractActivity ctx, boolean isShowToast) {
        this.ctx = ctx;
        this.isShowToast = isShowToast;
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public CommonSubscriber(AbstractActivity ctx, String[] noNeedToastCodes) {
        this.ctx = ctx;
        this.isShowToast = true;
        this.noNeedToastCodes = noNeedToastCodes;
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public CommonSubscriber(AbstractAppCompatActivity ctx) {
        this.ctx = ctx;
        this.isShowToast = true;
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public CommonSubscriber(AbstractAppCompatActivity ctx, boolean isShowToast) {
        this.ctx = ctx;
        this.isShowToast = isShowToast;
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public CommonSubscriber(AbstractAppCompatActivity ctx, String[] noNeedToastCodes) {
        this.ctx = ctx;
        this.isShowToast = true;
        this.noNeedToastCodes = noNeedToastCodes;
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        //提示错误

        Context ctx = this.ctx;
        if (ctx == null) {
            ctx = MainApplication.getAppContext();
        }

        // SocketTimeoutException, UnknownHostException and the Apache ConnectTimeoutException all
        // extend IOException, so they must be tested before the general IOException branch or they
        // would get its message.
        if (e instanceof SocketTimeoutException) {//socket超时
            if (isShowToast)
                ToastUtil.showShort(ctx, ctx.getString(R.string.commonsubscriber_1));
        } else if (e instanceof ConnectTimeoutException) {
            if (isShowToast)
                ToastUtil.showShort(ctx, ctx.getString(R.string.commonsubscriber_2));
        } else if (e instanceof UnknownHostException) {
            if (isShowToast)
                ToastUtil.showShort(ctx, ctx.getString(R.string.commonsubscriber_3));
        } else if (e instanceof IOException) {//网络错误
            if (isShowToast)
                ToastUtil.showShort(ctx, ctx.getString(R.string.commonsubscriber_4));
        } else if(e instanceof HttpException){
            // Retrofit raises HttpException for non-2xx responses. This branch shows no toast
            // itself and leaves the message to onErrorReturn.
            HttpException ex = (HttpException) e;
            Response response = ex.response();
            int errorCode = ex.code();
            T t = null;
            if(response != null){
                ResponseBody errorBody = response.errorBody();
                if(errorBody != null){
                    try {
                        // string() reads and closes the body, so it can be read only once.
                        String result = errorBody.string();
                        Logger.i(result);
                        try{
                            // If the body is not valid JSON for T, t stays null and onErrorReturn
                            // works from the status code alone.
                            t = JSONObject.parseObject(result,clazz);
                        }catch (JSONException e2){
                            e.printStackTrace();
                            ExceptionUtil.handleException(e2);
                        }
                    } catch (IOException e1) {
                        ExceptionUtil.handleException(e1);
                    }
                }
            }
            onErrorReturn(errorCode,t);

        } else {
            if (isShowToast)
                ToastUtil.showShort(ctx, ctx.getString(R.string.commonsubscriber_6));
        }

        // Every error is reported here. For HTTP errors this comes in addition to the ApiException
        // that onErrorReturn reports.
        ExceptionUtil.handleException(new Exception(e));
        onFinish();
    }

    @Override
    public void onNext(T baseEntityRet) {
        onRightReturn(baseEntityRet);
    }

    /**
     * Maps an HTTP status to a user message, may toast it, and reports an ApiException. Example: a
     * 412 whose body code is "E100" gets the message from ServerErrorHelper. The toast shows
     * unless "E100" is in noNeedToastCodes, and the report reads that message, a newline and
     * "E100".
     */
    protected void onErrorReturn(int code,T error) {
        String errorMessage = "";

        Context ctx = this.ctx;
        if (ctx == null) {
            ctx = MainApplication.getAppContext();
        }
        // This stays empty when the error body could not be parsed.
        String errorCode = "";
        if (error != null) {
            errorCode = error.getCode();
        }

        // Used for 400 and for any status not listed below.
        String defaultHttpError = ctx.getString(R.string.abshttpresponselistener_1);

        switch (code) {
            case 412://服务器错误码
                errorMessage = ServerErrorHelper.parseServerErrorCode(ctx, errorCode);
                if (isShowToast) {
                    isShowToast = ServerErrorHelper.checkIsShowToastByCode(errorCode, noNeedToastCodes);
                }
                break;
            case 400:
                errorMessage = defaultHttpError;
                break;
            case 401:
                // The field is checked rather than the local, so the dialog needs a real activity.
                // Its message is left empty so no toast follows.
                if (this.ctx != null) {
                    alertReLogin();
                }
                errorMessage = "";
                break;
            case 500:
                if (error != null) {
                    // For 500 the body's message replaces its code. That text is both checked
                    // against the muted list and appended to the report.
                    errorCode = error.getMessage();
                    if (isShowToast) {
                        isShowToast = ServerErrorHelper.checkIsShowToastByCode(errorCode, noNeedToastCodes);
                    }
                }
                // The format gets the status, for example 500.
                errorMessage = String.format(ctx.getString(R.string.commonsubscriber_8), code);
                break;
            case 502:
                errorMessage = String.format(ctx.getString(R.string.commonsubscriber_8), code);
                break;
            case 403:
                errorMessage = ctx.getString(R.string.no_permission_to_access);
                break;
            // The message stays empty, so no toast appears. An ApiException is still reported,
            // carrying only the error code if there is one.
            case 404:
                //网络接口不存在服务器，比如网络接口刚改,但是本地还是之前的接口
                break;
            case 405:
                errorMessage = String.format(ctx.getString(R.string.commonsubscriber_8), code);
                break;
            case 429:
                //错误码429，表示：请求超过了门槛值。
                errorMessage = ctx.getString(R.string.commonsubscriber_9);
                break;
            default:
                errorMessage = defaultHttpError;
                break;
        }

        if (!TextUtils.isEmpty(errorMessage) && isShowToast) {
            ToastUtil.showShort(ctx, errorMessage);
        }

        // The toast shows the bare message, while the reported exception also carries the server
        // code on a second line.
        String pureErrorMessage = errorMessage;
        if (!TextUtils.isEmpty(errorCode)) {
            errorMessage = pureErrorMessage + "\n" + errorCode;
        }

        ExceptionUtil.handleException(new ApiException(errorMessage));
    }

    /**
     * Called once for each item emitted by the Observable.
     */
    protected abstract void onRightReturn(T data);

    /**
     * Empty hook that subclasses override. It is called from both onCompleted and onError, so it
     * runs after either terminal event.
     */
    protected void onFinish() {

    }


    private void alertReLogin() {
        // Back-key cancel is off, and the positive button's listener does nothing itself.
        CustomAlertDialog customAlertDialogCom = new CustomAlertDialog.Builder(ctx).setCancelByBackKey(false)
                .setTitle(ctx.getResources().getString(R.string.relogin_tip_dialog_title))
                .setMessage(ctx.getResources().getString(R.string.relogin_tip_dialog_message))
                .setPositiveButton(ctx.getResources().getString(R.string.relogin_tip_dialog_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
        customAlertDialogCom.show();
    }
}
