/*
 * Holds a response whose common list carries entries that each pair a device serial number with a
 * timestamp, both kept as text exactly as received.
 */
package com.taltafen.okhttp.retBean;

import java.util.List;

public class DeviceLastFrameRetBean extends BaseRetBean {

    private List<CommonBean> common;

    public List<CommonBean> getCommon() {
        return common;
    }

    public void setCommon(List<CommonBean> common) {
        this.common = common;
    }

    /**
     * One element of common; each field stays null unless it is set.
     */
    public static class CommonBean {

        private String deviceSn;
        private String timestamp;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
