package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * <pre>
 *      desc   : 输入范围（显示值，首尾都包含）
 * </pre>
 */
public final class InputRangeEntity implements Serializable {

    private double min;//最小值
    private double max;//最大值

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
