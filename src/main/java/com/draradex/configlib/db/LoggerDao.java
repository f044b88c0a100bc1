/*
 * Provides one process-wide DbDao for LoggerBean rows keyed by Integer ids.
 */
package com.draradex.configlib.db;

import android.content.Context;

import com.draradex.configlib.bean.LoggerBean;

public class LoggerDao extends DbDao<LoggerBean, Integer> {
    private static volatile LoggerDao mInstance;

    private LoggerDao(Context context, Class<LoggerBean> cls) {
        super(context, cls);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the context is used
     * only on that first call.
     */
    public static LoggerDao getInStance(Context context) {
        if (mInstance == null) {
            synchronized (LoggerDao.class) {
                if (mInstance == null) {
                    mInstance = new LoggerDao(context, LoggerBean.class);
                }
            }
        }
        return mInstance;
    }
}
