/*
 * Models one parameter entry shown in a list: its position, its title, the registers behind it and
 * its value information, plus two flags the list can show while the value is being read or written
 * and right after it changed.
 */
package com.draradex.localmodelibrary2.bean.item;

import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数项：标题、寄存器及值的信息
 */
public class Item {

    private int index;                  // 在目录中的序号
    private String title;
    /**
     * Starts empty, so getRegisters is non-null until setRegisters is given null; the field itself
     * is returned, so callers that change that list change the item's registers.
     */
    private List<Register> registers = new ArrayList<>();
    /**
     * Starts as a fresh ValueInfo, so getValueInfo is non-null unless setValueInfo(null) is
     * called.
     */
    private ValueInfo valueInfo = new ValueInfo();
    private boolean loading;            // 是否正在读写
    private boolean changed;            // 值是否刚被修改

    public Item(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public void setRegisters(List<Register> registers) {
        this.registers = registers;
    }

    public ValueInfo getValueInfo() {
        return valueInfo;
    }

    public void setValueInfo(ValueInfo valueInfo) {
        this.valueInfo = valueInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
