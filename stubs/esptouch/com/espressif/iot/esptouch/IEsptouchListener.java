package com.espressif.iot.esptouch;

/**
 * Stand-in for EspTouch: told of each device that answered.
 */
public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
