package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * <pre>
 *      desc   : 一次读取的寄存器范围（十六进制地址，首尾都包含）
 * </pre>
 */
public final class CommandGroup implements Serializable {

    private String startAddress;//起始地址
    private String endAddress;//结束地址

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
