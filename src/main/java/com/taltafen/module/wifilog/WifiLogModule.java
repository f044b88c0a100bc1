/*
 * Exposes records stored by LoggerDao to React Native JavaScript as the native module
 * "WifiLogModule". readLog loads up to a given number of records, turns each bean into a map by
 * reflection and resolves the promise with an array of those maps. removeLog turns a JavaScript
 * list of ids into integers and deletes the matching rows. Both methods get the DAO from the
 * context kept by the constructor.
 */
package com.taltafen.module.wifilog;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.draradex.commonutil.javautil.ReflectUtil;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WifiLogModule extends ReactContextBaseJavaModule {

    private Context context;

    public WifiLogModule(ReactApplicationContext context) {
        super(context);

        this.context = context;
    }

    @Override
    public String getName() {
        return "WifiLogModule";
    }

    @ReactMethod
    public void readLog(int count, Promise promise) {
        LoggerDao dao = LoggerDao.getInStance(this.context);
        List<LoggerBean> records = dao.getRecordWithLimit(count);
        // convert to json object array
        WritableArray results = Arguments.createArray();
        for (LoggerBean record : records) {
            // ReflectUtil.toMap builds a map from the bean, and makeNativeMap copies it into a
            // bridge map; the raw Map cast lets that result be passed to makeNativeMap.
            results.pushMap(Arguments.makeNativeMap((Map) ReflectUtil.toMap(record)));
        }

        promise.resolve(results);
    }

    @ReactMethod
    public void removeLog(ReadableArray arrays, Promise promise) {
        // Ids arrive from JS as numbers (as readLog gives them) or as strings.
        ArrayList<Object> list = arrays.toArrayList();

        // Entries that cannot be read as an integer are dropped, so this list may be shorter than
        // the input or empty.
        List<Object> ids = new ArrayList<>(arrays.size());
        for (int i = 0; i < list.size(); i++) {
            try {
                Object item = list.get(i);
                // Numbers are truncated, so 7.0 and 7.9 both become 7; the string "12" becomes 12;
                // "abc" or a null entry makes parseInt throw NumberFormatException and is skipped.
                int id = item instanceof Number ? ((Number) item).intValue() : Integer.parseInt((String) item);
                ids.add(id);
            } catch (NumberFormatException e) {
                continue;
            }

        }

        LoggerDao dao = LoggerDao.getInStance(this.context);
        try {
            // Any exception from the delete rejects the promise instead of reaching the bridge.
            dao.deleteWhereIn("id", ids);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
