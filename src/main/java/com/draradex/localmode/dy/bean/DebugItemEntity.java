/*
 * A plain holder for one debug record: a start address kept both as text and as an int, an address
 * count, three timestamps, a delay and two success flags. It does no computation, so every getter
 * returns exactly what was last set and the meaning of each value is decided by whoever fills it.
 */
package com.draradex.localmode.dy.bean;

public class DebugItemEntity {
    private String startAddress;
    private int startAddress10;
    private int addressSize;
    private long requestTime;
    private long receiveTime;
    private long writeTime;
    private long delay;
    /**
     * Both flags start false, so a record made with the no-argument constructor reports neither a
     * write nor a receive until a setter changes it.
     */
    private boolean isWriteSuccess = false;
    private boolean isReceiveSuccess = false;

    /**
     * Leaves the strings null and the numbers at zero; callers fill the record through the
     * setters.
     */
    public DebugItemEntity() {
        super();
    }

    /**
     * Copies each argument into its field with no checks or derivation, so delay is taken as given
     * and is not computed from the timestamps here.
     */
    public DebugItemEntity(String startAddress, int startAddress10, int addressSize, long requestTime,
                           long receiveTime, long writeTime, long delay, boolean isWriteSuccess,
                           boolean isReceiveSuccess) {
        super();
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

    /**
     * The setters for the boolean fields drop the is prefix, giving the isWriteSuccess and
     * setWriteSuccess pair of the JavaBeans naming convention.
     */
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
