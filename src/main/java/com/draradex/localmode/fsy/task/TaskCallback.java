/*
 * Reports a SocketTask outcome: success with the non-empty hex reply, otherwise fail.
 */
package com.draradex.localmode.fsy.task;

public interface TaskCallback {
    void success(String string);

    void fail();
}
