/*
 * Builds the RxJava chains that take a collector device through Wi-Fi configuration, using a
 * ConfigService created for the given config mode, plus the chains that check the result
 * afterwards. The three config methods each store the logger SSID and wait for
 * scanLoggerWhenWithWiFiChangedObservable to emit a CollectorBean. They then send commands one
 * after another, each delayed by parseConfigDelayTime(configMode) milliseconds and wrapped in
 * ConfigingShowStatusTf with the listener and a progress string. As they run, the chains write
 * shared fields: deviceMac from the scanned collector, isNeedVerify from the YZNETCHECK reply, and
 * curLoggerChipType from the VER reply. verifyByRouterObservable reads deviceMac, which stays null
 * until a config chain's scan step has emitted.
 */
package com.draradex.configlib.help;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.R;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.rxjava.transformer.ConfigingShowStatusTf;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.configlib.socket.api.netty.retbean.CollectorBean;
import com.draradex.configlib.socket.config.ConfigService;
import com.draradex.rxassist.transformer.CommonTf;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.draradex.configlib.utils.ConfigUtil.parseConfigDelayTime;

/**
 * 类说明	控制/配置辅助类
 */
public class ConfigHelper{

    /**
     * Activity passed to every ConfigingShowStatusTf and used to resolve the progress strings; the
     * same instance also builds configService.
     */
    private final AbstractActivity ctx;
    /**
     * Created once in the constructor with the same configMode and shared by every chain.
     * setLoggerSSID changes its state, so two config chains running at once on one helper share
     * that setting.
     */
    private ConfigService configService;
    /**
     * 采集器判断是否需要验证WiFi
     */
    private boolean isNeedVerify = false;

    /**
     * Null until the VER step of configObservable or configObservableNew has handled a reply. It
     * is then LPB_100 when the reply status is 1 and A11 otherwise. configObservable reads it
     * again in its WSKEY step to choose the remaining command order.
     */
    private Type.LoggerChipType curLoggerChipType = null;
    /**
     * 配置模式
     */
    private int configMode;

    /**
     * Taken from the CollectorBean that the scan step of any config chain emits, then passed to
     * verifyByRouter. It stays null before the first scan emission.
     */
    private String deviceMac;

    /**
     * Returns the chip type from the most recent VER reply. configObservableSingle never sends
     * VER, so after that chain alone this returns null or the value left by an earlier chain.
     */
    public Type.LoggerChipType getCurLoggerChipType() {
        return curLoggerChipType;
    }

    /**
     * configMode is used in three ways: it builds the service, sets every inter-step delay through
     * parseConfigDelayTime, and, when it equals 2, makes verifyByRouterObservable never emit.
     * isNeedVerify starts false and is written only inside the chains.
     */
    public ConfigHelper(AbstractActivity ctx, int configMode) {
        this.ctx = ctx;
        this.configMode = configMode;
        configService = new ConfigService(ctx, configMode);
    }

    /**
     * 类说明	获取固件版本
     */
    public String getFirmware() {
        return configService.getFirmVersion();
    }

    /**
     * 类说明	Configuring步骤
     *
     * @param curSSID
     * @param curWiFiBSSID
     * @param targetWiFiAuth
     * @param targetWiFiEncrypt
     * @param targetWiFiPassword
     * @param targetWiFiSecure
     * @param loggerSsid
     * @param listener
     * @return Observable<Boolean>
     */
    public Observable<Boolean> configObservable(String curSSID,
                                                        String curWiFiBSSID,
                                                        String targetWiFiAuth, String targetWiFiEncrypt, String targetWiFiPassword,
                                                        WiFiSecureType targetWiFiSecure,
                                                        String loggerSsid,
                                                        ConfigingShowStatusTf.ConfigProgressListener listener
                                                        ) {
        // The SSID is stored on the service before the scan observable is obtained, so the scan
        // sees it once the chain is subscribed.
        configService.setLoggerSSID(loggerSsid);
        // Each delay holds back an emission by parseConfigDelayTime(configMode) ms before the next
        // command is sent. With a delay D, the LPB_100 path adds nine delays (scan, OK,
        // YZNETCHECK, VER, WSSSID, WSKEY, WMODE_STA, RstCount, Z), so at least 9D ms. The A11 path
        // adds a tenth delay for FAPSTA_ON; with D = 500 that is at least 5000 ms of waiting on
        // top of reply times.
        return configService.scanLoggerWhenWithWiFiChangedObservable()
                .compose(new ConfigingShowStatusTf<CollectorBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_7)))
                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, Observable<BaseRetBean>>() {

                    // flatMap starts one full command sequence per scan emission. If the scan
                    // emits twice, two sequences run and deviceMac keeps the later MAC.
                    @Override
                    public Observable<BaseRetBean> call(CollectorBean collectorBean) {
                        deviceMac = collectorBean.getMac();
                        // The Boolean from sendOk is ignored; only its emission, after the delay,
                        // triggers YZNETCHECK.
                        return configService.sendOk().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                                    @Override
                                    public Observable<BaseRetBean> call(Boolean aBoolean) {
                                        // The YZNETCHECK reply only sets isNeedVerify: status -1
                                        // gives false, and any other status gives true (for
                                        // example 0 or 1). The bean passed on is ignored by the
                                        // VER step.
                                        return configService.sendYZNETCHECK().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                .doOnNext(new Action1<BaseRetBean>() {
                                                    @Override
                                                    public void call(BaseRetBean baseRetBean) {
                                                        if (baseRetBean.getStatus() == -1) {
                                                            isNeedVerify = false;
                                                        } else {
                                                            isNeedVerify = true;
                                                        }
                                                    }
                                                })
                                                .doOnError(new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // doOnError runs before onErrorResumeNext below, so
                                                        // the flag is reset to false even though the error
                                                        // is then swallowed.
                                                        isNeedVerify = false;
                                                    }
                                                })
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseRetBean>>() {
                                                    @Override
                                                    public Observable<? extends BaseRetBean> call(Throwable throwable) {
                                                        // A fresh BaseRetBean replaces the error so the
                                                        // chain still goes on to VER; nothing downstream
                                                        // reads this placeholder.
                                                        return Observable.just(new BaseRetBean());
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                        // The VER reply goes through the progress transformer and then CommonTf
                        // before its status selects the chip type.
                        return configService.sendVer()
                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener, ctx.getString(R.string.configlib_configingactivity_8)));
                    }
                })
                .compose(new CommonTf<BaseRetBean>())
                .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                        // Only status 1 selects LPB_100. Any other value, for example 0 or -1, is
                        // treated as A11 and sends the extra FAPSTA_ON and WMODE_STA commands.
                        if (baseRetBean.getStatus() == 1) {//LPB_100芯片
                            curLoggerChipType = Type.LoggerChipType.LPB_100;

                            // On the LPB_100 path the SSID goes out right after VER; WMODE_STA is
                            // sent later, after the key, in the else branch below.
                            return configService.sendWSSSID(curSSID).delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener, ctx.getString(R.string.configlib_configingactivity_9)));
                        } else {//A11芯片
                            curLoggerChipType = Type.LoggerChipType.A11;

                            // On the A11 path the order is FAPSTA_ON, WMODE_STA, then WSSSID, each
                            // waiting for the previous reply plus the delay.
                            return configService.sendFAPSTA_ON().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener,ctx.getString(R.string.configlib_configingactivity_10)))
                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                        @Override
                                        public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                                            // isNeedVerify is read when this function runs, which
                                            // is after the YZNETCHECK step of the same chain has
                                            // set it.
                                            return configService.sendWMODE_STA(isNeedVerify).delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_11)))
                                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                                        @Override
                                                        public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                                                            return configService.sendWSSSID(curSSID)
                                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener,ctx.getString(R.string.configlib_configingactivity_12)));
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                })
                .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BaseRetBean baseRetBean) {
                        // WSKEY is sent for both chip types, carrying the auth, encryption and
                        // password strings as given.
                        return configService.sendWSKEY(targetWiFiAuth, targetWiFiEncrypt, targetWiFiPassword)
                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_13)))
                                .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(BaseRetBean baseRetBean) {
                                        // curLoggerChipType was set earlier in this same chain.
                                        // A11 has already sent WMODE_STA before the SSID, so it
                                        // goes straight to RstCount and Z, while LPB_100 sends
                                        // WMODE_STA now.
                                        if (curLoggerChipType == Type.LoggerChipType.A11) {
                                            // The Booleans from sendRstCount and sendZ are
                                            // ignored; each only triggers the next step.
                                            return configService.sendRstCount()
                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                        @Override
                                                        public Observable<Boolean> call(Boolean aBoolean) {
                                                            return configService.sendZ()
                                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                                        @Override
                                                                        public Observable<Boolean> call(Boolean aBoolean) {
                                                                            // The chain's final value is the YZNETCHECK-derived
                                                                            // flag, not a reply status, so the subscriber
                                                                            // receives whether verification is expected.
                                                                            return Observable.just(isNeedVerify);
                                                                        }
                                                                    })
                                                            .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)));

                                                        }
                                                    })
                                                    .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)));
                                        } else {
                                            // LPB_100 sends WMODE_STA only after the key, then
                                            // finishes with the same RstCount, Z and flag steps as
                                            // A11.
                                            return configService.sendWMODE_STA(isNeedVerify)
                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_17)))
                                                    .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                                                        @Override
                                                        public Observable<Boolean> call(BaseRetBean baseRetBean) {
                                                            return configService.sendRstCount()
                                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                                        @Override
                                                                        public Observable<Boolean> call(Boolean aBoolean) {
                                                                            return configService.sendZ()
                                                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                                                        @Override
                                                                                        public Observable<Boolean> call(Boolean aBoolean) {
                                                                                            // Same final value as the A11 branch: the
                                                                                            // isNeedVerify flag.
                                                                                            return Observable.just(isNeedVerify);
                                                                                        }
                                                                                    })
                                                                                    .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)));
                                                                        }
                                                                    })
                                                                    .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)));
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 先发送密钥再发送SSID的配置流程
     * @param curSSID
     * @param curWiFiBSSID
     * @param targetWiFiAuth
     * @param targetWiFiEncrypt
     * @param targetWiFiPassword
     * @param targetWiFiSecure
     * @param loggerSsid
     * @param listener
     * @return
     */
    public Observable<Boolean> configObservableNew(String curSSID,
                                                String curWiFiBSSID,
                                                String targetWiFiAuth, String targetWiFiEncrypt, String targetWiFiPassword,
                                                WiFiSecureType targetWiFiSecure,
                                                String loggerSsid,
                                                ConfigingShowStatusTf.ConfigProgressListener listener
    ) {
        // Runs the same scan, OK, YZNETCHECK and VER stages as configObservable. It differs after
        // the chip type is chosen: the key is sent first and the SSID last, just before Z.
        configService.setLoggerSSID(loggerSsid);
        return configService.scanLoggerWhenWithWiFiChangedObservable()
                .compose(new ConfigingShowStatusTf<CollectorBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_7)))
                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, Observable<BaseRetBean>>() {

                    @Override
                    public Observable<BaseRetBean> call(CollectorBean collectorBean) {
                        // deviceMac and isNeedVerify are set here exactly as in configObservable,
                        // and later steps read them in the same way.
                        deviceMac = collectorBean.getMac();
                        return configService.sendOk().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                                    @Override
                                    public Observable<BaseRetBean> call(Boolean aBoolean) {
                                        return configService.sendYZNETCHECK().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                .doOnNext(new Action1<BaseRetBean>() {
                                                    @Override
                                                    public void call(BaseRetBean baseRetBean) {
                                                        if (baseRetBean.getStatus() == -1) {
                                                            isNeedVerify = false;
                                                        } else {
                                                            isNeedVerify = true;
                                                        }
                                                    }
                                                })
                                                .doOnError(new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        isNeedVerify = false;
                                                    }
                                                })
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseRetBean>>() {
                                                    @Override
                                                    public Observable<? extends BaseRetBean> call(Throwable throwable) {
                                                        return Observable.just(new BaseRetBean());
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                        return configService.sendVer()
                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener, ctx.getString(R.string.configlib_configingactivity_8)));
                    }
                })
                .compose(new CommonTf<BaseRetBean>())
                .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                        // Status 1 from VER selects LPB_100; any other status is treated as A11.
                        if (baseRetBean.getStatus() == 1) {//LPB_100芯片
                            curLoggerChipType = Type.LoggerChipType.LPB_100;

                            // LPB_100 sends WSKEY and then WMODE_STA; its SSID waits until after
                            // RstCount in the shared tail below.
                            return configService.sendWSKEY(targetWiFiAuth, targetWiFiEncrypt, targetWiFiPassword)
                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener, ctx.getString(R.string.configlib_configingactivity_13)))
                                    .flatMap(new Func1<BaseRetBean, Observable<? extends BaseRetBean>>() {
                                        @Override
                                        public Observable<? extends BaseRetBean> call(BaseRetBean baseRetBean) {
                                            return configService.sendWMODE_STA(isNeedVerify)
                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener, ctx.getString(R.string.configlib_configingactivity_17)));
                                        }
                                    });
                        } else {//A11芯片
                            // A11 sends FAPSTA_ON, WMODE_STA and then WSKEY, so both chip types
                            // reach the shared tail with the key already sent.
                            curLoggerChipType = Type.LoggerChipType.A11;

                            return configService.sendFAPSTA_ON().delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener,ctx.getString(R.string.configlib_configingactivity_10)))
                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                        @Override
                                        public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                                            // isNeedVerify was fixed by the YZNETCHECK step
                                            // earlier in this chain.
                                            return configService.sendWMODE_STA(isNeedVerify).delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_11)))
                                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                                        @Override
                                                        public Observable<BaseRetBean> call(BaseRetBean baseRetBean) {
                                                            return configService.sendWSKEY(targetWiFiAuth, targetWiFiEncrypt, targetWiFiPassword)
                                                                    .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener,ctx.getString(R.string.configlib_configingactivity_13)));
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                }).flatMap(new Func1<BaseRetBean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(BaseRetBean baseRetBean) {
                        // For both chip types the tail is RstCount, WSSSID, then Z. Counting
                        // delays, LPB_100 waits nine times and A11 ten times. With D = 500 ms,
                        // that is at least 4500 ms or 5000 ms.
                        return configService.sendRstCount()
                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Boolean aBoolean) {
                                        // The SSID is sent only after RstCount has emitted; the
                                        // RstCount Boolean itself is ignored.
                                        return configService.sendWSSSID(curSSID)
                                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx, listener,ctx.getString(R.string.configlib_configingactivity_12)))
                                                .flatMap(new Func1<BaseRetBean, Observable<? extends Boolean>>() {
                                                    @Override
                                                    public Observable<? extends Boolean> call(BaseRetBean baseRetBean) {
                                                        // Errors from Z or its progress transformer are
                                                        // caught by the handler just below. Errors from
                                                        // WSSSID are caught by the outer handler. Either way
                                                        // the chain still emits isNeedVerify.
                                                        return configService.sendZ()
                                                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                                    @Override
                                                                    public Observable<Boolean> call(Boolean aBoolean) {
                                                                        // As in configObservable, the emitted value is the
                                                                        // YZNETCHECK flag, not the Z reply.
                                                                        return Observable.just(isNeedVerify);
                                                                    }
                                                                })
                                                                .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)))
                                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                                                    @Override
                                                                    public Observable<? extends Boolean> call(Throwable throwable) {
                                                                        // Turns an error in the Z stage into the flag value,
                                                                        // so the subscriber gets onNext instead of onError.
                                                                        return Observable.just(isNeedVerify);
                                                                    }
                                                                });
                                                    }
                                                })
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                                    @Override
                                                    public Observable<? extends Boolean> call(Throwable throwable) {
                                                        // Covers the whole WSSSID stage including the nested
                                                        // Z stage. Errors from RstCount itself or any
                                                        // earlier step are not caught here and still reach
                                                        // the subscriber.
                                                        return Observable.just(isNeedVerify);
                                                    }
                                                });
                                    }
                                })
                                .compose(new ConfigingShowStatusTf<Boolean>(ctx, listener, ctx.getString(R.string.configlib_configingactivity_14)));
                    }
                });
    }

    /**
     * 通过一条YWFPW指令发送目标WiFi的SSID和密码
     * @param curSSID
     * @param curWiFiBSSID
     * @param targetWiFiAuth
     * @param targetWiFiEncrypt
     * @param targetWiFiPassword
     * @param targetWiFiSecure
     * @param loggerSsid
     * @param listener
     * @return
     */
    public Observable<Boolean> configObservableSingle(String curSSID,
                                                   String curWiFiBSSID,
                                                   String targetWiFiAuth, String targetWiFiEncrypt, String targetWiFiPassword,
                                                   WiFiSecureType targetWiFiSecure,
                                                   String loggerSsid,
                                                   ConfigingShowStatusTf.ConfigProgressListener listener
    ) {
        // Sends the target SSID and password in one YWFPW command right after the scan, with no
        // OK, YZNETCHECK or VER step. curLoggerChipType is therefore left as it was. With delay D,
        // only two delays apply: after the scan and after YWFPW.
        configService.setLoggerSSID(loggerSsid);
        return configService.scanLoggerWhenWithWiFiChangedObservable()
                .compose(new ConfigingShowStatusTf<CollectorBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_7)))
                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(CollectorBean collectorBean) {
                        deviceMac = collectorBean.getMac();
                        // isNeedVerify is set to true here regardless of any reply, because this
                        // path has no YZNETCHECK step to decide it.
                        isNeedVerify = true;

                        return configService.sendYWFPW(curSSID,targetWiFiPassword)
                                .delay(parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<BaseRetBean, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(BaseRetBean baseRetBean) {
                                        // true only for a non-null reply with status 1; for
                                        // example, status 0 or -1 yields false.
                                        if(baseRetBean != null && baseRetBean.getStatus() == 1){
                                            return Observable.just(true);
                                        }
                                        return Observable.just(false);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Throwable throwable) {
                                        // An error from YWFPW or its delay becomes false instead
                                        // of onError. Errors from the scan stage are not caught
                                        // and still propagate.
                                        return Observable.just(false);
                                    }
                                });

                    }
                });
    }

    /**
     * 类说明	通过路由器验证WiFi
     *
     * @return Observable<Boolean>
     */
    public Observable<Boolean> verifyByRouterObservableSingle(ConfigingShowStatusTf.ConfigProgressListener listener) {
        // A single attempt: step 1 with a verify count of 1.
        return verifyByRouterObservable(1, 1,listener);
    }

    /**
     * 类说明	分时分次验证
     *
     * @param step
     * @param verifyCount
     * @return Observable<Boolean>
     */
    public Observable<Boolean> verifyByRouterObservable(int step, int verifyCount,ConfigingShowStatusTf.ConfigProgressListener listener) {
        // In config mode 2, Observable.never() neither emits nor terminates, so a subscriber waits
        // until it unsubscribes or applies its own timeout.
        if (configMode == 2) {
            return Observable.never();
        } else {
            // Uses deviceMac from the most recent config chain's scan step. step and verifyCount
            // are passed through unchanged.
            return configService.verifyByRouter(deviceMac,step, verifyCount)
                    .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_26)))
                    .compose(new CommonTf<BaseRetBean>())
                    .map(new Func1<BaseRetBean, Boolean>() {
                        @Override
                        public Boolean call(BaseRetBean baseRetBean) {
                            // Status 1 maps to true, and any other status maps to false. Each
                            // outcome is written to the debug log before it is returned.
                            if (baseRetBean.getStatus() == 1) {
                                DebugLogHelper.getInstance().insertReplyLogItem("通过配置WiFi验证结果：成功");
                                return true;
                            } else {
                                DebugLogHelper.getInstance().insertReplyLogItem("通过配置WiFi验证结果：失败");
                                return false;
                            }
                        }
                    });
        }
    }

    /**
     * Single attempt through the collector path, passing step 0 and a verify count of 1 together
     * with the given status and RSSI strings.
     */
    public Observable<Boolean> verifyByLoggerObservableSingle(String wiFiStatus, String rssi,ConfigingShowStatusTf.ConfigProgressListener listener) {
        return verifyByLoggerObservable(0, 1,wiFiStatus,rssi,listener);

    }

    public Observable<Boolean> verifyByLoggerObservable(int step, int verifyCount, String wiFiStatus, String rssi,ConfigingShowStatusTf.ConfigProgressListener listener) {
        // Unlike verifyByRouterObservable, this path does not check configMode or read deviceMac.
        // Its result depends only on the arguments and the service.
        return configService.verifyByLoggerNew(step, verifyCount, wiFiStatus, rssi)
                .compose(new ConfigingShowStatusTf<BaseRetBean>(ctx,listener,ctx.getString(R.string.configlib_configingactivity_26)))
                .compose(new CommonTf<BaseRetBean>())
                .map(new Func1<BaseRetBean, Boolean>() {
                    @Override
                    public Boolean call(BaseRetBean baseRetBean) {
                        // Status 1 maps to true; any other status maps to false. Each outcome is
                        // logged before it is returned.
                        if (baseRetBean.getStatus() == 1) {
                            DebugLogHelper.getInstance().insertReplyLogItem("通过采集器WiFi验证结果：成功");
                            return true;
                        } else {
                            DebugLogHelper.getInstance().insertReplyLogItem("通过采集器WiFi验证结果：失败");
                            return false;
                        }
                    }
                });
    }

    /**
     * Passes false to getWifiStatusObservable and returns its result directly, without a progress
     * transformer, CommonTf or logging.
     */
    public Observable<Boolean> verifyByWifiStatus() {
        return configService.getWifiStatusObservable(false);

    }
}
