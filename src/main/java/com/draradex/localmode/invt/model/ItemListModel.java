/*
 * Builds the directory and item tree for the item list from a JSON asset and reports the results
 * to the presenter callback. getDirectoryList parses the asset and keeps the tree in
 * directoryList. getItemList only indexes into that kept tree, so it must follow a
 * getDirectoryList call. Directory names, titles and option labels take the CN or EN field
 * depending on the app language. A JSON error in any directory or item discards the whole tree and
 * yields null.
 */
package com.draradex.localmode.invt.model;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.localmode.invt.constant.ParserRuleConsts.ParserRules;
import com.draradex.localmode.invt.constant.ValueTypeConsts.ValueTypes;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmodelibrary.util.FileUtil;
import com.draradex.localmodelibrary.util.JSONUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.draradex.localmode.invt.constant.ParserRuleConsts.ACSII;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.INT16;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.INT32;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.UINT16;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.UINT32;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.NORMAL;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.OPTION;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.TIME;

/**
 * Item list model
 */

public final class ItemListModel {
    /**
     * Presenter side that receives every success or error; when it is null, both public methods
     * return without doing anything.
     */
    private ItemListContract.IItemListModel modelCallback;
    /**
     * Tree from the last getDirectoryList call. It is replaced on each call and is null until then
     * or after a failed parse.
     */
    private List<Directory> directoryList;

    public ItemListModel(ItemListContract.IItemListModel modelCallback) {
        this.modelCallback = modelCallback;
    }

    /**
     * Get directory list
     */
    public void getDirectoryList(Context context, String resName) {
        // Without a context or a callback the call silently does nothing.
        if (context == null || modelCallback == null)
            return;
        // Stored even when it is null, so a later getItemList always indexes the result of the
        // latest parse.
        directoryList = getResourceData(context, resName);
        if (!TextUtil.isEmpty(directoryList))
            modelCallback.getDirectoryListSuccess(directoryList);
        else
            modelCallback.getDirectoryListError();
    }

    /**
     * Get item list
     */
    public void getItemList(int index) {
        if (modelCallback == null)
            return;
        // The index is a position in the stored list, the same number passed as the first
        // Directory constructor argument during parsing.
        List<Item> itemList = directoryList.get(index).getItems();
        if (!TextUtil.isEmpty(itemList))
            modelCallback.getItemListSuccess(itemList);
        else
            modelCallback.getItemListError();
    }

    /**
     * Parsing resources data
     */
    private List<Directory> getResourceData(Context context, String resName) {
        // The language is read once per parse; anything other than "zh" selects the English
        // fields.
        boolean isChinese = "zh".equals(AppUtils.getLan(context));
        String resData = FileUtil.readTxtFromAssets(context, resName);
        if (TextUtil.isEmpty(resData))
            return null;

        List<Directory> directoryList = new ArrayList<>();
        try {
            JSONArray directoryListData = new JSONArray(resData);
            int area = directoryListData.length();
            for (int i = 0; i < area; i++) {
                JSONObject directoryData = directoryListData.getJSONObject(i);
                // The directory's number is its array position, so reordering the JSON changes the
                // indexes getItemList expects.
                Directory directory = new Directory(i, JSONUtil.getString(directoryData,
                        isChinese ? "directoryCN" : "directoryEN"));
                List<Item> itemList = new ArrayList<>();
                // Every directory object needs an items array; a missing one throws JSONException
                // and discards the whole tree.
                JSONArray items = directoryData.getJSONArray("items");
                int length = items.length();
                for (int j = 0; j < length; j++) {
                    JSONObject item = items.getJSONObject(j);
                    // An item's index is its position within its own directory, so it restarts at
                    // 0 for each directory.
                    itemList.add(new Item.Builder().index(j)
                            .title(JSONUtil.getString(item, isChinese ? "titleCN" : "titleEN"))
                            .register(getRegister(item))
                            .parserRule(getParserRule(item))
                            .ratio(JSONUtil.getDouble(item, "ratio"))
                            .valueType(getValueType(item))
                            .options(getOptions(context, JSONUtil.getJSONArray(item, "options")))
                            .valueRanges(getValueRanges(item))
                            .unit(JSONUtil.getString(item, "unit"))
                            .build());
                }
                directory.setItems(itemList);
                directoryList.add(directory);
            }
        } catch (JSONException e) {
            // Any malformed entry aborts the whole parse, so a partial tree is never returned.
            e.printStackTrace();
            return null;
        }
        return directoryList;
    }

    /**
     * Get register
     */
    private Register getRegister(JSONObject jsonObject) {
        return new Register(JSONUtil.getInt(jsonObject, "startAddress"),
                JSONUtil.getInt(jsonObject, "endAddress"));
    }


    /**
     * Get parser rule
     */
    private @ParserRules
    int getParserRule(JSONObject jsonObject) {
        String rule = JSONUtil.getString(jsonObject, "parserRule");
        // Names match case-insensitively, and an unknown or absent rule falls back to UINT16.
        if ("ACSII".equalsIgnoreCase(rule))
            return ACSII;
        else if ("Uint16".equalsIgnoreCase(rule))
            return UINT16;
        else if ("Int16".equalsIgnoreCase(rule))
            return INT16;
        else if ("Uint32".equalsIgnoreCase(rule))
            return UINT32;
        else if ("Int32".equalsIgnoreCase(rule))
            return INT32;
        else
            return UINT16;
    }

    /**
     * Get value type
     */
    private @ValueTypes
    int getValueType(JSONObject jsonObject) {
        String type = JSONUtil.getString(jsonObject, "valueType");
        // Matching ignores case, and any string that matches none of the three names yields
        // NORMAL, the same result as the first branch.
        if ("Noraml".equalsIgnoreCase(type))
            return NORMAL;
        else if ("Option".equalsIgnoreCase(type))
            return OPTION;
        else if ("Time".equalsIgnoreCase(type))
            return TIME;
        else
            return NORMAL;
    }

    /**
     * Get option
     */
    private SparseArray<String> getOptions(Context context, JSONArray jsonArray) {
        // Options are keyed by the integer the device returns, so the read model can look up a
        // label straight from the decoded value.
        boolean isChinese = "zh".equals(AppUtils.getLan(context));
        SparseArray<String> options = new SparseArray<>();
        // A null array gives null options rather than an empty SparseArray.
        if (jsonArray == null)
            return null;
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject option = jsonArray.getJSONObject(i);
                // A repeated key keeps the label of its last entry, because SparseArray.put
                // replaces the earlier value. A missing key throws and nulls all of the item's
                // options.
                options.put(option.getInt("key"), JSONUtil
                        .getString(option, isChinese ? "valueCN" : "valueEN"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return options;
    }

    /**
     * Get value range
     */
    private List<ValueRange> getValueRanges(JSONObject jsonObject) {
        List<ValueRange> valueRanges = new ArrayList<>();
        try {
            // A missing valueRanges array throws JSONException, so the item gets null ranges
            // instead of an empty list.
            JSONArray valueRangesArray = jsonObject.getJSONArray("valueRanges");
            int length = valueRangesArray.length();
            for (int i = 0; i < length; i++) {
                // Each entry must be two numbers joined by a tilde: "0~100" becomes a range from
                // 0.0 to 100.0.
                String[] range = valueRangesArray.getString(i).split("~");
                ValueRange valueRange = new ValueRange(Double.parseDouble(range[0]),
                        Double.parseDouble(range[1]));
                valueRanges.add(valueRange);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return valueRanges;
    }
}
