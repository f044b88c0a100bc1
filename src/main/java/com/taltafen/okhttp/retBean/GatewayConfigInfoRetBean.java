package com.taltafen.okhttp.retBean;

/**
 * Reply with a device's configuration file, special parameters and alarms (deviceConfig-s/mix/config); no screen of the app reads its fields.
 */
public class GatewayConfigInfoRetBean extends BaseRetBean {
}
