/*
 * Declares the Retrofit endpoints for device data: server time, gateway configuration, last frames
 * for a list of serials, Wi-Fi log upload and collector details. Each call returns an RxJava
 * Observable that sends the request when subscribed.
 */
package com.taltafen.okhttp.service;

import com.draradex.configlib.bean.LoggerBean;
import com.taltafen.okhttp.retBean.BaseRetBean;
import com.taltafen.okhttp.retBean.CollectorVersionInfoRetBean;
import com.taltafen.okhttp.retBean.CommonStringRetBean;
import com.taltafen.okhttp.retBean.DeviceLastFrameRetBean;
import com.taltafen.okhttp.retBean.GatewayConfigInfoRetBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 设备接口管理
 */
public interface DeviceService {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the path of the base URL
     * rather than its root.
     */
    public static final String DEVICE_TIME_PATH="deviceConfig-s/mix/current-timestamp";

    //获取设备服务器时间
    @GET(DEVICE_TIME_PATH)
    Observable<CommonStringRetBean> getDeviceServerTimestamp();


    public static final String DEVICE_CONFIG_PATH="deviceConfig-s/mix/config";

    //获取配置文件+异参+告警
    @GET(DEVICE_CONFIG_PATH+"/device/{deviceSn}")
    Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(@Path("deviceSn")String deviceSn, @Query("isGetSimple")int isGetSimple);
    /**
     * Same request as the 4B call but under the open segment; deviceSn fills the path and
     * isGetSimple is sent as a query parameter.
     */
    @GET(DEVICE_CONFIG_PATH+"/open/device/{deviceSn}")
    Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(@Path("deviceSn")String deviceSn, @Query("isGetSimple")int isGetSimple);



    public static final String DEVICE_LAST_PATH="deviceConfig-s/mix/last-frame";

    /**
     * The converter serialises the whole list into one JSON request body, as a single array.
     */
    @Headers("Content-Type: application/json")
    @POST(DEVICE_LAST_PATH)
    Observable<DeviceLastFrameRetBean> getDeviceLastFrame(@Body List<String> deviceSnList);





    public static final String WIFI_LOG_PATH="backyard-s/wifi/config/add-log";                               //日志上传

    @Headers("Content-Type: application/json")
    @POST(WIFI_LOG_PATH)
    Observable<BaseRetBean> uploadWifiConfigLog(@Body List<LoggerBean> loggerBeans);




    /**
     * Collector details use a different service prefix from the config calls above, so they may be
     * answered by a different backend path.
     */
    public static final String DEVICE_PATH = "device-s/device";

    //查询设备信息和关联信息
    @GET(DEVICE_PATH + "/deviceMsg/{deviceSn}")
    Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo(@Path("deviceSn") String deviceSn);

}
