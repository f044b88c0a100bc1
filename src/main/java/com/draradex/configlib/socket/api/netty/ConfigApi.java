/*
 * Wraps device configuration commands in RxJava 1 Observables and sends each one over one of three
 * transports, chosen once by configMode: a Netty-based UDP manager (0), a non-NIO UDP manager
 * built with a WiFi lock (1), or a TCP manager (2). On subscription, each public method logs the
 * outgoing command, fetches the manager for the current mode if its field is still null, and sends
 * the command. Most methods then turn the reply callback into onNext plus onCompleted, or into
 * onError; sendAtCommandWithoutRet registers no listener and emits true at once. In mode 0 the
 * reply is parsed by a decoder object handed to the manager; in modes 1 and 2 the raw reply string
 * is parsed here with AtParseUtils. In mode 2 the command is wrapped by
 * ConfigUtil.packetTcpCommand before sending and the reply is unwrapped by
 * ConfigUtil.parseTcpReceive before parsing. The methods differ in the parser and result type,
 * whether a timeout is passed, and how a failure reaches the subscriber.
 */
package com.draradex.configlib.socket.api.netty;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.draradex.configlib.socket.api.netty.codec.ATRetValueDecoder;
import com.draradex.configlib.socket.api.netty.codec.AtCommandRetDecoder;
import com.draradex.configlib.socket.api.netty.codec.AtParseUtils;
import com.draradex.configlib.socket.api.netty.codec.ScanDeviceOnceDecoder;
import com.draradex.configlib.socket.api.netty.codec.VerifyScanDecoder;
import com.draradex.configlib.socket.api.netty.codec.WANNDecoder;
import com.draradex.configlib.socket.api.netty.codec.WSLKDecoder;
import com.draradex.configlib.socket.api.netty.reqbean.AtCommandSendBean;
import com.draradex.configlib.socket.api.netty.reqbean.AtCommandWithExpRetBean;
import com.draradex.configlib.socket.api.netty.retbean.AtRetBean;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.configlib.socket.api.netty.retbean.CollectorBean;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;
import com.draradex.configlib.socket.tcp.TcpManager;
import com.draradex.configlib.socket.tcp.TcpReceiveListener;
import com.draradex.configlib.socket.udp.NoNioUdpManager;
import com.draradex.configlib.socket.udp.NoNioUdpReceiveListener;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

import rx.Observable;
import rx.Subscriber;

/**
 * The transport is fixed for the life of an instance, because configMode is set only in the
 * constructor and every method branches on it again each time it is subscribed.
 */
public class ConfigApi {
    /**
     * Netty UDP manager used only in mode 0; the constructor sets it in that mode, and each method
     * re-fetches it if it is still null.
     */
    private SubUdpManager udpManager;
    /**
     * Non-NIO UDP manager used only in mode 1; the constructor never sets it, so the first mode-1
     * subscription creates it from mWifiLock and later calls reuse it.
     */
    private NoNioUdpManager noNioUdpManager;
    /**
     * TCP manager used only in mode 2; the constructor sets it in that mode, and each method
     * re-fetches it if it is null.
     */
    private TcpManager tcpManager;
    /**
     * Created only in mode 1 and passed to NoNioUdpManager.getInstance; it stays null in the other
     * modes, and this class never acquires or releases it.
     */
    private WifiManager.WifiLock mWifiLock;
    /**
     * Must be 0, 1 or 2; for any other value every method's subscription only writes the send log,
     * sends nothing and delivers no event to the subscriber.
     */
    private int configMode;
    /**
     * Read only by the WiFiLoggerHelper.addLog calls in the TCP branch of sendWANN.
     */
    private Context mContext;

    /**
     * configMode：0 为 Netty UDP，1 为非 NIO UDP，2 为 TCP
     */
    public ConfigApi(Context context, int configMode) {
        mContext = context;
        this.configMode = configMode;
        // Only the manager or lock for the chosen mode is prepared here; the objects of the other
        // modes are never fetched by this instance.
        if (configMode == 0) {
            udpManager = SubUdpManager.getInstance();
        } else if (configMode == 1) {
            //Wifi 锁
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The WiFi service is taken from the application context, so the WifiManager is not
            // tied to a short-lived context; WIFI_MODE_FULL_HIGH_PERF asks for the radio to stay
            // fully active while the lock is held.
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "udp wifi");
        } else if (configMode == 2) {
            tcpManager = TcpManager.getInstance();
        }
    }

    /**
     * 发送有返回值但是通用解析的AT指令
     */
    public Observable<BaseRetBean> sendAtCommand(final AtCommandWithExpRetBean reqBean) {
        // Observable.create defers all work to call(), so nothing is sent until subscription, and
        // subscribing twice sends the command twice; the single emitted BaseRetBean reflects how
        // the reply matched reqBean.getExpectedRet().
        return Observable.create(new Observable.OnSubscribe<BaseRetBean>() {
            @Override
            public void call(Subscriber<? super BaseRetBean> subscriber) {

                // Logged before the mode branch, so the attempt is recorded even when configMode
                // selects no transport.
                DebugLogHelper.getInstance().insertSendLogItem("发送有返回且通用解析的AT指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    // The field is checked again because call() can run long after construction;
                    // in mode 0 it normally holds the instance fetched by the constructor.
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    // Bridges the decoder's callbacks to the subscriber: a decoded reply ends the
                    // stream with onNext then onCompleted, and a failure ends it with onError
                    // carrying the original throwable.
                    NettyResponseListener<BaseRetBean> listener = new NettyResponseListener<BaseRetBean>() {
                        @Override
                        public void onSuccessNettyThread(BaseRetBean result) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执：" + result.getStatus());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };

                    // The decoder compares the reply with the expected value and the two fixed
                    // marker strings. The manager gets the whole request bean along with the
                    // command string, and no timeout is passed here, unlike in sendScanCommandOnce
                    // and sendVerify.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new AtCommandRetDecoder(listener, reqBean.getExpectedRet(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD"));
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        // The first mode-1 subscription creates the manager from the WiFi lock
                        // built in the constructor; later subscriptions reuse this field.
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    // The address comes from the bean's ip and port, and the listener receives the
                    // raw reply string, so the same check the mode-0 decoder performs is done here
                    // by AtParseUtils.
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            try {
                                // Same arguments as the mode-0 decoder: the expected value and the
                                // same two marker strings. A reply that fails to parse throws
                                // OfflineReqErrorException, which the catch below turns into
                                // onError instead of letting it escape the listener.
                                AtRetBean atRetBean = AtParseUtils.parseAtCommandRet(data, reqBean.getExpectedRet(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                // The stack trace goes only to the console; the subscriber still
                                // receives the same exception through onError.
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            // A transport failure is passed to the subscriber unchanged after
                            // logging, so callers see the manager's own exception type.
                            subscriber.onError(exception);
                        }
                    });
                } else if (configMode == 2) {
                    // The TCP frame is built twice, once for this log line and again for the send
                    // below; both calls get the same command string.
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    // In TCP mode the framed command is sent, and the reply must be unframed by
                    // ConfigUtil.parseTcpReceive before it reaches the AT parser, otherwise the
                    // parser would see the frame wrapping.
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            try {
                                // Unframe first, then run the same expected-value check as in the
                                // UDP branches, so all three transports produce comparable
                                // AtRetBean results.
                                AtRetBean atRetBean = AtParseUtils.parseAtCommandRet(ConfigUtil.parseTcpReceive(data), reqBean.getExpectedRet(), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送有返回值且要解析的AT指令
     */
    public Observable<AtRetBean> sendAtCommandWithValeRet(final AtCommandWithExpRetBean reqBean) {
        // Same transport flow as sendAtCommand, but the reply is parsed for the value it carries,
        // and reqBean.getExpectedRet() is never read; the emitted bean is an AtRetBean rather than
        // a BaseRetBean.
        return Observable.create(new Observable.OnSubscribe<AtRetBean>() {
            @Override
            public void call(Subscriber<? super AtRetBean> subscriber) {

                DebugLogHelper.getInstance().insertSendLogItem("发送需解析返回的AT指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<AtRetBean> listener = new NettyResponseListener<AtRetBean>() {
                        @Override
                        public void onSuccessNettyThread(AtRetBean result) {
                            // Both the status and the full toString of the parsed bean are logged,
                            // because here the value itself is the result the caller wants.
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执：" + result.getStatus() + "具体数据：" + result.toString());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };

                    // ATRetValueDecoder gets the same two marker strings as the parsers in the
                    // other branches, but no expected value and no timeout.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new ATRetValueDecoder(listener, "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD"));
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            try {
                                // Value parse on the raw UDP string; an OfflineReqErrorException
                                // becomes onError through the catch below.
                                AtRetBean atRetBean = AtParseUtils.parseAtRetValue(data, "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            try {
                                // Unframe the TCP reply first, then run the same value parse as
                                // the UDP branch.
                                AtRetBean atRetBean = AtParseUtils.parseAtRetValue(ConfigUtil.parseTcpReceive(data), "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送有返回但是不解析的AT指令，无论回执成功或异常都发出 true
     */
    public Observable<Boolean> sendAtCommandOnlyWaitRet(final AtCommandSendBean reqBean) {
        // Whatever the transport does, the subscriber gets exactly one true followed by
        // onCompleted, and never onError from these callbacks; only the reply log shows whether an
        // answer or a failure arrived.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送有返回但不解析的AT指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<AtRetBean> listener = new NettyResponseListener<AtRetBean>() {
                        @Override
                        public void onSuccessNettyThread(AtRetBean result) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执：" + result.getStatus() + "具体数据：" + result.toString());
                            // The decoded AtRetBean is only logged and is never handed to the
                            // subscriber.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常：" + throwable.toString());
                            // A failure is reported as true as well, so a chain built on this
                            // method keeps going when the reply is lost or broken.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    };

                    // This decoder is built without the marker strings that
                    // sendAtCommandWithValeRet passes, because its result is only logged.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new ATRetValueDecoder(listener));
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            // No parsing in modes 1 and 2: any received string, even an empty one,
                            // counts as an answer.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            // The exception is logged and swallowed; the subscriber cannot tell it
                            // from a real reply.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    });
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            // Reply content is ignored after logging; the TCP frame is not even
                            // unwrapped.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            // Same swallowing as the UDP branch, so all transports behave alike
                            // toward the subscriber.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
    }


    /**
     * 发送无返回的AT指令，发送后立即发出 true
     */
    public Observable<Boolean> sendAtCommandWithoutRet(final AtCommandSendBean reqBean) {
        // Completion here only means the send call returned: no listener is registered, so nothing
        // about the device's answer is known.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送无返回的AT指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    // A null decoder means no reply handler is attached for this command.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), null);
                    // Emitted synchronously right after sendCommand returns, so the caller may
                    // continue before the packet leaves or arrives.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    // The non-NIO overload takes a timeout argument; 0 and a null listener are
                    // passed because no reply is awaited.
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), 0, null);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    // The TCP send uses the same overload shape as the UDP one, with timeout 0 and
                    // a null listener.
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), 0, null);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * 发送扫描采集器的指令
     */
    public Observable<CollectorBean> sendScanCommandOnce(final AtCommandSendBean reqBean) {
        // Scan variant that yields one CollectorBean; unlike the plain AT methods,
        // reqBean.getTimeout() is passed on every transport, so how long the manager waits for an
        // answer is set by the request.
        return Observable.create(new Observable.OnSubscribe<CollectorBean>() {
            @Override
            public void call(Subscriber<? super CollectorBean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送扫描采集器指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<CollectorBean> listener = new NettyResponseListener<CollectorBean>() {
                        @Override
                        public void onSuccessNettyThread(CollectorBean result) {
                            // The whole collector bean is logged via toString, since there is no
                            // status field to summarise here.
                            DebugLogHelper.getInstance().insertReplyLogItem("接收扫描指令回执：" + result.toString());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收扫描指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };

                    // The timeout is the fourth argument of the mode-0 send, after the decoder.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new ScanDeviceOnceDecoder(listener), reqBean.getTimeout());
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), reqBean.getTimeout(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            try {
                                // Parses the raw reply into a CollectorBean; an
                                // OfflineReqErrorException becomes onError through the catch.
                                CollectorBean collectorBean = AtParseUtils.parseScanDeviceOnceBean(data);
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    // The timeout sits before the listener in the TCP overload, just as in the
                    // non-NIO UDP one.
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), reqBean.getTimeout(), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            try {
                                // parseTcpReceive runs twice on the same data, once for this extra
                                // log entry and once for the parse below.
                                DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP解析值：" + ConfigUtil.parseTcpReceive(data));
                                CollectorBean collectorBean = AtParseUtils.parseScanDeviceOnceBean(ConfigUtil.parseTcpReceive(data));
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                }

            }
        });
    }


    /**
     * 发送 WANN 查询指令
     */
    public Observable<WANNRetBean> sendWANN(final AtCommandSendBean reqBean) {
        // Sends a WANN query and emits one WANNRetBean; no timeout is passed on any transport.
        // Only the TCP branch writes failures to WiFiLoggerHelper, which is why mContext is kept.
        return Observable.create(new Observable.OnSubscribe<WANNRetBean>() {
            @Override
            public void call(Subscriber<? super WANNRetBean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送验证指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<WANNRetBean> listener = new NettyResponseListener<WANNRetBean>() {
                        @Override
                        public void onSuccessNettyThread(WANNRetBean result) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收验证指令回执：" + result.getStatus() + "具体数据：" + result.toString());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收验证指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };

                    // WANNDecoder does the parsing in mode 0, with no expected value or marker
                    // strings.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new WANNDecoder(listener));
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            try {
                                // Parses the raw UDP reply into a WANNRetBean; an
                                // OfflineReqErrorException becomes onError through the catch.
                                WANNRetBean collectorBean = AtParseUtils.parseWANNBean(data);
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    // No timeout is passed here, unlike in sendScanCommandOnce.
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            try {
                                // Logs the unframed reply before parsing, so a parse failure can
                                // be compared with the exact text the parser saw.
                                DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP解析值：" + ConfigUtil.parseTcpReceive(data));
                                WANNRetBean collectorBean = AtParseUtils.parseWANNBean(ConfigUtil.parseTcpReceive(data));
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                // A TCP parse failure is also recorded through WiFiLoggerHelper
                                // with the raw reply; TextUtils.isEmpty is true for both null and
                                // "", so a missing reply is stored as an empty string.
                                WiFiLoggerHelper.addLog(mContext, 1105, 3, TextUtils.isEmpty(data) ? "" : data);
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            // A transport exception is recorded with a different first code than
                            // the parse failure above, so the two cases can be told apart in that
                            // log.
                            WiFiLoggerHelper.addLog(mContext, 1103, 3, exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送 WSLK 查询指令
     */
    public Observable<WSLKRetBean> sendWSLK(final AtCommandSendBean reqBean) {
        // Sends a WSLK query and emits one WSLKRetBean; it follows the same shape as sendWANN but
        // writes no WiFiLoggerHelper entries and passes no timeout.
        return Observable.create(new Observable.OnSubscribe<WSLKRetBean>() {
            @Override
            public void call(Subscriber<? super WSLKRetBean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送验证指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<WSLKRetBean> listener = new NettyResponseListener<WSLKRetBean>() {
                        @Override
                        public void onSuccessNettyThread(WSLKRetBean result) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收验证指令回执：" + result.getStatus() + "具体数据：" + result.toString());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收验证指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };
                    // WSLKDecoder parses the reply in mode 0; the listener simply forwards its
                    // result or its error.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new WSLKDecoder(listener));
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            try {
                                // Parses the raw UDP reply into a WSLKRetBean; an
                                // OfflineReqErrorException becomes onError through the catch.
                                WSLKRetBean collectorBean = AtParseUtils.parseWSLKBean(data);
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            try {
                                // Unframe first, then run the same WSLK parse used on the UDP
                                // reply.
                                WSLKRetBean collectorBean = AtParseUtils.parseWSLKBean(ConfigUtil.parseTcpReceive(data));
                                subscriber.onNext(collectorBean);
                                subscriber.onCompleted();
                            } catch (OfflineReqErrorException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送验证指令，只有返回状态为 1 时才发出结果
     */
    public Observable<BaseRetBean> sendVerify(final AtCommandWithExpRetBean reqBean, final String key) {
        // Sends a verification command and emits only when the reply is accepted. In modes 1 and 2
        // a reply whose parsed status is not 1 produces no event, so the only other way these
        // branches end the stream is onException.
        return Observable.create(new Observable.OnSubscribe<BaseRetBean>() {
            @Override
            public void call(Subscriber<? super BaseRetBean> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem("发送验证指令：" + reqBean.getCommand());
                if (configMode == 0) {
                    if (udpManager == null) {
                        udpManager = SubUdpManager.getInstance();
                    }
                    NettyResponseListener<BaseRetBean> listener = new NettyResponseListener<BaseRetBean>() {
                        @Override
                        public void onSuccessNettyThread(BaseRetBean result) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收指令回执：" + result.getStatus());
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onExceptionNettyThread(Throwable throwable) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收指令回执异常：" + throwable.toString());
                            subscriber.onError(throwable);
                        }
                    };
                    // Only mode 0 uses the key, passing it to the manager together with the
                    // timeout; modes 1 and 2 ignore it.
                    udpManager.sendCommand(reqBean, reqBean.getCommand(), new VerifyScanDecoder(listener, reqBean.getExpectedRet()), reqBean.getTimeout(), key);
                } else if (configMode == 1) {
                    if (noNioUdpManager == null) {
                        noNioUdpManager = NoNioUdpManager.getInstance(mWifiLock);
                    }
                    // This send passes a timeout and an extra trailing true argument that the
                    // other methods' sends do not.
                    noNioUdpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), reqBean.getCommand(), reqBean.getTimeout(), new NoNioUdpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执UDP：" + data);
                            // parseVerify checks the reply against the expected value and is
                            // called outside any try block. For example, status 1 stops the timer
                            // and emits the bean, while status 0 produces no event and the
                            // subscriber keeps waiting.
                            BaseRetBean atRetBean = AtParseUtils.parseVerify(data, reqBean.getExpectedRet());
                            if (atRetBean.getStatus() == 1) {
                                if (noNioUdpManager != null) {
                                    // The manager's timer is stopped before the subscriber is
                                    // completed; the null check guards the field even though this
                                    // branch has just set it.
                                    noNioUdpManager.stopTimer();
                                }
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常UDP：" + exception.toString());
                            subscriber.onError(exception);
                        }
                    }, true);
                } else if (configMode == 2) {
                    DebugLogHelper.getInstance().insertSendLogItem("发送包装TCP指令帧：" + ConfigUtil.packetTcpCommand(reqBean.getCommand()));
                    if (tcpManager == null) {
                        tcpManager = TcpManager.getInstance();
                    }
                    tcpManager.sendCommand(reqBean.getIp(), reqBean.getPort(), ConfigUtil.packetTcpCommand(reqBean.getCommand()), reqBean.getTimeout(), new TcpReceiveListener() {
                        @Override
                        public void onSuccess(String data) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执TCP：" + data);
                            // In TCP mode the same status-1 rule applies after the reply is
                            // unframed; any other status is dropped without an event.
                            BaseRetBean atRetBean = AtParseUtils.parseVerify(ConfigUtil.parseTcpReceive(data), reqBean.getExpectedRet());
                            if (atRetBean.getStatus() == 1) {
                                if (noNioUdpManager != null) {
                                    noNioUdpManager.stopTimer();
                                }
                                subscriber.onNext(atRetBean);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DebugLogHelper.getInstance().insertReplyLogItem("接收AT指令回执异常TCP：" + exception.toString());
                            // Transport failures still end the stream with onError, whatever
                            // status earlier replies had.
                            subscriber.onError(exception);
                        }
                    }, true);
                }
            }
        });
    }

}
