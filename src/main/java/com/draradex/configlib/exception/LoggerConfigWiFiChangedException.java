/*
 * Checked exception that carries only the message passed to its single constructor.
 */
package com.draradex.configlib.exception;

public class LoggerConfigWiFiChangedException extends Exception{
    public LoggerConfigWiFiChangedException(String message){
        super(message);
    }
}
