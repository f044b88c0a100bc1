/*
 * Loads the directory list for either the real-time screen or the parameters screen from a JSON
 * asset file and passes it to a callback. parsing reads the file and turns each array entry into a
 * Directory with Gson. It then parses each item of that entry again on its own, so that two fixed
 * positions can get a more specific item class. The result goes to onDirectoryList on the calling
 * thread.
 */
package com.draradex.local.east830c.model;

import android.content.Context;

import com.google.gson.Gson;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.east830c.contract.ResourceContract;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.model.bean.resource.ErrorTime;
import com.draradex.local.east830c.model.bean.resource.SystemTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceModel {

    private static final String REAL_TIME = "830c_realtime.txt";
    private static final String PARAMS = "830c_params.txt";

    private Context mContext;

    public ResourceModel(Context context) {
        mContext = context;
    }

    public void getDirectoryList(boolean isRealTime, ResourceContract.IModel modelCallback) {
        if (modelCallback == null) {
            return;
        }
        // A malformed file is only logged. The callback is then never called, so the caller
        // receives neither a list nor an error.
        try {
            List<BaseItem> directories = parsing(isRealTime);
            modelCallback.onDirectoryList(directories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<BaseItem> parsing(boolean isRealTime) throws JSONException {
        List<BaseItem> directories = new ArrayList<>();
        String jsonString = FileUtils.readTxtFromAssets(mContext, (isRealTime ? REAL_TIME : PARAMS));
        JSONArray directoriesJSONArray = new JSONArray(jsonString);
        for (int index = 0; index < directoriesJSONArray.length(); index++) {
            JSONObject itemToJSONObject = directoriesJSONArray.getJSONObject(index);
            Directory directory = new Gson().fromJson(itemToJSONObject.toString(), Directory.class);

            JSONArray itemsJSONArray = itemToJSONObject.getJSONArray("items");
            for (int itemIndex = 0; itemIndex < itemsJSONArray.length(); itemIndex++) {
                JSONObject itemJSONObject = itemsJSONArray.getJSONObject(itemIndex);
                BaseItem item = new Gson().fromJson(itemJSONObject.toString(), BaseItem.class);
                // The class is chosen by position. In the real-time file, the second item of the
                // third directory becomes ErrorTime; in the params file, the first item of the
                // third directory becomes SystemTime. Reordering the JSON changes which items get
                // these classes.
                if ((isRealTime && index == 2 && itemIndex == 1)) {
                    item = new Gson().fromJson(itemJSONObject.toString(), ErrorTime.class);
                } else if ((!isRealTime && index == 2 && itemIndex == 0)) {
                    item = new Gson().fromJson(itemJSONObject.toString(), SystemTime.class);
                }
                // An id is the item's position within its own directory, so ids repeat across
                // directories. set replaces the Gson-built item at the same position, which relies
                // on the directory's items list already holding one entry per element of the items
                // array.
                item.setId(itemIndex);
                directory.getItems().set(itemIndex, item);
            }
            directories.add(directory);
        }
        return directories;
    }

}
