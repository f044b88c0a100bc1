package com.draradex.local.afore.single.base.model.bean.command.igen;

/**
 * 基础协议
 **/
public class BaseCommand {

    /**
     * 包头 1位
     */
    private String start;

    /**
     * 数据长度 2位
     */
    private String dataLen;

    /**
     * 控制码 2位
     */
    private String control;

    /**
     * 流水码 2位
     */
    private String serial;

    /**
     * 设备SN 3位
     */
    private String deviceSN;

    /**
     * 数据字段 N位
     */
    private String dataField;

    /**
     * 效验码 1位
     */
    private String checksum;

    /**
     * 包尾 1位
     */
    private String end;

    public BaseCommand() {
        super();

        // Defaults for every field except dataField, which stays null until it is set and would
        // otherwise be appended as "null".
        start = "A5";
        dataLen = "0000";
        control = "1045";
        serial = "0000";
        deviceSN = "000000";
        checksum = "00";
        end = "15";
    }

    /**
     * 获取包头 1位
     *
     * @return 包头 1位
     */
    protected String getStart() {
        return start;
    }

    /**
     * 设置包头 1位
     *
     * @param start 包头 1位
     */
    protected void setStart(String start) {
        this.start = start;
    }

    /**
     * 获取数据长度 2位
     *
     * @return 数据长度 2位
     */
    protected String getDataLen() {
        return dataLen;
    }

    /**
     * 设置数据长度 2位
     *
     * @param dataLen 数据长度 2位
     */
    protected void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    /**
     * 获取控制码 2位
     *
     * @return 控制码 2位
     */
    protected String getControl() {
        return control;
    }

    /**
     * 设置控制码 2位
     *
     * @param control 控制码 2位
     */
    protected void setControl(String control) {
        this.control = control;
    }

    /**
     * 获取流水码 2位
     *
     * @return 流水码 2位
     */
    protected String getSerial() {
        return serial;
    }

    /**
     * 设置流水码 2位
     *
     * @param serial 流水码 2位
     */
    protected void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * 获取设备SN
     *
     * @return 设备SN
     */
    protected String getDeviceSN() {
        return deviceSN;
    }

    /**
     * 设置设备SN
     *
     * @param sn 设备SN
     */
    protected void setDeviceSN(String sn) {
        deviceSN = sn;
    }

    /**
     * 获取数据字段 N位
     *
     * @return 数据字段 N位
     */
    protected String getDataField() {
        return dataField;
    }

    /**
     * 设置数据字段 N位
     *
     * @param dataField 数据字段 N位
     */
    protected void setDataField(String dataField) {
        this.dataField = dataField;
    }

    /**
     * 获取效验码 1位
     *
     * @return 效验码 1位
     */
    protected String getChecksum() {
        return checksum;
    }

    /**
     * 设置效验码 1位
     *
     * @param checksum 效验码 1位
     */
    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * 获取包尾 1位
     *
     * @return 包尾 1位
     */
    protected String getEnd() {
        return end;
    }

    /**
     * 设置包尾 1位
     *
     * @param end 包尾 1位
     */
    protected void setEnd(String end) {
        this.end = end;
    }

    /**
     * 获取效验码范围
     *
     * @return 效验码范围
     */
    protected String getScopeOfChecksum() {
        // Checksum covers the length through the data field; the start and end bytes are excluded.
        StringBuilder scopeOfChecksum = new StringBuilder();
        scopeOfChecksum.append(dataLen);
        scopeOfChecksum.append(control);
        scopeOfChecksum.append(serial);
        scopeOfChecksum.append(deviceSN);
        scopeOfChecksum.append(dataField);
        return scopeOfChecksum.toString();
    }

    @Override
    public String toString() {
        StringBuilder command = new StringBuilder();
        command.append(start);
        command.append(getScopeOfChecksum());
        command.append(checksum);
        command.append(end);
        // The assembled command is always upper-case hex: start byte, checksum scope, checksum,
        // end byte.
        return command.toString().toUpperCase();
    }
}
