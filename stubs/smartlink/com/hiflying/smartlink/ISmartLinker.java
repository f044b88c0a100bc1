package com.hiflying.smartlink;

import android.content.Context;

/**
 * Stand-in for HiFlying SmartLink (a vendor library no registry serves): a session that hands the
 * router's credentials to a logger in SmartLink mode.
 */
public interface ISmartLinker {

    void setTimeoutPeriod(int timeoutMillis);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    /**
     * Starts a session for the router the phone is on.
     *
     * @param bssid    the router's BSSID
     * @param password the router's password
     */
    void start(Context context, String bssid, String password) throws Exception;

    void stop();
}
