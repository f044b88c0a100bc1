package com.draradex.local.afore.three.base.model.bean.command;

import com.draradex.local.afore.three.base.util.EscapeUtils;

/**
 * 数据帧
 * Start 02, address (2), time (2), function code, value, CRC-16 (2), end 03. The bytes between
 * start and end are escaped before sending (1B -> 1B00, 02 -> 1BE7, 03 -> 1BE8), as the replies are
 * unescaped before they are parsed.
 **/
public class BaseModbusFrame {

    /**
     * 起始符 1位
     */
    private String start = "02";

    /**
     * 地址 2位
     */
    private String address = "0001";

    /**
     * 时间 2位
     */
    private String time = "0000";

    /**
     * 功能码 1位
     */
    private String functionCode = "";

    /**
     * 值 N位
     */
    private String value = "";

    /**
     * 校验码 2位
     */
    private String crc = "";

    /**
     * 结束符 1位
     */
    private String end = "03";

    /**
     * 是否有效
     */
    private boolean effective;

    /**
     * 错误提示
     */
    private String errorMsg;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getValue() {
        // A null value reads as "", so neither the CRC scope nor toString ever contains "null".
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCRC(String crc) {
        this.crc = crc;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean isEffective() {
        // This is false until a parser marks the frame valid.
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 获取校验码范围：起始符到值
     *
     * @return 校验码范围
     */
    protected String getScopeOfCRC() {
        // The CRC covers the start byte through the value, before escaping. The CRC itself and the
        // end byte are left out. Compute and set the CRC from this before calling toString.
        return start + address + time + functionCode + getValue();
    }

    @Override
    public String toString() {
        // Only the bytes between start and end are escaped, so a 02 or 03 inside address, value or
        // CRC can't be read as a frame bound. The CRC is escaped too. The whole frame is
        // upper-cased.
        return (start + EscapeUtils.escapeSendCommand(address + time + functionCode + getValue() + crc) + end).toUpperCase();
    }
}
