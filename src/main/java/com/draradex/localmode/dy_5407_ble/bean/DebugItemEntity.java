/*
 * Holds the data for one debug request: the start address as hex text and as a decimal number, the
 * address count, the request and receive timestamps, the write duration, the delay from request to
 * reply, and whether the write and the receive succeeded. It has no logic: every value is stored
 * as given, and none is derived from another, so the delay is not worked out from the two
 * timestamps here.
 */
package com.draradex.localmode.dy_5407_ble.bean;

public class DebugItemEntity {
    private String startAddress;//起始地址(HEX字符串)
    /**
     * This field is not kept in step with startAddress; each setter changes only its own field, so
     * callers must set both.
     */
    private int startAddress10;//起始地址(10进制数字)
    private int addressSize;//地址大小
    private long requestTime;//写命令的时间戳，毫秒
    private long receiveTime;//接收数据的时间戳，毫秒
    private long writeTime;//写命令时长，毫秒
    private long delay;//请求至应答的用时，毫秒
    /**
     * Both flags start false, so an object built with the empty constructor reports failure until
     * a caller sets them.
     */
    private boolean isWriteSuccess = false;
    private boolean isReceiveSuccess = false;

    public DebugItemEntity() {
    }

    /**
     * Four of the arguments are longs, in the order requestTime, receiveTime, writeTime, delay;
     * swapping two of them still compiles, so callers must keep this order.
     */
    public DebugItemEntity(String startAddress, int startAddress10, int addressSize, long requestTime, long receiveTime, long writeTime, long delay, boolean isWriteSuccess, boolean isReceiveSuccess) {
        this.startAddress = startAddress;
        this.startAddress10 = startAddress10;
        this.addressSize = addressSize;
        this.requestTime = requestTime;
        this.receiveTime = receiveTime;
        this.writeTime = writeTime;
        this.delay = delay;
        this.isWriteSuccess = isWriteSuccess;
        this.isReceiveSuccess = isReceiveSuccess;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public int getStartAddress10() {
        return startAddress10;
    }

    public void setStartAddress10(int startAddress10) {
        this.startAddress10 = startAddress10;
    }

    public int getAddressSize() {
        return addressSize;
    }

    public void setAddressSize(int addressSize) {
        this.addressSize = addressSize;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }

    public void setWriteSuccess(boolean writeSuccess) {
        isWriteSuccess = writeSuccess;
    }

    public boolean isReceiveSuccess() {
        return isReceiveSuccess;
    }

    public void setReceiveSuccess(boolean receiveSuccess) {
        isReceiveSuccess = receiveSuccess;
    }
}
