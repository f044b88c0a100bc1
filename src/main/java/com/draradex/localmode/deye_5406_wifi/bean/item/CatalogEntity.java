/*
 * Holds one catalog: a title in two languages, its command groups and its items, plus allItems for
 * the full loaded list when only some items are shown. getCatalogTitle picks the title by a static
 * language that is kept apart from the one in BaseItemEntity, so each class must be given its
 * language separately.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;
import java.util.List;

public final class CatalogEntity implements Serializable {

    private int index;
    private int id;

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

    /**
     * Private and static, so it is shared by every catalog; it does not follow
     * BaseItemEntity.setLanguage.
     */
    private static String language;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        CatalogEntity.language = language;
    }

    private String catalogTitle_zh;

    public String getCatalogTitle_zh() {
        return catalogTitle_zh;
    }

    public void setCatalogTitle_zh(String catalogTitle_zh) {
        this.catalogTitle_zh = catalogTitle_zh;
    }

    private String catalogTitle_en;

    public String getCatalogTitle_en() {
        return catalogTitle_en;
    }

    public void setCatalogTitle_en(String catalogTitle_en) {
        this.catalogTitle_en = catalogTitle_en;
    }

    public String getCatalogTitle() {
        // Only a case-insensitive zh selects the Chinese title; null or any other language returns
        // the English one.
        return "zh".equalsIgnoreCase(getLanguage()) ? getCatalogTitle_zh() : getCatalogTitle_en();
    }

    private List<CommandGroup> commandGroups;

    public List<CommandGroup> getCommandGroups() {
        return commandGroups;
    }

    public void setCommandGroups(List<CommandGroup> commandGroups) {
        this.commandGroups = commandGroups;
    }

    private List<BaseItemEntity> items;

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
