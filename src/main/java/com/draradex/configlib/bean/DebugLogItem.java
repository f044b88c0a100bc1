package com.draradex.configlib.bean;

/**
 * One entry of the in-memory debug log: a frame sent (isSend) or received, with its time.
 */
public class DebugLogItem {

    private int index;
    private String date;
    private String content;
    private String type;
    private boolean isSend;

    /**
     * All fields are fixed here and there are no setters. The date is kept as the text the caller
     * formatted.
     */
    public DebugLogItem(int index, String date, String content, String type, boolean isSend) {
        this.index = index;
        this.date = date;
        this.content = content;
        this.type = type;
        this.isSend = isSend;
    }

    public int getIndex() {
        return index;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public boolean isSend() {
        return isSend;
    }
}
