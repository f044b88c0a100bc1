package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JSApplicationIllegalArgumentException (com.facebook.react.bridge):
 * JavaScript passed a value the native side cannot use.
 */
public class JSApplicationIllegalArgumentException extends RuntimeException {

    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
