/*
 * Reports one socket exchange: success with its hex reply text, else fail().
 */
package com.draradex.local.syl3005.task;

public interface TaskCallback {
    void success(String back);

    void fail();
}
