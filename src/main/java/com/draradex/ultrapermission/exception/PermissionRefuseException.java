/*
 * Unchecked exception that only carries a message, signalling a refused permission.
 */
package com.draradex.ultrapermission.exception;

public class PermissionRefuseException extends RuntimeException{
    public PermissionRefuseException(String msg){
        super(msg);
    }
}
