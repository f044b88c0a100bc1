package com.hiflying.smartlink;

/**
 * Stand-in for HiFlying SmartLink: the session's outcome.
 */
public interface OnSmartLinkListener {

    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
