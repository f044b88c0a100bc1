package com.draradex.rxnetaction.wifi;

/**
 * The Wi-Fi state from a WIFI_STATE_CHANGED broadcast and the state before it
 * (WifiManager.WIFI_STATE_* values).
 */
public class WiFiState {
    private final int state;
    private final int previousState;

    /**
     * Both values are stored as given; nothing checks them against the WIFI_STATE_* range.
     */
    public WiFiState(int state, int previousState) {
        this.state = state;
        this.previousState = previousState;
    }
}
