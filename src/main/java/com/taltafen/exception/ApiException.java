/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.taltafen.exception;

public class ApiException extends Exception{


    public ApiException(String message) {
        super(message);
    }
}
