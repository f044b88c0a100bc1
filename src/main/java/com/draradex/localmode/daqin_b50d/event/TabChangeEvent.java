package com.draradex.localmode.daqin_b50d.event;

/**
 * EventBus event that locks (false) or unlocks (true) the tabs while a read runs.
 */
public final class TabChangeEvent {

    /**
     * Final, so an event posted to several subscribers reads the same value everywhere.
     */
    private final boolean enable;

    public TabChangeEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
