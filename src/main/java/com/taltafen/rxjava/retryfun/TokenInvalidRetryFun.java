package com.taltafen.rxjava.retryfun;

import android.app.Activity;

/**
 * The retry rule of the API calls made from a screen: timeouts and retryable errors are tried
 * again, any other error, an invalid token included, reaches the subscriber (which asks the user to
 * log in again on a 401).
 */
public class TokenInvalidRetryFun extends ApiFailedRetryFun {

    /**
     * Adds no behaviour: every retry decision comes from ApiFailedRetryFun with this activity.
     */
    public TokenInvalidRetryFun(Activity ctx) {
        super(ctx);
    }
}
