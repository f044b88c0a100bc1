/*
 * Checked exception whose sole content is the message passed to its constructor.
 */
package com.draradex.configlib.exception;

public class SmartBleLinkConfigError extends Exception {
    public SmartBleLinkConfigError(String message){
        super(message);
    }
}
