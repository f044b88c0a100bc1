/*
 * Checked exception with a message plus either an int error code or a hex return string, depending
 * on which constructor ran.
 */
package com.draradex.configlib.exception;

public class OfflineReqErrorException extends Exception {
    private int errorCode;
    private String retHexStr;

    /**
     * retHexStr stays null on this path.
     */
    public OfflineReqErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays at its default 0 here unless setErrorCode changes it later.
     */
    public OfflineReqErrorException(String retHexStr, String message) {
        super(message);
        this.retHexStr = retHexStr;
    }

    public String getRetHexStr() {
        return retHexStr;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
