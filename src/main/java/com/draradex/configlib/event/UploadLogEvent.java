package com.draradex.configlib.event;

/**
 * Posted on EventBus when a configuration flow ends or asks for help, so the host uploads the
 * configuration log; the key is the system code.
 */
public class UploadLogEvent {

    private String key;
    private long time;
    private boolean success;

    /**
     * All fields are fixed at construction, and there are no setters. Subscribers see exactly what
     * the poster gave.
     */
    public UploadLogEvent(String key, long time, boolean success) {
        this.key = key;
        this.time = time;
        this.success = success;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }
}
