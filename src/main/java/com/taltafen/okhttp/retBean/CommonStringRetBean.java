package com.taltafen.okhttp.retBean;

/**
 * Reply that is a plain string, such as the server time; the converter puts it under "common".
 */
public class CommonStringRetBean extends BaseRetBean {

    /**
     * This value is filled by the converter's wrapping, not by a field the server names.
     */
    private String common;

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }
}
