/*
 * One directory of the parameter screen, with its index and title. The item list is not created
 * here, so getItems returns null until setItems has been called.
 */
package com.draradex.localmode.invt.bean;

import java.util.List;

/**
 * 目录bean
 */

public class Directory {
    /**
     * 序号
     */
    private int index;

    /**
     * 名称
     */
    private String title;

    /**
     * 参数项列表
     */
    private List<Item> items;

    public Directory(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
