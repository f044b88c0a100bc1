/*
 * IOException subtype with a message, so any catch of IOException also receives it.
 */
package com.taltafen.exception;

import java.io.IOException;

public class RetryableApiException extends IOException {
    public RetryableApiException(String message) {
        super(message);
    }
}
