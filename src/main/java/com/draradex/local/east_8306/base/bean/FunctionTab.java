/*
 * Holds one tab's icons, title colours and content Fragment, with a selected flag that decides
 * which icon and colour are handed out. When each instance is built it takes a number from a
 * static counter shared by all tabs. That number is kept in tabId and returned by getId.
 */
package com.draradex.local.east_8306.base.bean;

import androidx.fragment.app.Fragment;

public class FunctionTab {

    private int resIconEnable;
    private int resIconDisable;
    private String title;
    private int titleColorEnable;
    private int titleColorDisable;
    private Fragment contentView;
    private boolean selected;
    private final int tabId;

    /**
     * setId runs before the counter is copied, so numbering starts at 1: the first tab built gets
     * 1 and the second gets 2. This class never resets the counter, so numbers only rise.
     */
    public FunctionTab(int resIconEnable, int resIconDisable, String title, int titleColorEnable,
                       int titleColorDisable, Fragment contentView) {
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
     * Returns the per-tab value taken from the static counter when this tab was built.
     */
    public int getId() {
        return tabId;
    }

    /**
     * Shared by every FunctionTab; it holds the number given to the most recently built tab.
     */
    private static int id = 0;
    private static void setId() {
        FunctionTab.id++;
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
     * Returns the enabled icon while selected and the disabled one otherwise. getTitleColor
     * follows the same flag, so setSelected alone switches both.
     */
    public int getResIcon() {
        if (selected) {
            return resIconEnable;
        } else {
            return resIconDisable;
        }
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

    public int getTitleColor() {
        if (selected) {
            return titleColorEnable;
        } else {
            return titleColorDisable;
        }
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
