/*
 * Unchecked exception with a message; it propagates without any throws declaration.
 */
package com.taltafen.exception;

public class PermissionRefuseException extends RuntimeException{

    public PermissionRefuseException(String message) {
        super(message);
    }
}
