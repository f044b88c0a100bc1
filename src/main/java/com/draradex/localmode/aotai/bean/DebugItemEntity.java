/*
 * Holds one debug record: a start address kept both as a String and in startAddress10, an address
 * size, three long timestamps, a delay and two success flags. Every field is read and written only
 * through its getter and setter, with no checks and no derived values.
 */
package com.draradex.localmode.aotai.bean;

public class DebugItemEntity {
    private String startAddress;
    private int startAddress10;
    private int addressSize;
    private long requestTime;
    private long receiveTime;
    private long writeTime;
    private long delay;
    private boolean isWriteSuccess;
    private boolean isReceiveSuccess;

    /**
     * Both flags are set to false explicitly, which matches the Java default; the other fields
     * stay 0 or null.
     */
    public DebugItemEntity() {
        isWriteSuccess = false;
        isReceiveSuccess = false;
    }

    /**
     * Stores each argument as given, with no validation; delay is passed in rather than computed
     * from requestTime, receiveTime or writeTime.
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

    /**
     * Returns only the stored delay; calling a timestamp setter never updates it.
     */
    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }

    /**
     * The bean property is named writeSuccess, so the setter drops the "is" prefix while the
     * getter keeps it; setReceiveSuccess follows the same pattern.
     */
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
