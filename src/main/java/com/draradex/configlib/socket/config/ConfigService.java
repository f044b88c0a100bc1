/*
 * Drives a logger's network setup over a text command protocol. Each public method builds one
 * command for ConfigApi and returns an RxJava 1 Observable, which a caller chains in order; each
 * step adds its own timeout, retries and numbered log entries. Most command chains are merged with
 * a wifi watcher that never emits an item but fails with LoggerConfigWiFiChangedException once the
 * phone drops off the logger's network. In configuring mode, whether that watcher can fire depends
 * on the shared flag isObservableWifiChanged. scanLoggerWhenWithWiFiChangedObservable turns the
 * flag on, and the credential, read-back and restart steps turn it off; it is read on every wifi
 * event, so a change also affects watchers that are already subscribed. The verifyByLogger
 * variants chain a scan, +ok and address checks into a BaseRetBean whose status is 1 only when the
 * logger reports an address, mask and gateway other than 0.0.0.0.
 */
package com.draradex.configlib.socket.config;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.draradex.commonutil.netutil.NetUtils;
import com.draradex.configlib.exception.LoggerConfigUnknowException;
import com.draradex.configlib.exception.LoggerConfigWiFiChangedException;
import com.draradex.configlib.exception.LoggerConfigWslkException;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.rxjava.transformer.ConfigRetryTf;
import com.draradex.configlib.rxjava.transformer.ConfigWslkTf;
import com.draradex.configlib.socket.api.netty.ConfigApi;
import com.draradex.configlib.socket.api.netty.reqbean.AtCommandSendBean;
import com.draradex.configlib.socket.api.netty.reqbean.AtCommandWithExpRetBean;
import com.draradex.configlib.socket.api.netty.retbean.AtRetBean;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.configlib.socket.api.netty.retbean.CollectorBean;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;
import com.draradex.rxassist.transformer.CommonTf;
import com.draradex.rxnetaction.wifi.RxWifi;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 配网服务
 * 根据配网流程的顺序, 提供一系列的操作步骤
 *
 * 当前已经有的 发送指令 [预期的响应结果]
 * {@link #sendOk()}
 * {@link #sendVer()} (HF)
 * {@link #sendWSSSID(String)} (+ok)
 * {@link #sendWSKEY(String, String, String)} (+ok)
 * {@link #sendFAPSTA_ON()} (+ok)
 * {@link #sendWMODE_STA(boolean)} (+ok)
 * {@link #sendZ()}
 * {@link #sendWSLK(int, int)}
 * {@link #sendWANN(int, int)}
 */
public class ConfigService {

    /**
     *  发送命令失败默认重试次数
     */
    private static final int RETRY_MAX_COUNT = 3;
    /**
     * 发送命令失败重试间隔, 单位: 秒
     */
    private static final int RETRY_DELAY_SEC = 1;

    private ConfigApi offlineApi;
    /**
     * 配置方式
     */
    private int configMode;
    private RxWifi rxWifi;
    private Context ctx;
    /**
     * 是否需要监听wifi状态改变事件
     */
    private boolean isObservableWifiChanged = false;
    private String loggerSSID;

    private String firmVersion;

    /**
     * Builds a ConfigApi with the same context and mode, so every command from this instance goes
     * through one transport set up for configMode. RxWifi supplies the supplicant events and the
     * current WifiInfo that the wifi watcher reads.
     */
    public ConfigService(Context context, int configMode) {
        this.ctx = context;
        this.configMode = configMode;
        offlineApi = new ConfigApi(context,configMode);
        rxWifi = new RxWifi(context);
    }

    /**
     * Null until sendVer has emitted a reply. After that it holds the raw AT+VER reply, or "no
     * version ret" if the reply bean was null.
     */
    public String getFirmVersion(){
        return firmVersion;
    }

    /**
     * Sets the SSID that the configuring-mode watcher compares against. The watcher reads it on
     * every wifi event, so setting it after a watcher is subscribed still takes effect.
     */
    public void setLoggerSSID(String loggerSSID) {
        this.loggerSSID = loggerSSID;
    }

    /**
     * 配置状态下监听wifi状态
     * 离开采集器wifi时以 {@link LoggerConfigWiFiChangedException} 结束, 否则不发射数据
     */
    private <T> Observable<T> getWifiStatusObservable() {
        // Uses configuring mode, so every chain in this class that uses this overload fails on
        // wifi loss only while isObservableWifiChanged is true.
        return getWifiStatusObservable(true);
    }

    /**
     * 监听wifi状态
     * wifi断开时以 {@link LoggerConfigWiFiChangedException} 结束, 否则不发射数据
     *
     * isConfiguring 是否是配置状态
     * 如果是配置状态, 只在需要监听wifi切换且已不在采集器wifi时结束
     * 如果不是配置状态, wifi断开即结束
     */
    public <T> Observable<T> getWifiStatusObservable(final boolean isConfiguring) {
        // The filter only decides which supplicant event ends the stream. first() takes that one
        // event and flatMap turns it into an error, so no item of type T is ever emitted, which is
        // why the result can be merged into a chain of any type. Example: in configuring mode with
        // the flag true on API 26, a DISCONNECTED event while still on loggerSSID is dropped,
        // whereas the same event on API 27 ends the stream.
        return rxWifi.observeSupplicantStateChanged()
                .filter(new Func1<SupplicantState, Boolean>() {
                    @Override
                    public Boolean call(SupplicantState supplicantState) {
                        // Connection info is read at event time rather than at subscription, and a
                        // null WifiInfo is logged as not connected.
                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                        // Logging only; it has no effect on which events pass the filter.
                        if (DebugLogHelper.getInstance().isDebug()) {
                            String log = "检测到当前手机WiFi状态发生改变，当前状态为: \n" + WiFiUtil.parseWifiSupplicantState(supplicantState) + "\n" +
                                    "当前手机连接WiFi: " + (wifiInfo == null ? "未连接" : wifiInfo.getSSID());
                            DebugLogHelper.getInstance().insertSendLogItem(log,true);
                        }
                        // Configuring mode checks the flag first, so while isObservableWifiChanged
                        // is false no event can end the stream, not even a disconnect.
                        if(isConfiguring){
                            //配置过程
                            if (isObservableWifiChanged) {
                                // On API levels above 26, any DISCONNECTED event counts. On 26 and
                                // below, a disconnect counts only if WiFiUtil.isConnectToSSID also
                                // says the phone is no longer on loggerSSID.
                                return (supplicantState == SupplicantState.DISCONNECTED && (
                                        (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                                        || !WiFiUtil.isConnectToSSID(wifiInfo, loggerSSID)));
                            } else {
                                // Drops events that arrive before the flag is set or after a later
                                // step has cleared it.
                                return false;
                            }
                        }else{
                            //验证过程
                            return (supplicantState == SupplicantState.DISCONNECTED );
                        }
                    }
                })
                .first()
                .flatMap(new Func1<SupplicantState, Observable<T>>() {
                    @Override
                    public Observable<T> call(SupplicantState supplicantState) {
                        // Only the message differs between the two modes; both end with the same
                        // exception type.
                        if(isConfiguring){
                            return Observable.error(new LoggerConfigWiFiChangedException("leave logger wifi，when configuring"));
                        }else{ //验证过程
                            return Observable.error(new LoggerConfigWiFiChangedException("wifi disconnect，when verifying"));
                        }
                    }
                });
    }

    /**
     * 开始监听wifi切换, 并搜索logger信息
     */
    public Observable<CollectorBean>  scanLoggerWhenWithWiFiChangedObservable(){
        // Both branches set the flag when this method is called, not when the result is
        // subscribed.
        if (configMode == 2) {
            isObservableWifiChanged = true;
            // The merged watcher is subscribed only inside flatMap, after the 500 ms delay, so a
            // wifi drop during the delay is not caught even though the flag is already true.
            return Observable.just(true)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .flatMap(new Func1<Boolean, Observable<? extends CollectorBean>>() {
                        @Override
                        public Observable<? extends CollectorBean> call(Boolean aBoolean) {
                            // In mode 2 no scan command is sent; an empty placeholder bean is
                            // emitted at once, while the merged watcher keeps guarding the
                            // connection.
                            CollectorBean bean = new CollectorBean("","","");
                            return Observable.just(bean).mergeWith(getWifiStatusObservable());
                        }
                    });
        }else{
            isObservableWifiChanged = true;
            return Observable.just(true)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .flatMap(new Func1<Boolean, Observable<? extends CollectorBean>>() {
                        @Override
                        public Observable<? extends CollectorBean> call(Boolean aBoolean) {
                            // Merges the scan result with the configuring-mode watcher, so leaving
                            // the logger's wifi during or after the scan ends this stream with
                            // LoggerConfigWiFiChangedException.
                            return scanLogger().mergeWith(getWifiStatusObservable());
                        }
                    });
        }
    }

    /**
     * 搜索logger信息
     * 先发送 WIFIKIT-214028-READ, 失败后发送 HF-A11ASSISTHREAD
     */
    public Observable<CollectorBean> scanLogger() {

        // Mode 2 sends nothing and reports an empty CollectorBean, so in that mode the
        // verifyByLogger methods go straight on to sendOk.
        if (configMode == 2) {
            return Observable.just(new CollectorBean("", "", ""));
        } else {
            // The host comes from the logger.host system property and falls back to the fixed
            // default when the property is unset; the port depends on configMode. Every direct
            // command below builds its address the same way.
            AtCommandSendBean commandSendBean = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                    ConfigUtil.parseConfigPort(configMode), "WIFIKIT-214028-READ");
            // Each of the two probes carries its own timeout of 5, set on the bean and applied
            // inside ConfigApi.
            commandSendBean.setTimeout(5);

            AtCommandSendBean commandSendBean2 = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                    ConfigUtil.parseConfigPort(configMode), "HF-A11ASSISTHREAD");
            commandSendBean2.setTimeout(5);
            DebugLogHelper.getInstance().insertSendLogItem("开始扫描采集器wifi");
            // The fallback chain is built now, but onErrorResumeNext subscribes to it only after
            // the first probe fails. Because the fallback sits upstream of the retry transformer,
            // any resubscription starts again with WIFIKIT-214028-READ. The retry count here is 7
            // rather than RETRY_MAX_COUNT.
            return offlineApi.sendScanCommandOnce(commandSendBean)
                    .compose(new CommonTf<CollectorBean>())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Sits upstream of the retry transformer, so this entry is written on
                            // every attempt, not only the first.
                            WiFiLoggerHelper.addLog(ctx, 1030,3,"");
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only timeouts are logged here; any other failure of the first probe
                            // passes to the fallback without an entry.
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // Written before onErrorResumeNext switches to the fallback, so a
                                // timed-out first probe leaves this entry even when the fallback
                                // then succeeds.
                                WiFiLoggerHelper.addLog(ctx, 1046,3,"");
                            }
                        }
                    })
                    .onErrorResumeNext(offlineApi.sendScanCommandOnce(commandSendBean2)
                            .compose(new CommonTf<CollectorBean>())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // Appears only after the first probe has failed, since the
                                    // fallback is subscribed only then.
                                    WiFiLoggerHelper.addLog(ctx, 1031,3,"");
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A timeout of the fallback probe gets its own entry before
                                    // the error reaches the retry transformer.
                                    if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        WiFiLoggerHelper.addLog(ctx, 1047,3,"");
                                    }
                                }
                            })
                    )
                    .compose(new CommonTf<CollectorBean>())
                    .compose(new ConfigRetryTf<CollectorBean>(7, RETRY_DELAY_SEC));
        }
    }

    /**
     * 发送ok
     * <p>
     * 向10.10.100.254,发送 +ok 并不等待响应
     */
    public Observable<Boolean> sendOk() {
        // Mode 2 reports success without sending anything, matching the shortcut in scanLogger for
        // that mode.
        if (configMode == 2) {
            return Observable.just(true);
        } else {
            // The +ok is sent without waiting for a reply, and the merged watcher makes the step
            // fail if the logger's wifi is lost. doOnSubscribe sits below ConfigRetryTf, so its
            // entry is written once per subscriber, not once per attempt.
            return offlineApi.sendAtCommandWithoutRet(new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                    ConfigUtil.parseConfigPort(configMode), "+ok"))
                    .mergeWith(getWifiStatusObservable())
                    .compose(new CommonTf<Boolean>())
                    .compose(new ConfigRetryTf<Boolean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            WiFiLoggerHelper.addLog(ctx, 1032,3,"");
                        }
                    })
                    ;
        }
    }

    /**
     * 发送 AT+VER 获取版本号, 并记录到 firmVersion
     *
     * @return if success
     * success: data.status == 1
     * fail: 其它
     */
    public Observable<BaseRetBean> sendVer() {
        // Passes "HF" to ConfigApi as the expected reply; the map below still applies its own
        // check to the returned value.
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode),
                "HF", "AT+VER\r\n");
        // The timeout below is in seconds from ConfigUtil.parseConfigTimeOut(configMode) and is
        // applied before the watcher is merged, so it limits only the reply. The retry,
        // subscribe-log and error-log operators follow in that order, so the timeout entry
        // reflects only the error left after retries.
        return offlineApi.sendAtCommandWithValeRet(config)
                .map(new Func1<AtRetBean, BaseRetBean>() {
                    @Override
                    public BaseRetBean call(AtRetBean atRetBean) {
                        BaseRetBean result = new BaseRetBean();
                        // Every emitted reply overwrites firmVersion, including one that fails the
                        // check below, so getFirmVersion returns the last reply seen.
                        firmVersion = atRetBean != null?atRetBean.getValue():"no version ret";
                        // Sets status 1 only if the reply text contains "HF". Any other reply, or
                        // a null bean, gives -1 while still updating firmVersion.
                        if(atRetBean !=null && atRetBean.getValue().contains("HF")){
                            result.setStatus(1);
                        }else{
                            result.setStatus(-1);
                        }
                        return result;
                    }
                })
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1033,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs below ConfigRetryTf, so only the error left after retries is
                        // checked; a timeout on an earlier attempt that a later attempt recovers
                        // from is never logged.
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1049,3,"");
                        }
                    }
                })
                ;
    }

    /**
     * 发送 AT+YZNETCHECK
     * <p>
     * 成功的返回值{@linkplain BaseRetBean} status=1
     */
    public Observable<BaseRetBean> sendYZNETCHECK() {
        // Expects "+ok". Unlike the other AT steps, this one merges no wifi watcher and gives
        // ConfigRetryTf a retry count of 1.
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", "AT+YZNETCHECK\r\n");
        return offlineApi.sendAtCommandWithValeRet(config)
                .map(new Func1<AtRetBean, BaseRetBean>() {
                    @Override
                    public BaseRetBean call(AtRetBean atRetBean) {
                        BaseRetBean result = new BaseRetBean();
                        // Decides the status from the returned value: 1 if it contains "+ok",
                        // otherwise -1, including for a null bean.
                        if (atRetBean != null && atRetBean.getValue().contains("+ok")) {
                            result.setStatus(1);
                        } else {
                            result.setStatus(-1);
                        }
                        return result;
                    }
                })
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(1, RETRY_DELAY_SEC))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1069,3,"");
                    }
                })
                ;
    }

    /**
     * 发送 WIFI AT+WSSSID 并返回AT命令响应数据
     *
     * @param ssid 待配置ssid (路由器)
     */
    public Observable<BaseRetBean> sendWSSSID(final String ssid) {
        // In the new process the flag is cleared when this method is called, before the command is
        // subscribed. As a result, the watcher merged below and any watcher still running from
        // earlier steps stop reacting to wifi loss.
        if(ParamInstance.getInstance().isUseNewProcess()){
            //新配网流程
            isObservableWifiChanged = false;
        }
        // Formats the SSID with ConfigUtil.formatSSID(ssid, false), while sendIGCPW and sendYWFPW
        // pass true.
        String cmd = String.format("AT+WSSSID=%s\r\n", ConfigUtil.formatSSID(ssid, false));
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", cmd);
        // Leaves the reply check to ConfigApi.sendAtCommand with the expected "+ok". The timeout,
        // merged watcher and retries wrap it the same way as in sendVer.
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                .doOnNext(new Action1<BaseRetBean>() {
                    @Override
                    public void call(BaseRetBean baseRetBean) {
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1037,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Because this check sits below ConfigRetryTf, it sees only the final
                        // error, and a failure other than a timeout, such as
                        // LoggerConfigWiFiChangedException, writes no entry.
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1053,3,"");
                        }
                    }
                })
                ;
    }

    /**
     * 发送 WIFI AT+WSKEY 并返回AT命令响应数据
     * <p>
     * 密码为空时发送 AT+WSKEY=OPEN,NONE
     *
     * @param auth 加密方式
     * @param encry 算法
     * @param wifiPwd  待配置wifi密码
     */
    public Observable<BaseRetBean> sendWSKEY(String auth, String encry, String wifiPwd) {
        String cmd;
        // TextUtils.isEmpty treats null like an empty string, so a null or empty password sends
        // the open form and ignores auth and encry.
        if (TextUtils.isEmpty(wifiPwd)) {
            cmd = "AT+WSKEY=OPEN,NONE\r\n";
        } else {
            // With a password, auth and encry are inserted as given, and only the password goes
            // through ConfigUtil.formatPassword, with true; sendIGCPW and sendYWFPW pass false.
            cmd = String.format("AT+WSKEY=%s,%s,%s\r\n", auth, encry, ConfigUtil.formatPassword(wifiPwd,true));
        }
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", cmd);
        // Uses the same wrapper as sendWSSSID: ConfigApi checks for "+ok", and the timeout,
        // watcher and retries follow, with logging placed below the retry.
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1038,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1054,3,"");
                        }
                    }
                })
                ;
    }

    /**
     * 发送 AT+FAPSTA=on
     * 预期AT命令返回值: +ok
     */
    public Observable<BaseRetBean> sendFAPSTA_ON() {
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", "AT+FAPSTA=on\r\n");
        // Uses the same chain shape as sendWSKEY, so a lost logger wifi or an unexpected reply
        // surfaces as an error after the retries.
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1035,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1051,3,"");
                        }
                    }
                })
                ;
    }

    /**
     * 发送WMODE 修改WIFI模式
     * 预期AT命令返回值: +ok
     * @param showSuccessCallback true: 发送 APSTA, false: 发送 STA
     */
    public Observable<BaseRetBean> sendWMODE_STA(boolean showSuccessCallback) {
        // The expected reply is "+ok" for either mode; the boolean affects only the command text.
        String cmd = (showSuccessCallback) ? "AT+WMODE=APSTA\r\n" : "AT+WMODE=STA\r\n";
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode),"+ok", cmd);
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1036,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1052,3,"");
                        }
                    }
                })
                ;
    }

    /**
     * 查询WMode
     * @param expectedRet 预期的返回值
     */
    public Observable<BaseRetBean> queryWMODEIS(String expectedRet) {
        // The caller supplies the text the reply must match, so the same query can confirm either
        // WMODE setting. This step writes no log entries.
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode),
                expectedRet,"AT+WMODE\r\n");
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(RETRY_MAX_COUNT, RETRY_DELAY_SEC));
    }

    /**
     * 发送命令
     * AT+RSTCOUNT=214028,0
     */
    public Observable<Boolean> sendRstCount() {
        AtCommandSendBean atCommandSendBean = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "AT+RSTCOUNT=214028,0\r\n");
        // Adds no timeout or retry of its own and uses sendAtCommandOnlyWaitRet, so the first
        // failure ends the step; only the wifi watcher is merged.
        return offlineApi.sendAtCommandOnlyWaitRet(atCommandSendBean)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<Boolean>())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                ;
    }
    /**
     * 发送重启命令
     * AT+Z
     */
    public Observable<Boolean> sendZ() {
        AtCommandSendBean atCommandSendBean = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "AT+Z\r\n");
        // Like sendRstCount, this adds no timeout or retry of its own and waits for the restart
        // reply through sendAtCommandOnlyWaitRet.
        return offlineApi.sendAtCommandOnlyWaitRet(atCommandSendBean)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<Boolean>())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // Clears the flag once the restart reply arrives. This stops this chain's
                        // watcher, and every other live watcher of this instance, from failing on
                        // later disconnects.
                        isObservableWifiChanged = false;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1039,3,"");
                    }
                })
                ;
    }

    /**
     * 发送命令 AT+WSLK 查询采集器的wifi连接状态
     *
     * @param retryMax 重试最大 次数
     * @param retryIntervalSec 重试时间间隔
     */
    public Observable<WSLKRetBean> sendWSLK(int retryMax,int retryIntervalSec) {
        AtCommandSendBean atCommandSendBean = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "AT+WSLK\r\n");
        // Retry count and interval come from the caller, and no wifi watcher is merged, so a wifi
        // change shows up only through the timeout or errors from ConfigApi.
        return offlineApi.sendWSLK(atCommandSendBean)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .compose(new CommonTf<WSLKRetBean>())
                .compose(new ConfigRetryTf<WSLKRetBean>(retryMax,retryIntervalSec))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1067,3,"");
                    }
                })
                ;
    }

    /**
     *  获取IP地址信息
     * @param retryMax 重试最大 次数
     * @param retryIntervalSec 重试时间间隔
     */
    public Observable<WANNRetBean> sendWANN(int retryMax,int retryIntervalSec) {
        AtCommandSendBean atCommandSendBean = new AtCommandSendBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "AT+WANN\r\n");
        // Has the same structure as sendWSLK; the returned bean carries the address, mask and
        // gateway that the verify methods test against 0.0.0.0.
        return offlineApi.sendWANN(atCommandSendBean)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .compose(new CommonTf<WANNRetBean>())
                .compose(new ConfigRetryTf<WANNRetBean>(retryMax,retryIntervalSec))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1068,3,"");
                    }
                })
                ;
    }

    /**
     * 数据发往广播地址<br>
     * 交替发送 HF-A11ASSISTHREAD 与 WIFIKIT-214028-READ
     *
     * @param expectedRet 预期的返回
     *
     * @return status : 1 是 验证成功
     */
    public Observable<BaseRetBean> verifyByRouter(String expectedRet,int retryMax,int retryIntervalSec){
        InetAddress broadcast;
        try {
            // Uses the broadcast address of the phone's current network, so the probes go to every
            // host on that network rather than to the fixed logger host.
            broadcast = NetUtils.getBroadcastAddress(ctx);
        } catch (UnknownHostException e) {
            // Returns a failed lookup as an error Observable, so the caller sees it through
            // onError rather than as a thrown exception.
            return Observable.error(e);
        }
        // Both probes carry the caller's expected reply and a timeout of 20, four times the 5 that
        // scanLogger uses.
        AtCommandWithExpRetBean logger = new AtCommandWithExpRetBean(broadcast.getHostAddress(),
                ConfigUtil.parseConfigPort(configMode), expectedRet, "WIFIKIT-214028-READ");
        logger.setTimeout(20);

        AtCommandWithExpRetBean logger2 = new AtCommandWithExpRetBean(broadcast.getHostAddress(),
                ConfigUtil.parseConfigPort(configMode), expectedRet, "HF-A11ASSISTHREAD");
        logger2.setTimeout(20);
        DebugLogHelper.getInstance().insertSendLogItem("开始通过配置WiFi验证");
        // Tries HF-A11ASSISTHREAD, then WIFIKIT-214028-READ, then each once more, moving on only
        // when the previous attempt errors. A first success stops after one probe, while four
        // failures pass the last error to ConfigRetryTf, which is also given a
        // LoggerConfigUnknowException. All four fallbacks are built here but subscribed only when
        // needed.
        return offlineApi.sendVerify(logger2,expectedRet)
                .compose(new CommonTf<BaseRetBean>())
                .onErrorResumeNext(offlineApi.sendVerify(logger,expectedRet)
                        .compose(new CommonTf<BaseRetBean>()))
                .onErrorResumeNext(offlineApi.sendVerify(logger2,expectedRet)
                        .compose(new CommonTf<BaseRetBean>()))
                .onErrorResumeNext(offlineApi.sendVerify(logger,expectedRet)
                        .compose(new CommonTf<BaseRetBean>()))
                .compose(new CommonTf<BaseRetBean>())
                .compose(new ConfigRetryTf<BaseRetBean>(retryMax, retryIntervalSec, new LoggerConfigUnknowException("unknow")));
    }

    /**
     *
     * step1 扫描采集器WiFi
     * step2 发送 +ok
     * step3 查询wifi连接状态
     * step4 请求IP地址
     *
     * @param retryMax 重试最大 次数
     * @param retryIntervalSec 每次重试 时间间隔
     */
    public Observable<BaseRetBean> verifyByLogger(int retryMax,int retryIntervalSec){
        // Each stage starts only after the previous one emits. The scan result itself is discarded
        // and only its arrival triggers sendOk, whose Boolean is likewise ignored.
        return scanLogger()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean loggerBean) {
                        return sendOk();
                    }
                })
                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(Boolean flag) {
                        // Reuses retryMax and retryIntervalSec for the WSLK query, the WANN query
                        // and the ConfigWslkTf wrapper, so one pair of values bounds all three.
                        DebugLogHelper.getInstance().insertSendLogItem("开始通过采集器WiFi验证");
                        // Returned inside flatMap, so the status and address queries start only
                        // after +ok has been sent.
                        return   sendWSLK(retryMax,retryIntervalSec)
                                .flatMap(new Func1<WSLKRetBean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(WSLKRetBean flag) {
                                        // Treats a status message of exactly "Disconnected" or "RF
                                        // Off" as not linked. Any other message, including null,
                                        // lets the address query run.
                                        if("Disconnected".equals(flag.getMessage())||"RF Off".equals(flag.getMessage())){
                                            return Observable.just(false);
                                        }
                                        return Observable.just(true);
                                    }
                                })
                                .compose(new CommonTf<Boolean>())
                                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                                    @Override
                                    public Observable<BaseRetBean> call(Boolean flag) {
                                        // When not linked, skips the address query and yields
                                        // status -1 without an error.
                                        if (flag) {
                                            return sendWANN(retryMax, retryIntervalSec)
                                                    .flatMap(new Func1<WANNRetBean, Observable<BaseRetBean>>() {
                                                        @Override
                                                        public Observable<BaseRetBean> call(WANNRetBean wannRetBean) {
                                                            if ("0.0.0.0".equals(wannRetBean.getAddress()) || "0.0.0.0".equals(wannRetBean.getMask()) || "0.0.0.0".equals(wannRetBean.getGateway())) {
                                                                return Observable.error(new LoggerConfigWslkException("current logger ip: " + wannRetBean.getAddress()));
                                                            }
                                                            // A complete address yields status 1, the only way
                                                            // this method reports success.
                                                            BaseRetBean data = new BaseRetBean();
                                                            data.setStatus(1);
                                                            return Observable.just(data);
                                                        }
                                                    })
                                                    .compose(new ConfigWslkTf<BaseRetBean>(retryMax, retryIntervalSec))
                                                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseRetBean>>() {
                                                        @Override
                                                        public Observable<? extends BaseRetBean> call(Throwable throwable) {
                                                            // Only this exception type becomes a normal status
                                                            // -1 result; timeouts, wifi changes and other errors
                                                            // still end the chain through onError.
                                                            if (throwable instanceof LoggerConfigWslkException) {
                                                                BaseRetBean data = new BaseRetBean();
                                                                data.setStatus(-1);
                                                                return Observable.just(data);
                                                            }
                                                            return Observable.error(throwable);
                                                        }
                                                    });
                                        }else{
                                            BaseRetBean data = new BaseRetBean();
                                            data.setStatus(-1);
                                            return Observable.just(data);
                                        }
                                    }
                                })
                                .compose(new CommonTf<BaseRetBean>());


                    }

                });
    }

    /**
     * 新配网验证
     * step1  扫描采集器WiFi
     * step2 请求IP地址
     */
    public Observable<BaseRetBean> verifyByLoggerNew(int retryMax,int retryIntervalSec){
        // Unlike verifyByLogger, there is no AT+WSLK check; after a pause of
        // ConfigUtil.parseConfigDelayTime milliseconds following +ok, the address query alone
        // decides the result.
        return scanLogger()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean loggerBean) {
                        return sendOk();
                    }
                })
                .delay(ConfigUtil.parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(Boolean flag) {
                        DebugLogHelper.getInstance().insertSendLogItem("开始通过采集器WiFi验证");
                                return sendWANN(retryMax, retryIntervalSec)
                                        .flatMap(new Func1<WANNRetBean, Observable<BaseRetBean>>() {
                                            @Override
                                            public Observable<BaseRetBean> call(WANNRetBean wannRetBean) {
                                                if ("0.0.0.0".equals(wannRetBean.getAddress()) || "0.0.0.0".equals(wannRetBean.getMask()) || "0.0.0.0".equals(wannRetBean.getGateway())) {
                                                    // Writes its own log entry for the zero-address case
                                                    // before raising the exception, which verifyByLogger
                                                    // does not.
                                                    WiFiLoggerHelper.addLog(ctx, 1104,3,"");
                                                    return Observable.error(new LoggerConfigWslkException("current logger ip: " + wannRetBean.getAddress()));
                                                }
                                                BaseRetBean data = new BaseRetBean();
                                                data.setStatus(1);
                                                return Observable.just(data);
                                            }
                                        })
                                        .compose(new ConfigWslkTf<BaseRetBean>(retryMax, retryIntervalSec))
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseRetBean>>() {
                                            @Override
                                            public Observable<? extends BaseRetBean> call(Throwable throwable) {
                                                // As in verifyByLogger, a zero address still
                                                // reported after ConfigWslkTf ends as status -1,
                                                // while other errors propagate.
                                                if (throwable instanceof LoggerConfigWslkException) {
                                                    BaseRetBean data = new BaseRetBean();
                                                    data.setStatus(-1);
                                                    return Observable.just(data);
                                                }
                                                return Observable.error(throwable);
                                            }
                                        })
                                        .compose(new CommonTf<BaseRetBean>());

                    }

                });
    }

    /**
     * 新配网验证
     * step1  扫描采集器WiFi
     * step2 请求IP地址
     * IP地址获取不成功时, 读取设备的配网ssid和密码与下发的比对
     */
    public Observable<BaseRetBean> verifyByLoggerNew(int retryMax,int retryIntervalSec,String flagSsid,String flagPassword){
        // Follows verifyByLoggerNew up to the address check. Only a LoggerConfigWslkException
        // takes the read-back path below, where the stored SSID and password are compared with
        // flagSsid and flagPassword.
        return scanLogger()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean loggerBean) {
                        return sendOk();
                    }
                })
                .delay(ConfigUtil.parseConfigDelayTime(configMode), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(Boolean flag) {
                        DebugLogHelper.getInstance().insertSendLogItem("开始通过采集器WiFi验证");
                        return sendWANN(retryMax, retryIntervalSec)
                                .flatMap(new Func1<WANNRetBean, Observable<BaseRetBean>>() {
                                    @Override
                                    public Observable<BaseRetBean> call(WANNRetBean wannRetBean) {
                                        if ("0.0.0.0".equals(wannRetBean.getAddress()) || "0.0.0.0".equals(wannRetBean.getMask()) || "0.0.0.0".equals(wannRetBean.getGateway())) {
                                            WiFiLoggerHelper.addLog(ctx, 1104,3,"");
                                            return Observable.error(new LoggerConfigWslkException("current logger ip: " + wannRetBean.getAddress()));
                                        }
                                        BaseRetBean data = new BaseRetBean();
                                        data.setStatus(1);
                                        return Observable.just(data);
                                    }
                                })
                                .compose(new ConfigWslkTf<BaseRetBean>(retryMax, retryIntervalSec))
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseRetBean>>() {
                                    @Override
                                    public Observable<? extends BaseRetBean> call(Throwable throwable) {
                                        // Runs the read-back only when no usable address was
                                        // obtained, reading the SSID first and the key only if the
                                        // SSID matched. In the new process, getWSSSID and getWSKEY
                                        // each clear isObservableWifiChanged when called.
                                        if (throwable instanceof LoggerConfigWslkException) {
                                            // 获取设备配网ssid
                                            return getWSSSID(flagSsid)
                                                    .flatMap(new Func1<BaseRetBean, Observable<? extends BaseRetBean>>() {
                                                        @Override
                                                        public Observable<? extends BaseRetBean> call(BaseRetBean baseRetBean) {
                                                            // Per getWSSSID, status 1 means the stored SSID
                                                            // matched flagSsid; a null bean or any other status
                                                            // takes the mismatch branch.
                                                            if (baseRetBean != null && baseRetBean.getStatus() == 1) {
                                                                //设备配网ssid与指令下发一致
                                                                WiFiLoggerHelper.addLog(ctx, 1106,3,"");
                                                                DebugLogHelper.getInstance().insertSendLogItem("从设备获取的ssid与配网指令下发的一致");
                                                                // Logs the raw value only when the bean is an
                                                                // AtRetBean, since that type carries the reply text.
                                                                if (baseRetBean instanceof AtRetBean) {
                                                                    DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网ssid: " + ((AtRetBean) baseRetBean).getValue());
                                                                }
                                                                return getWSKEY(flagPassword)
                                                                        .flatMap(new Func1<BaseRetBean, Observable<? extends BaseRetBean>>() {
                                                                            @Override
                                                                            public Observable<? extends BaseRetBean> call(BaseRetBean baseRetBean2) {
                                                                                // getWSKEY compares against flagPassword, or against
                                                                                // "+ok" when flagPassword is empty.
                                                                                if (baseRetBean2 != null && baseRetBean2.getStatus() == 1) {
                                                                                    //设备配网密码与指令下发一致
                                                                                    WiFiLoggerHelper.addLog(ctx, 1108,3,"");
                                                                                    DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网密码与指令下发的一致");
                                                                                    if (baseRetBean2 instanceof AtRetBean) {
                                                                                        DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网密码: " + ((AtRetBean) baseRetBean2).getValue());
                                                                                    }
                                                                                    return sendZ()
                                                                                            .flatMap(new Func1<Boolean, Observable<? extends BaseRetBean>>() {
                                                                                                @Override
                                                                                                public Observable<? extends BaseRetBean> call(Boolean aBoolean) {
                                                                                                    BaseRetBean data = new BaseRetBean();
                                                                                                    data.setStatus(-1);
                                                                                                    return Observable.just(data);
                                                                                                }
                                                                                            });
                                                                                }else{
                                                                                    //设备配网密码与指令下发不一致
                                                                                    WiFiLoggerHelper.addLog(ctx, 1109,3,"");
                                                                                    DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网密码与指令下发的不一致");
                                                                                    if (baseRetBean2 instanceof AtRetBean) {
                                                                                        DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网密码: " + ((AtRetBean) baseRetBean2).getValue());
                                                                                    }
                                                                                    // A password mismatch reports -1 without restarting
                                                                                    // the logger.
                                                                                    BaseRetBean data = new BaseRetBean();
                                                                                    data.setStatus(-1);
                                                                                    return Observable.just(data);
                                                                                }
                                                                            }
                                                                        });
                                                            } else {
                                                                //设备配网ssid与指令下发的不一致
                                                                WiFiLoggerHelper.addLog(ctx, 1107,3,"");
                                                                DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网ssid与指令下发的不一致");
                                                                if (baseRetBean instanceof AtRetBean) {
                                                                    DebugLogHelper.getInstance().insertSendLogItem("从设备获取的配网ssid: " + ((AtRetBean) baseRetBean).getValue());
                                                                }
                                                                // An SSID mismatch reports -1 without reading the
                                                                // key or restarting.
                                                                BaseRetBean data = new BaseRetBean();
                                                                data.setStatus(-1);
                                                                return Observable.just(data);
                                                            }
                                                        }

                                                    });
                                        }
                                        // Errors other than LoggerConfigWslkException, such as a
                                        // timeout or wifi change, bypass the read-back and end the
                                        // chain.
                                        return Observable.error(throwable);
                                    }
                                })
                                .compose(new CommonTf<BaseRetBean>());

                    }

                });
    }

    /**
     * 发送 AT+IGCPW 设置 ssid 密码
     * 0：密码为空 1：设置密码
     * @return if success
     * success：+ok
     * fail: 其它
     */

    public Observable<BaseRetBean> sendIGCPW(String ssid, String password) {
        // Clears the flag when the method is called, not on subscription, so the watcher merged
        // below ends this chain only if something sets the flag back to true before a disconnect.
        isObservableWifiChanged = false;
        // Always formats the "1" form first; the next line swaps in the "0" form when the password
        // is null or empty, keeping the same arguments. The SSID goes through formatSSID with true
        // and the password through formatPassword with false.
        String OnCommand = String.format("AT+IGCPW=%s,%s,%s\r\n", "1", ConfigUtil.formatSSID(ssid, true),ConfigUtil.formatPassword(password,false));
        String cmd = TextUtils.isEmpty(password) ? String.format("AT+IGCPW=%s,%s,%s\r\n", "0", ConfigUtil.formatSSID(ssid, true),ConfigUtil.formatPassword(password,false)) : OnCommand;
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", cmd);
        // Has no ConfigRetryTf, so one failed attempt ends the step. The doOnNext below logs the
        // outcome of each reply, and a timeout is logged with the exception text.
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .doOnNext(new Action1<BaseRetBean>() {
                    @Override
                    public void call(BaseRetBean result) {
                        // The status comes from ConfigApi's check against "+ok": 1 counts as
                        // accepted, and anything else, including a null result, is logged as a
                        // processing failure.
                        if (result != null && result.getStatus() == 1) {
                            //+ok
                            WiFiLoggerHelper.addLog(ctx, 1080,3,"");
                        }else{
                            //指令处理异常
                            WiFiLoggerHelper.addLog(ctx, 1081,3,"");
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1079,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1081,3,throwable.toString());
                        }
                    }
                })
                ;
    }

    /**
     * 发送 AT+YWFPW 设置 ssid 密码
     * 0：密码为空 1：设置密码
     * @return if success
     * success：+ok
     * fail: 其它
     */

    public Observable<BaseRetBean> sendYWFPW(String ssid, String password) {
        // Mirrors sendIGCPW with AT+YWFPW: the flag handling, formatting, logging and lack of
        // retries are the same.
        isObservableWifiChanged = false;//不监听wifi切换
        // "1" marks a non-empty password; the line below swaps in "0" for a null or empty one.
        String OnCommand = String.format("AT+YWFPW=%s,%s,%s\r\n", "1", ConfigUtil.formatSSID(ssid, true),ConfigUtil.formatPassword(password,false));
        String cmd = TextUtils.isEmpty(password) ? String.format("AT+YWFPW=%s,%s,%s\r\n", "0", ConfigUtil.formatSSID(ssid, true),ConfigUtil.formatPassword(password,false)) : OnCommand;
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), "+ok", cmd);
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut(configMode), TimeUnit.SECONDS)
                .mergeWith(getWifiStatusObservable())
                .compose(new CommonTf<BaseRetBean>())
                .doOnNext(new Action1<BaseRetBean>() {
                    @Override
                    public void call(BaseRetBean result) {
                        if (result != null && result.getStatus() == 1) {
                            //+ok
                            WiFiLoggerHelper.addLog(ctx, 1080,3,"");
                        }else{
                            //指令处理异常
                            WiFiLoggerHelper.addLog(ctx, 1081,3,"");
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        WiFiLoggerHelper.addLog(ctx, 1079,3,"");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            WiFiLoggerHelper.addLog(ctx, 1081,3,throwable.toString());
                        }
                    }
                })
                ;
    }

    /**
     * 获取设备配网SSID信息
     * status 1 :与指令下发一致
     */
    public Observable<BaseRetBean> getWSSSID(final String setSSID) {
        // In the new process, clears the watch flag at call time, the same way sendWSSSID does.
        if(ParamInstance.getInstance().isUseNewProcess()){
            //新配网流程
            isObservableWifiChanged = false;
        }
        // Passes the given SSID as the expected reply, so the emitted status tells whether the
        // logger's stored SSID matches it. The timeout comes from parseConfigTimeOut4Verify, and
        // there is no retry or wifi watcher.
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), setSSID, "AT+WSSSID\r\n");
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut4Verify(configMode), TimeUnit.SECONDS)
                .compose(new CommonTf<BaseRetBean>())
                .doOnNext(new Action1<BaseRetBean>() {
                    @Override
                    public void call(BaseRetBean result) {

                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                ;
    }

    /**
     * 获取设备配网密码信息
     * 密码为空时预期返回 +ok
     * status 1 :与指令下发一致
     */
    public Observable<BaseRetBean> getWSKEY(final String setPwd) {
        if(ParamInstance.getInstance().isUseNewProcess()){
            //新配网流程
            isObservableWifiChanged = false;
        }
        // A null or empty setPwd makes "+ok" the expected reply; otherwise the password itself is
        // the expected text, so status 1 means the stored key matched.
        AtCommandWithExpRetBean config = new AtCommandWithExpRetBean(System.getProperty("logger.host", "10.10.100.254"),
                ConfigUtil.parseConfigPort(configMode), TextUtils.isEmpty(setPwd) ? "+ok" : setPwd, "AT+WSKEY\r\n");
        // Like getWSSSID, uses the verify timeout and adds no retry or watcher, so a single
        // timeout ends the read-back with an error.
        return offlineApi.sendAtCommand(config)
                .timeout(ConfigUtil.parseConfigTimeOut4Verify(configMode), TimeUnit.SECONDS)
                .compose(new CommonTf<BaseRetBean>())
                .doOnNext(new Action1<BaseRetBean>() {
                    @Override
                    public void call(BaseRetBean result) {
                        if (result != null) {
                            result.getStatus();
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                ;
    }
}
