package com.draradex.localmodelibraryble.listener;

/**
 * Outcome of one BleHelper write: the write, then its reply (one notification) or the reply
 * timeout.
 */
public interface BleCommListener {

    void onWriteSuccess(byte[] buffer);

    void onWriteFailed(int error);

    void onNotifySuccess(byte[] buffer);

    /**
     * Called in place of onNotifySuccess when no reply arrives.
     */
    void onNotifyTimeout();
}
