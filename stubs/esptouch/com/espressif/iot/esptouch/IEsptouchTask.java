package com.espressif.iot.esptouch;

import java.util.List;

/**
 * Stand-in for EspTouch: one provisioning run that hands the router's SSID and password to the
 * devices in range.
 */
public interface IEsptouchTask {

    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Blocks until expectTaskResultCount devices answered, the run timed out or was interrupted.
     *
     * @return at least one result; a single unsuccessful one when no device answered
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
