/*
 * Fetches the online document list through ApiTransformer, using either the stored activity or one
 * passed to the static method.
 */
package com.taltafen.okhttp.serviceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.taltafen.base.AbstractAppCompatActivity;
import com.taltafen.okhttp.ServiceFactory;
import com.taltafen.okhttp.retBean.OnlineDocumentRetBean;
import com.taltafen.rxjava.transformer.ApiTransformer;

import rx.Observable;

public class OperationServiceImpl {

    private AbstractActivity ctx;

    public OperationServiceImpl(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * The parameters arrive in scene-then-platformCode order but are passed in the service's
     * order: channel, platformCode, scene, version. Channel is fixed to Android, and version is
     * null, which Retrofit leaves out of the query string.
     */
    public Observable<OnlineDocumentRetBean> getOnlineDocumentList(String scene, String platformCode, boolean isShowDialog) {
        final String ANDROID = "Android";
        return ServiceFactory.instanceOperationService().getOnlineDocumentList(ANDROID, platformCode, scene, null).compose(ApiTransformer.apiTransformer(ctx, isShowDialog));
    }

    public static Observable<OnlineDocumentRetBean> getOnlineDocumentList(AbstractAppCompatActivity activity, String scene, String platformCode, boolean isShowDialog) {
        final String ANDROID = "Android";
        return ServiceFactory.instanceOperationService().getOnlineDocumentList(ANDROID, platformCode, scene, null).compose(ApiTransformer.apiTransformer(activity, isShowDialog));
    }
}
