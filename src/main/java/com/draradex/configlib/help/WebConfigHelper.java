/*
 * Provisions a device through its web interface as a three-step RxJava chain: check the link with
 * the device, send the router SSID and password, then tell the device to restart, with each step
 * signed with wsSign. Every step writes a send entry to DebugLogHelper before it runs and a reply
 * entry after it. Each outcome also records a WiFiLoggerHelper event with its own code for each
 * success and failure. A false at any step ends the chain with a single false, so later steps
 * never run. When every earlier step succeeds, the result is the restart reply.
 */
package com.draradex.configlib.help;

import android.content.Context;

import com.draradex.configlib.socket.http.HttpApi;

import rx.Observable;
import rx.functions.Func1;

public class WebConfigHelper {

    public static Observable<Boolean> configObservableWeb(
            final Context ctx, final String routeSsid, final String routePwd, final String wsSign) {
        // This entry is written when the method is called, before any subscription, so it appears
        // even if the returned Observable is never subscribed.
        DebugLogHelper.getInstance().insertSendLogItem("WEB配网 发起链路连接");
        // No error handler is attached, so an error emitted by any HttpApi call reaches the
        // subscriber as onError rather than as false.
        return HttpApi.checkConfigInfo(wsSign)
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean connectLoggerResult) {
                        DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发起链路连接结果" + (connectLoggerResult ? "成功" : "失败"));
                        if (connectLoggerResult) {
                            // infoType 3 is PUBLIC_INFO_FLAG | SPECIAL_INFO_FLAG (1 | 2), so this
                            // log row carries both the phone and device details and the router
                            // details.
                            WiFiLoggerHelper.addLog(ctx, 1110, 3, "");
                            DebugLogHelper.getInstance().insertSendLogItem("WEB配网 发送路由信息");
                            return HttpApi.sendConfigInfo(routeSsid, routePwd, wsSign).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(Boolean sendConfigResult) {
                                    DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发送路由信息结果" + (sendConfigResult ? "成功" : "失败"));
                                    if (sendConfigResult) {
                                        WiFiLoggerHelper.addLog(ctx, 1111, 3, "");
                                        DebugLogHelper.getInstance().insertSendLogItem("WEB配网 发送设备重启指令");
                                        return HttpApi.restartDevice(wsSign)
                                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                    @Override
                                                    public Observable<Boolean> call(Boolean restartResult) {
                                                        DebugLogHelper.getInstance().insertReplyLogItem("WEB配网 发送设备重启指令结果" + (restartResult ? "成功" : "失败"));
                                                        if (restartResult) {
                                                            WiFiLoggerHelper.addLog(ctx, 1112, 3, "");
                                                        } else {
                                                            WiFiLoggerHelper.addLog(ctx, 1115, 3, "");
                                                        }
                                                        // The restart reply is passed through unchanged, so
                                                        // a true here is the only way the whole chain emits
                                                        // true.
                                                        return Observable.just(restartResult);
                                                    }
                                                });
                                    } else {
                                        // The restart is skipped when the router details were not
                                        // accepted.
                                        WiFiLoggerHelper.addLog(ctx, 1114, 3, "");
                                        return Observable.just(false);
                                    }
                                }
                            });
                        } else {
                            WiFiLoggerHelper.addLog(ctx, 1113, 3, "");
                            return Observable.just(false);
                        }
                    }
                });
    }


}
