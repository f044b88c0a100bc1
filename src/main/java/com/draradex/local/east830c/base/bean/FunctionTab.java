package com.draradex.local.east830c.base.bean;

import androidx.fragment.app.Fragment;

/**
 * Describes one tab: the icon and title colour for each selection state, plus the fragment it
 * shows.
 */
public class FunctionTab {
    /**
     * Static and shared by every instance. Each constructor call increments it, and the new tab
     * keeps the resulting value as its own id.
     */
    private static int id = 0;

    private final int tabId;

    private int resIconEnable;
    private int resIconDisable;
    private String title;
    private int titleColorEnable;
    private int titleColorDisable;

    private Fragment contentView;

    private boolean selected;

    public FunctionTab(int resIconEnable, int resIconDisable, String title, int titleColorEnable,
                       int titleColorDisable, Fragment contentView) {
        // Increments the shared counter and keeps its value as this tab's own id.
        setId();
        this.tabId = id;

        this.resIconEnable = resIconEnable;
        this.resIconDisable = resIconDisable;
        this.title = title;
        this.titleColorEnable = titleColorEnable;
        this.titleColorDisable = titleColorDisable;

        this.contentView = contentView;
    }

    /**
     * Returns the id assigned to this tab when it was created, which tells two tabs apart.
     */
    public int getId() {
        return tabId;
    }

    private static void setId() {
        id++;
    }

    public int getResIconEnable() {
        return resIconEnable;
    }

    public void setResIconEnable(int resIconEnable) {
        this.resIconEnable = resIconEnable;
    }

    public int getResIconDisable() {
        return resIconDisable;
    }

    public void setResIconDisable(int resIconDisable) {
        this.resIconDisable = resIconDisable;
    }

    /**
     * Returns the enabled icon while selected and the disabled icon otherwise, so call setSelected
     * first.
     */
    public int getResIcon() {
        return selected == true ? resIconEnable : resIconDisable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColorEnable() {
        return titleColorEnable;
    }

    public void setTitleColorEnable(int titleColorEnable) {
        this.titleColorEnable = titleColorEnable;
    }

    /**
     * Picks the title colour by selection state, in the same way getResIcon picks the icon.
     */
    public int getTitleColor() {
        return selected == true ? titleColorEnable : titleColorDisable;
    }

    public int getTitleColorDisable() {
        return titleColorDisable;
    }

    public void setTitleColorDisable(int titleColorDisable) {
        this.titleColorDisable = titleColorDisable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Fragment getContentView() {
        return contentView;
    }
}
