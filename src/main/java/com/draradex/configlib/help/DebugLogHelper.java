/*
 * Keeps an in-memory, size-capped list of debug log entries behind one shared instance, recording
 * sent and reply messages only while debug mode is on. Each insert fills blank content with "--"
 * and a blank type with "AP", trims the oldest entry when the list is over the cap, stamps the
 * current time to the millisecond, and can skip an entry that equals the last one. Callers read
 * the live list through getDebugLogItemList and empty it with clearDebugLog.
 */
package com.draradex.configlib.help;

import android.text.TextUtils;

import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.bean.DebugLogItem;
import com.draradex.configlib.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DebugLogHelper {
    private ConfigParam configParam;

    /**
     * Off by default, so every insert method returns at once until setIsDebug(true) is called;
     * reading and clearing still work while it is off.
     */
    private boolean isDebug = false;

    private int logMaxSize = 1000;

    private List<DebugLogItem> itemList = new ArrayList<>();

    /**
     * volatile pairs with the double-checked lock in getInstance so other threads see a fully
     * built instance.
     */
    private volatile static DebugLogHelper instance;

    private DebugLogHelper() {

    }

    public static DebugLogHelper getInstance() {
        if (instance == null) {
            synchronized (DebugLogHelper.class) {
                if (instance == null) {
                    instance = new DebugLogHelper();
                }
            }
        }
        return instance;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 设置Log最大数量
     *
     * @param maxSize 小于10时使用1000
     */
    public void setLogMaxSize(int maxSize) {
        // Example: 5 becomes 1000, 10 stays 10, and 2000 stays 2000.
        this.logMaxSize = maxSize < 10 ? 1000 : maxSize;
    }

    public void insertSendLogItem(String sendContent) {
        insertSendLogItem(sendContent, "AP");
    }

    public void insertSendLogItem(String sendContent, String type) {
        insertSendLogItem(sendContent, type, true);
    }

    public void insertSendLogItem(String sendContent, boolean isDuplicate) {
        insertSendLogItem(sendContent, "AP", isDuplicate);
    }

    /**
     * With isDuplicate true, an entry whose type and content both equal the last entry's is
     * dropped, so "AP","ok" twice in a row is stored once, while "AP" then "BT" with the same text
     * is stored twice; false always appends. It passes true as the last DebugLogItem argument,
     * where the reply inserts pass false.
     */
    public void insertSendLogItem(String sendContent, String type, boolean isDuplicate) {
        if (!isDebug()) {
            return;
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        sendContent = TextUtils.isEmpty(sendContent) ? "--" : sendContent;
        type = TextUtils.isEmpty(type) ? "AP" : type;
        // Only one oldest entry goes, and only once the size exceeds the cap, so the list settles
        // at logMaxSize + 1: with a cap of 1000, 1001 entries drop to 1000 and the add brings the
        // list back to 1001.
        if (itemList.size() > logMaxSize) {
            itemList.remove(0);
        }
        String dateStr = DateTimeUtil.getCurrentDateStr("yyyy-MM-dd HH:mm:ss.SSS");
        boolean isAdd;
        if (!isDuplicate || itemList.size() <= 0) {
            isAdd = true;
        } else {
            DebugLogItem item = null;
            try {
                item = itemList.get(itemList.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAdd = item == null || !type.equals(item.getType()) || !sendContent.equals(item.getContent());
        }
        if (isAdd) {
            // The first argument is the size before adding, which is the new entry's index in the
            // list.
            DebugLogItem item = new DebugLogItem(itemList.size(), dateStr, sendContent, type, true);
            itemList.add(item);
        }
    }

    public void insertReplyLogItem(String replyContent) {
        insertReplyLogItem(replyContent, "AP");
    }

    public void insertReplyLogItem(String replyContent, String type) {
        insertReplyLogItem(replyContent, type, true);
    }

    public void insertReplyLogItem(String replyContent, String type, boolean isDuplicate) {
        if (!isDebug()) {
            return;
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        replyContent = TextUtils.isEmpty(replyContent) ? "--" : replyContent;
        type = TextUtils.isEmpty(type) ? "AP" : type;
        if (itemList.size() > logMaxSize) {
            itemList.remove(0);
        }
        String dateStr = DateTimeUtil.getCurrentDateStr("yyyy-MM-dd HH:mm:ss.SSS");
        boolean isAdd;
        if (!isDuplicate || itemList.size() <= 0) {
            isAdd = true;
        } else {
            DebugLogItem item = itemList.get(itemList.size() - 1);
            isAdd = !type.equals(item.getType()) || !replyContent.equals(item.getContent());
        }
        if (isAdd) {
            DebugLogItem item = new DebugLogItem(itemList.size(), dateStr, replyContent, type, false);
            itemList.add(item);
        }
    }

    public void insertDebugLogItem(DebugLogItem debugLogItem) {
        if (!isDebug()) {
            return;
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (itemList.size() > logMaxSize) {
            // Unlike the send and reply inserts, going over the cap here empties the whole list
            // before the add.
            clearDebugLog();
        }
        if (debugLogItem != null) {
            itemList.add(debugLogItem);
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller and later inserts both show
     * through it.
     */
    public List<DebugLogItem> getDebugLogItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    public void clearDebugLog() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.clear();
    }
}
