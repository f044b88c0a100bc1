package com.draradex.rxnetaction.wifi;

/**
 * Wi-Fi signal strength in bars, from no signal to excellent.
 */
public enum WifiSignalLevel {
    NO_SIGNAL(0),
    POOR(1),
    FAIR(2),
    GOOD(3),
    EXCELLENT(4);

    private final int level;

    WifiSignalLevel(int level) {
        this.level = level;
    }

    /**
     * The number of levels; a signal computed with it falls in 0..count-1, one per constant.
     */
    public static int getMaxLevel() {
        // Five constants give 5, so a level computed against it falls in 0..4.
        return values().length;
    }

    public static WifiSignalLevel fromLevel(int level) {
        for (WifiSignalLevel signalLevel : values()) {
            if (signalLevel.level == level) {
                return signalLevel;
            }
        }
        // Out-of-range input is clamped: anything above 4 gives EXCELLENT, and anything below 0
        // gives NO_SIGNAL.
        return level > EXCELLENT.level ? EXCELLENT : NO_SIGNAL;
    }
}
