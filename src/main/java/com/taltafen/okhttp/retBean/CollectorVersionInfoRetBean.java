package com.taltafen.okhttp.retBean;

/**
 * Reply with the logger's device and version information (device-s/device/deviceMsg); no screen of the app reads its fields.
 */
public class CollectorVersionInfoRetBean extends BaseRetBean {
}
