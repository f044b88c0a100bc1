/*
 * Request bean pairing a command string to send with the reply expected back, alongside the token
 * and control type given to OfflineBaseReqBean; both strings can be changed after construction.
 */
package com.draradex.configlib.socket.api.netty.reqbean;

public class AtCommandWithExpRetBean extends OfflineBaseReqBean {
    // 期望返回值
    private String expectedRet;
    // 发送的消息
    private String command;

    public AtCommandWithExpRetBean(String token, int ctrlType, String expectedRet, String command) {
        super(token, ctrlType);
        this.expectedRet = expectedRet;
        this.command = command;
    }

    public String getExpectedRet() {
        return expectedRet;
    }

    public void setExpectedRet(String expectedRet) {
        this.expectedRet = expectedRet;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
