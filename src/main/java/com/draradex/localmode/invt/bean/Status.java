package com.draradex.localmode.invt.bean;

/**
 * 状态bean: a StatusConsts code with its message.
 */

public class Status {
    /**
     * 状态码
     */
    private int code;

    /**
     * 状态信息
     */
    private String message;

    /**
     * Both values are private and have no setters, so a status never changes after construction.
     */
    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
