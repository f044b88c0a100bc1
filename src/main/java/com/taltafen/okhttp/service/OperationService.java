/*
 * Declares one Retrofit GET that fetches the online document list, sending channel, platform code,
 * scene and version as query parameters.
 */
package com.taltafen.okhttp.service;

import com.taltafen.okhttp.retBean.OnlineDocumentRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OperationService {
    public static final String OPERATION_DOC_PATH = "announcement-s/document";

    @GET(OPERATION_DOC_PATH + "/getDocList")
    Observable<OnlineDocumentRetBean> getOnlineDocumentList(@Query("channel") String channel, @Query("platformCode") String platformCode, @Query("scene") String scene, @Query("version") String version);
}
