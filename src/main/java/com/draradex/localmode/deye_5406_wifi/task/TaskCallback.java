/*
 * Receives a socket task's outcome: the reply as hex, or failure.
 */
package com.draradex.localmode.deye_5406_wifi.task;

public interface TaskCallback {
    void success(String hex);

    void fail();
}
