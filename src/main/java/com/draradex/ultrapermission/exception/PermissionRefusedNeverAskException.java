/*
 * Unchecked exception that only carries a message, signalling a refusal with no further prompt.
 */
package com.draradex.ultrapermission.exception;

public class PermissionRefusedNeverAskException extends RuntimeException {
    public PermissionRefusedNeverAskException(String msg) {
        super(msg);
    }
}
