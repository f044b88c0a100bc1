/*
 * Unchecked exception with a message, kept as its own type so callers can tell it apart from
 * PermissionRefuseException.
 */
package com.taltafen.exception;

public class PermissionRefusedNeverAskException extends RuntimeException {

    public PermissionRefusedNeverAskException(String message) {
        super(message);
    }
}
