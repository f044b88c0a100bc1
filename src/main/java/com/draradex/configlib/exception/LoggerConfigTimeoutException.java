/*
 * Checked exception whose only content is the message given to its one constructor.
 */
package com.draradex.configlib.exception;

public class LoggerConfigTimeoutException extends Exception {
    public LoggerConfigTimeoutException(String message){
        super(message);
    }
}
