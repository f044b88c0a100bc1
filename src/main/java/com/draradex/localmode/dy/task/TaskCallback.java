/*
 * Receives a socket reply: success with its hex text, otherwise fail.
 */
package com.draradex.localmode.dy.task;

public interface TaskCallback {

    void success(final String content);

    void fail();

}
