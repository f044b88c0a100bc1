/*
 * Holds one catalog page of parameters: its position and page id, Chinese and English titles, the
 * request packets to send, and the parameter items it shows. The title language is a static field
 * shared by every CatalogEntity, so one call to setLanguage switches every title at once. It is
 * separate from the language held by OptionRangeEntity, so both have to be set.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 类别
 */
public final class CatalogEntity implements Serializable {
    private int index;
    private int id;//当前页面的页面id
    /**
     * Static, so Java serialization leaves it out of an instance's saved state, and it must be set
     * again in each process before titles are read.
     */
    private static String language;
    private String catalogTitle_zh;
    private String catalogTitle_en;
    private List<CommandGroup> commandGroups;//请求包
    private List<BaseItemEntity> items;//参数项

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        CatalogEntity.language = language;
    }

    public String getCatalogTitle_zh() {
        return catalogTitle_zh;
    }

    public void setCatalogTitle_zh(String catalogTitle_zh) {
        this.catalogTitle_zh = catalogTitle_zh;
    }

    public String getCatalogTitle_en() {
        return catalogTitle_en;
    }

    public void setCatalogTitle_en(String catalogTitle_en) {
        this.catalogTitle_en = catalogTitle_en;
    }

    /**
     * Gives the Chinese title only when the language is "zh" in any letter case. Any other value,
     * including null, gives the English title.
     */
    public String getCatalogTitle() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getCatalogTitle_zh() : getCatalogTitle_en();
    }

    public List<CommandGroup> getCommandGroups() {
        return commandGroups;
    }

    public void setCommandGroups(List<CommandGroup> commandGroups) {
        this.commandGroups = commandGroups;
    }

    public List<BaseItemEntity> getItems() {
        return items;
    }

    public void setItems(List<BaseItemEntity> items) {
        this.items = items;
    }

    /**
     * The items as loaded, kept when some of them are hidden from the shown list (items).
     */
    private List<BaseItemEntity> allItems;

    public List<BaseItemEntity> getAllItems() {
        return allItems;
    }

    public void setAllItems(List<BaseItemEntity> allItems) {
        this.allItems = allItems;
    }
}
