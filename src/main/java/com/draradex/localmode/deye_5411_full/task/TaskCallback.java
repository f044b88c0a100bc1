/*
 * Receives a SocketTask's result: success with a non-empty hex reply, otherwise fail.
 */
package com.draradex.localmode.deye_5411_full.task;

public interface TaskCallback {
    void success(String s);

    void fail();
}
