package com.draradex.sdrlocalmode.model;

/**
 * The outcome of a request: a StatusConsts code and its message.
 */
public class Status {

    /**
     * The code is stored, but only the message can be read.
     */
    private int code;
    private String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
