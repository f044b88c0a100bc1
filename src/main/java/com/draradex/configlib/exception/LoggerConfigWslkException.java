/*
 * Checked exception holding just the message given through its one constructor.
 */
package com.draradex.configlib.exception;

public class LoggerConfigWslkException extends Exception {
    public LoggerConfigWslkException(String message){
        super(message);
    }
}
