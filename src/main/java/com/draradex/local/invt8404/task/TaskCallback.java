/*
 * Receives a socket exchange's result: the reply as hex, or failure.
 */
package com.draradex.local.invt8404.task;

public interface TaskCallback {
    void success(String hexStr);
    void fail();
}
