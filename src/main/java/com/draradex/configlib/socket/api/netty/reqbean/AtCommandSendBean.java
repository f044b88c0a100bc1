package com.draradex.configlib.socket.api.netty.reqbean;

/**
 * Request bean for an AT command whose reply is not checked against an expected text.
 */
public class AtCommandSendBean extends OfflineBaseReqBean {
    // 发送的消息
    private String command;

    /**
     * The command is kept as given. The timeout stays at the base default of 5 seconds unless it
     * is set.
     */
    public AtCommandSendBean(String ip, int port, String command) {
        super(ip, port);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
