/*
 * A titled directory of parameter items. The item list starts as an empty ArrayList, so
 * getItemList is not null unless null is passed to setItemList.
 */
package com.draradex.localmodelibrary.bean.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录：标题及其参数项
 */
public class Directory {

    private int index;
    private String title;
    private List<Item> itemList = new ArrayList<>();

    public Directory(int index, String title) {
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

    public List<Item> getItemList() {
        // Returns the live list, so a caller that adds to it changes this directory.
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }
}
