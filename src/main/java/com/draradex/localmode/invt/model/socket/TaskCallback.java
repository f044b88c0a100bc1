/*
 * Receives a socket request's outcome: the reply split into parts, or failure.
 */
package com.draradex.localmode.invt.model.socket;

public interface TaskCallback {

    void requestSuccess(String[] result);

    void requestFail();
}
