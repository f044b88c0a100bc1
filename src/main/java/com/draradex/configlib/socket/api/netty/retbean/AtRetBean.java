package com.draradex.configlib.socket.api.netty.retbean;

/**
 * AT reply with the logger's raw answer as value.
 */
public class AtRetBean extends BaseRetBean {
    /**
     * This is null until set. toString then prints "null".
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AtRetBean{status=" + getStatus() + ", value=" + value + "}";
    }
}
