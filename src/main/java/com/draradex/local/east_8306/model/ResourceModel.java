/*
 * Builds the directory list from a JSON asset, either the real-time file or the parameter file,
 * and passes it to the callback. Each directory is read with Gson. Each of its items is then
 * parsed again on its own and written back by position. Fixed positions are parsed as ErrorTime or
 * SystemTime instead of BaseItem. A JSONException only prints a stack trace, and the callback is
 * then not called.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;

import com.google.gson.Gson;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.east_8306.contract.ResourceContract;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.model.bean.resource.ErrorTime;
import com.draradex.local.east_8306.model.bean.resource.SystemTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录列表的M
 *
 */
public class ResourceModel {

    /**
     * 文件名--实时值
     */
    private static final String REAL_TIME = "8306_realtime.txt";
    /**
     * 文件名--参数列表
     */
    private static final String PARAMS = "8306_params.txt";

    private Context mContext;

    public ResourceModel(Context context) {
        mContext = context;
    }

    public void getDirectoryList(boolean isRealTime, ResourceContract.IModel model) {

        if (model == null) {
            return;
        }

        try {
            model.onDirectoryList(parsing(isRealTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<BaseItem> parsing(boolean isRealTime) throws JSONException {

        List<BaseItem> directoryList = new ArrayList<>();

        String fileName = isRealTime ? REAL_TIME : PARAMS;

        String content = FileUtils.readTxtFromAssets(mContext, fileName);

        JSONArray directoryJSONArray = new JSONArray(content);

        int directoryJSONArraySize = directoryJSONArray.length();

        for (int directoryIndex = 0; directoryIndex < directoryJSONArraySize; directoryIndex++) {

            JSONObject directoryJSON = directoryJSONArray.getJSONObject(directoryIndex);

            // Gson fills the directory's items list first, and the loop below replaces those
            // entries by index. The loop therefore relies on that list having an entry for every
            // position of the items array.
            Directory directory = new Gson().fromJson(directoryJSON.toString(), Directory.class);

            JSONArray itemJSONArray = directoryJSON.getJSONArray("items");

            int itemJSONArraySize = itemJSONArray.length();

            for (int itemIndex = 0; itemIndex < itemJSONArraySize; itemIndex++) {

                JSONObject item = itemJSONArray.getJSONObject(itemIndex);

                BaseItem obj = new Gson().fromJson(item.toString(), BaseItem.class);

                // Only the second item of the third real-time directory becomes ErrorTime, and
                // only the first item of the third parameter directory becomes SystemTime.
                // Reordering the asset files moves these types onto other items.
                if (isRealTime && directoryIndex == 2 && itemIndex == 1) {
                    obj = new Gson().fromJson(item.toString(), ErrorTime.class);
                } else if (!isRealTime && directoryIndex == 2 && itemIndex == 0) {
                    obj = new Gson().fromJson(item.toString(), SystemTime.class);
                }

                // The id is the item's position within its own directory, so ids repeat across
                // directories.
                obj.setId(itemIndex);

                directory.getItems().set(itemIndex, obj);
            }

            directoryList.add(directory);
        }

        return directoryList;
    }

}
