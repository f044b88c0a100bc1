/*
 * Pairs a SUCCESS or FAILED status with the LinkedModule it concerns. Both values are set in the
 * constructor and can be replaced later through setters. Nothing here requires linkedModule to be
 * non-null, even on FAILED.
 */
package com.draradex.configlib.bean;

import com.draradex.configlib.blelink.LinkedModule;

public class SmartBleLinkConfigResult {
    private SmartBleLinkConfigStatus status;
    private LinkedModule linkedModule;

    public SmartBleLinkConfigResult(SmartBleLinkConfigStatus status, LinkedModule linkedModule) {
        this.status = status;
        this.linkedModule = linkedModule;
    }

    public SmartBleLinkConfigStatus getStatus() {
        return status;
    }

    public void setStatus(SmartBleLinkConfigStatus status) {
        this.status = status;
    }

    public LinkedModule getLinkedModule() {
        return linkedModule;
    }

    public void setLinkedModule(LinkedModule linkedModule) {
        this.linkedModule = linkedModule;
    }

    /**
     * Only two outcomes exist, so callers can branch on SUCCESS and treat everything else as
     * FAILED.
     */
    public enum SmartBleLinkConfigStatus {
        SUCCESS, FAILED
    }
}
