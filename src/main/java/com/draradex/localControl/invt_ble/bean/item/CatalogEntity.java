/*
 * Groups setting items under a bilingual catalog heading, together with the command groups used
 * for this catalog. It is a plain holder: callers fill it through setters and read the title in
 * the language chosen by the static language field.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *      desc   : 目录类
 * </pre>
 */
public final class CatalogEntity implements Serializable {

    /**
     * Static and separate from BaseItemEntity.language, so catalog titles and item titles can
     * switch language independently. Each must be set on its own class.
     */
    private static String language;
    private int index;//序号
    private int id;//目录id
    private String catalogTitle_zh;//中文标题
    private String catalogTitle_en;//英文标题
    /**
     * Holds CommandGroup objects from the local-mode package next to the items, so both are kept
     * together for this catalog.
     */
    private List<CommandGroup> commandGroups;//获取分组集合
    private List<BaseItemEntity> items;//集合项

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

    public String getCatalogTitle() {
        String language = getLanguage();
        // Returns the Chinese title only when the language is "zh", ignoring case. A null or any
        // other language falls back to the English title.
        return "zh".equalsIgnoreCase(language) ? getCatalogTitle_zh() : getCatalogTitle_en();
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
}
