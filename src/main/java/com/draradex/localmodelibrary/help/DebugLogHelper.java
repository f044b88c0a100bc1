/*
 * Keeps one shared, eagerly created in-memory list of debug log entries. Send and reply messages
 * are appended with their list position as the index and the current date, and an empty message is
 * stored as "--". insertDebugLogItem appends a ready-made entry, and clears the list first once it
 * has grown past the size limit; the send and reply inserts never check that limit.
 * getDebugLogItemList hands out the same list the insert methods change.
 */
package com.draradex.localmodelibrary.help;

import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.StringUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 调试日志辅助类
 */
public class DebugLogHelper {
    private static DebugLogHelper instance = new DebugLogHelper();

    private int logMaxSize = 1000;
    private List<DebuggingItem> itemList = new ArrayList<>();

    private DebugLogHelper() {
    }

    public static DebugLogHelper getInstance() {
        return instance;
    }

    public void setLogMaxSize(int logMaxSize) {
        // Values below 10 fall back to the default, so 5 becomes 1000 while 10 is kept.
        this.logMaxSize = logMaxSize < 10 ? 1000 : logMaxSize;
    }

    public void insertSendLogItem(String message) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // The current size becomes the new entry's index, so numbering restarts at 0 after a
        // clear; the final flag is true here and false in insertReplyLogItem, the only difference
        // between the two.
        itemList.add(new DebuggingItem(itemList.size(), StringUtil.getCurrentDate(), TextUtil.isEmpty(message) ? "--" : message, true));
    }

    public void insertReplyLogItem(String message) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.add(new DebuggingItem(itemList.size(), StringUtil.getCurrentDate(), TextUtil.isEmpty(message) ? "--" : message, false));
    }

    public void insertDebugLogItem(DebuggingItem item) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // The check runs before adding: with the default 1000 the list reaches 1001 entries, and
        // the next call empties it and leaves only the new item, or nothing if the item is null.
        if (itemList.size() > logMaxSize) {
            clearDebugLog();
        }
        if (item != null) {
            itemList.add(item);
        }
    }

    public List<DebuggingItem> getDebugLogItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // The live list itself is returned, so later inserts and clears show up in what the caller
        // holds.
        return itemList;
    }

    public void clearDebugLog() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.clear();
    }
}
