package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One category (page) of the asset, filled by Gson: its titles, the instruction groups read for it
 * and its items. index and id are its position in the file, zero- and one-based.
 */
public class Category implements Serializable {

    /**
     * id is index + 1, so the third category has index 2 and id 3.
     */
    private int index;
    private int id;
    /**
     * Static, so one language setting applies to every Category at once.
     */
    private static String language;
    private String catalogTitle_zh;
    private String catalogTitle_en;
    /**
     * These lists start null, not empty, so a category whose data lacks them leaves them null
     * here.
     */
    private List<InstructionGroup> instructionGroups;
    private List<Item> items;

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

    /**
     * Setting it once switches the titles of every Category already loaded.
     */
    public static void setLanguage(String language) {
        Category.language = language;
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
     * Chinese title only when the language is "zh" in any case, else the English one.
     */
    public String getCatalogTitle() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getCatalogTitle_zh() : getCatalogTitle_en();
    }

    public List<InstructionGroup> getInstructionGroups() {
        return instructionGroups;
    }

    public void setInstructionGroups(List<InstructionGroup> instructionGroups) {
        this.instructionGroups = instructionGroups;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
