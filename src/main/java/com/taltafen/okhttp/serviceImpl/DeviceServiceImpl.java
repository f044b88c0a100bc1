/*
 * Wraps DeviceService calls so that each one goes through ApiTransformer. That transformer moves
 * the request off the main thread, can show a progress dialog, attaches a TokenInvalidRetryFun
 * retry handler and ends the stream with the activity. Instance methods use the activity given to
 * the constructor. Their static twins take the activity on each call, so a caller needs no
 * instance. No request is sent until the returned Observable is subscribed.
 */
package com.taltafen.okhttp.serviceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.taltafen.okhttp.ServiceFactory;
import com.taltafen.okhttp.retBean.BaseRetBean;
import com.taltafen.okhttp.retBean.CollectorVersionInfoRetBean;
import com.taltafen.okhttp.retBean.CommonStringRetBean;
import com.taltafen.okhttp.retBean.DeviceLastFrameRetBean;
import com.taltafen.okhttp.retBean.GatewayConfigInfoRetBean;
import com.taltafen.rxjava.transformer.ApiTransformer;

import java.util.List;

import rx.Observable;

public class DeviceServiceImpl {
    /**
     * Supplies the fragment manager for the dialog and the lifecycle that ends every
     * instance-method stream. It is read as soon as a method composes its transformer, so it must
     * be non-null by then.
     */
    private AbstractActivity ctx;
    public DeviceServiceImpl(AbstractActivity ctx){
        this.ctx=ctx;
    }

    /**
     * isShowDialog decides whether the progress dialog appears on subscribe and is dismissed after
     * the stream terminates.
     */
    public Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo(String dataLoggerSn,boolean isShowDialog){
        return ServiceFactory.instanceDeviceService().getCollectorVersionInfo(dataLoggerSn).compose(ApiTransformer.apiTransformer(ctx,isShowDialog));
    }

    public static Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo(AbstractActivity activity,String dataLoggerSn,boolean isShowDialog){
        return ServiceFactory.instanceDeviceService().getCollectorVersionInfo(dataLoggerSn).compose(ApiTransformer.apiTransformer(activity,isShowDialog));
    }

    //获取配置文件+异参+告警
    public Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(String deviceSn, int isGetSimple, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4B(deviceSn, isGetSimple).compose(ApiTransformer.apiTransformer(ctx, isShowDialog));
    }
    public static Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(AbstractActivity activity, String deviceSn, int isGetSimple, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4B(deviceSn, isGetSimple).compose(ApiTransformer.apiTransformer(activity, isShowDialog));
    }

    /**
     * The 4C variant differs from 4B only in the endpoint path it calls.
     */
    public Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(String deviceSn, int isGetSimple, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4C(deviceSn, isGetSimple).compose(ApiTransformer.apiTransformer(ctx, isShowDialog));
    }
    public static Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(AbstractActivity activity, String deviceSn, int isGetSimple, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4C(deviceSn, isGetSimple).compose(ApiTransformer.apiTransformer(activity, isShowDialog));
    }

    /**
     * Uses the one-argument transformer, which always shows the progress dialog. This method has
     * no flag to suppress the dialog and no static twin.
     */
    public Observable<BaseRetBean> uploadWifiConfigLog(List<LoggerBean> loggerBeans) {
        return ServiceFactory.instanceDeviceService().uploadWifiConfigLog(loggerBeans).compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * The server time comes back inside CommonStringRetBean exactly as the endpoint returns it.
     */
    public Observable<CommonStringRetBean> getDeviceServerTimestamp(boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getDeviceServerTimestamp().compose(ApiTransformer.apiTransformer(ctx, isShowDialog));
    }
    public static Observable<CommonStringRetBean> getDeviceServerTimestamp(AbstractActivity activity, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getDeviceServerTimestamp().compose(ApiTransformer.apiTransformer(activity, isShowDialog));
    }


    /**
     * All serials go out in one request; the response's common list pairs serials with timestamps.
     */
    public Observable<DeviceLastFrameRetBean> getDeviceLastFrame(List<String> deviceSnList, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getDeviceLastFrame(deviceSnList).compose(ApiTransformer.apiTransformer(ctx, isShowDialog));
    }

    public static Observable<DeviceLastFrameRetBean> getDeviceLastFrame(AbstractActivity activity, List<String> deviceSnList, boolean isShowDialog) {
        return ServiceFactory.instanceDeviceService().getDeviceLastFrame(deviceSnList).compose(ApiTransformer.apiTransformer(activity, isShowDialog));
    }
}
