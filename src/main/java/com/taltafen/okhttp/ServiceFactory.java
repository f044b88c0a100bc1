/*
 * Holds one process-wide Retrofit setup built when the class is first used. That setup is a single
 * OkHttpClient with four interceptors and fixed timeouts, plus a Retrofit with a FastJson
 * converter and an RxJava call adapter. The static methods create service interfaces from that
 * shared Retrofit.
 */
package com.taltafen.okhttp;

import com.taltafen.MainApplication;
import com.taltafen.help.BaseUrlHelper;
import com.taltafen.okhttp.adapter.IgenFastJsonConverterFactory;
import com.taltafen.okhttp.interceptor.AddTokenInterceptor;
import com.taltafen.okhttp.interceptor.ChangeUrlInterceptor;
import com.taltafen.okhttp.interceptor.IdentityInterceptor;
import com.taltafen.okhttp.interceptor.PreprocessInterceptor;
import com.taltafen.okhttp.service.DeviceService;
import com.taltafen.okhttp.service.OperationService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceFactory {

    /**
     * Created eagerly on class load, so MainApplication's context and BaseUrlHelper must be ready
     * by then. The base URL is fixed from that point on.
     */
    private static final ServiceFactory instance = new ServiceFactory();

    private Retrofit retrofit;

    private ServiceFactory() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        String baseUrl = BaseUrlHelper.formatBaseUrl();
        // OkHttp runs application interceptors in the order they were added: ChangeUrl, Identity,
        // AddToken, then Preprocess.
        okHttpBuilder.addInterceptor(new ChangeUrlInterceptor());
        okHttpBuilder.addInterceptor(new IdentityInterceptor(MainApplication.getAppContext()));
        okHttpBuilder.addInterceptor(new AddTokenInterceptor(MainApplication.getAppContext()));
        okHttpBuilder.addInterceptor(new PreprocessInterceptor());
        // The connect timeout is 15 s and the read and write timeouts are 45 s each. A read
        // timeout reaches CommonSubscriber as SocketTimeoutException.
        okHttpBuilder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(45 * 1000, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(45 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = okHttpBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(IgenFastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static OperationService instanceOperationService(){
        // Each call builds a new service proxy backed by the same client.
        return instance.retrofit.create(OperationService.class);
    }

    public static DeviceService instanceDeviceService(){
        return instance.retrofit.create(DeviceService.class);
    }

}
