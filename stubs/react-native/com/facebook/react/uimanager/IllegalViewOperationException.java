package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's IllegalViewOperationException (com.facebook.react.uimanager): an
 * operation on a view JavaScript asked for cannot be done.
 */
public class IllegalViewOperationException extends RuntimeException {

    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
