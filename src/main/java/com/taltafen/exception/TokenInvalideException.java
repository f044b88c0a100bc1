/*
 * IOException subtype with a message; catch it before IOException to handle it separately.
 */
package com.taltafen.exception;

import java.io.IOException;

public class TokenInvalideException extends IOException{

    public TokenInvalideException(String message) {
        super(message);
    }
}
