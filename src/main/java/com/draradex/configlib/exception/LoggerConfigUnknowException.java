/*
 * Checked exception built with a message or with none, in which case getMessage returns null.
 */
package com.draradex.configlib.exception;

public class LoggerConfigUnknowException extends Exception {
    public LoggerConfigUnknowException(String message){
        super(message);
    }

    public LoggerConfigUnknowException() {
        super();
    }
}
