package com.taltafen.okhttp.retBean;

/**
 * Base of the cloud server's reply beans: an error reply (HTTP 412 or 500) carries the server's
 * error code and message, which CommonSubscriber turns into the user's message.
 */
public class BaseRetBean {

    /**
     * The code is kept as the server's text, so compare it as a string, not as a number.
     */
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
