/*
 * Holds one catalog entry: its index and id, a title in two languages, and the command groups and
 * display items listed under it. The language that picks a title is a static field, so setting it
 * through any instance or the class changes the title every instance returns at once.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;

import java.io.Serializable;
import java.util.List;

public final class CatalogEntity implements Serializable {

    private int index;

    private int id;

    /**
     * Current language，zh or en.
     */
    private static String language;

    private String catalogTitle_zh;
    private String catalogTitle_en;

    /**
     * Command groups use the CommandGroup type from the 5406 wifi package, not a type from this
     * package.
     */
    private List<CommandGroup> commandGroups;
    private List<BaseItemEntity> items;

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
     * Returns the Chinese title only when the shared language equals "zh" ignoring case. Any other
     * value, including a null language that was never set, gives the English title.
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
}
