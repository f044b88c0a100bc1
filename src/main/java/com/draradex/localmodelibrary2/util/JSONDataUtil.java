/*
 * Turns a JSON template string into a list of Directory objects, each holding Items built from its
 * "items" array. getData walks directories and then their items, reading "ZH" or "EN" keys by the
 * isCH flag and falling back to the unsuffixed key when the localized value is empty. Each item
 * gets a Register list from its "registers" integers and a ValueInfo whose ranges depend on
 * "interactionType". Task runs getData inside an AsyncTask. All reads go through JSONUtil, so
 * missing fields become null, 0 or 0.0 rather than exceptions.
 */
package com.draradex.localmodelibrary2.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.constant.InteractionConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONDataUtil {
    public void getJSONData(Context context,final String fileName){
    }


    private class Task extends AsyncTask<String,String,List<Directory>>{

        private String json;
        private boolean isCH;

        /**
         * json and isCH are fixed here; doInBackground ignores the params passed to execute.
         */
        public Task(String json, boolean isCH) {
            this.json = json;
            this.isCH = isCH;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Directory> doInBackground(String... params) {
            return getData(json,isCH);
        }

        @Override
        protected void onPostExecute(List<Directory> directories) {
            super.onPostExecute(directories);
        }

        //初步格式化数据（把json格式化为对象）
    private List<Directory> getData(String json,boolean isCH){
            // The whole result is null when the text is empty, is not a JSON array, or has any
            // top-level element that is not an object.
            if (TextUtil.isEmpty(json)) {
                return null;
            }
            JSONArray jsonArray = JSONUtil.getJSONArray(json);//获取模板中的全部内容
            if (jsonArray == null) {
                return null;
            }
            List<Directory> directoryList = new ArrayList<>();//最终返回的list
            Directory directory;
            String key;
            int jsonLength = jsonArray.length();
            for (int i = 0; i < jsonLength; i++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, i);//获取第I个数据
                if (jsonObject == null) {
                    return null;
                }
                key = isCH ? "directoryZH" : "directoryEN";
                String directoryName = JSONUtil.getString(jsonObject, key);//先从目录ZH或者EN获取值
                if (TextUtil.isEmpty(directoryName)) {
                    directoryName = JSONUtil.getString(jsonObject, "directory");//再从目录中获取值值
                }
                // Directory ids are array positions, so the third entry gets id 2; items below use
                // their position j the same way.
                directory = new Directory(i,directoryName);//实例化一个目录对象，并设置相关属性
                JSONArray itemsArray = JSONUtil.getJSONArray(jsonObject, "items");//获取每个目录中的items内容
                // A directory with no "items" array ends the outer loop: it and every later
                // directory are left out, and the list built so far is returned.
                if (itemsArray == null) {
                    break;
                }
                List<Item> itemList = new ArrayList<>();//记录每个目录下所有items的item
                Item item;
                int itemsLength = itemsArray.length();
                for (int j = 0; j < itemsLength; j++) {
                    JSONObject itemObject = JSONUtil.getJSONObject(itemsArray, j);//获取第j个item的内容
                    // A non-object item stops reading this directory's items, but the directory is
                    // still added with the items read before it.
                    if (itemObject == null) {
                        break;
                    }

                    key = isCH ? "titleZH" : "titleEN";
                    String itemTitle = JSONUtil.getString(itemObject, key);//获取第j个item的ChTitle
                    if (TextUtil.isEmpty(itemTitle)) {
                        itemTitle = JSONUtil.getString(itemObject, "title");//如果没找到那就获取item的Title
                    }

                    item = new Item(j,itemTitle);//实例化item对象,并设置相关属性
                    item.setRegisters(getRegisters(itemObject));
                    item.setValueInfo(getValueInfo(itemObject,isCH));
                    itemList.add(item);
                }
                directory.setItemList(itemList);
                directoryList.add(directory);
            }
            return directoryList;
        }
    }

    //获取寄存器
    private static List<Register> getRegisters(JSONObject itemObject) {
        List<Register> registers = new ArrayList<>();
        JSONArray jsonArray = JSONUtil.getJSONArray(itemObject, "registers");
        // When "registers" is missing, jsonArray is null and the list stays empty.
        if (jsonArray == null) {
            return registers;
        }
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            // Each element is read with JSONUtil.getInt, so a non-integer element becomes register
            // 0.
            Register register = new Register(JSONUtil.getInt(jsonArray, i));
            registers.add(register);
        }
        return registers;
    }

    private static ValueInfo getValueInfo(JSONObject jsonObject,boolean isValueCH) {
        int interactionType = JSONUtil.getInt(jsonObject, "interactionType");
        // Only NORMAL, INDIVIDUAL_CHOICE and MULTIPLE_CHOICE set ranges; any other type leaves
        // them null, and a missing "interactionType" reads as 0.
        List<Range> ranges = null;
        switch (interactionType) {
            case InteractionConsts.NORMAL:
                ranges = getInputRanges(jsonObject);
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE:
                ranges = getOptionRange(jsonObject,isValueCH);
                break;
        }
        ValueInfo valueInfo = new ValueInfo();
        valueInfo.setInteractionType(interactionType);
        // A missing "parserRule" or "ratio" reads as 0 or 0.0, and a missing "unit" reads as null.
        valueInfo.setParserRule(JSONUtil.getInt(jsonObject, "parserRule"));
        valueInfo.setRatio(JSONUtil.getDouble(jsonObject, "ratio"));
        valueInfo.setRanges(ranges);
        valueInfo.setUnit(JSONUtil.getString(jsonObject, "unit"));
        return valueInfo;
    }

    private static List<Range> getInputRanges(JSONObject itemObject) {
        JSONArray inputRangeArray = JSONUtil.getJSONArray(itemObject, "inputRanges");
        if (inputRangeArray == null) {
            return null;
        }
        List<Range> ranges = new ArrayList<>();
        InputRange range;
        // Each object becomes one InputRange from "min" and "max", with missing bounds reading as
        // 0.0; non-object entries are skipped.
        for (int i = 0, len = inputRangeArray.length(); i < len; i++) {
            JSONObject jsonObject = JSONUtil.getJSONObject(inputRangeArray, i);
            if (jsonObject == null) {
                continue;
            }
            range = new InputRange(JSONUtil.getDouble(jsonObject, "min"), JSONUtil.getDouble(jsonObject, "max"));
            ranges.add(range);
        }
        return ranges;
    }

    private static List<Range> getOptionRange(JSONObject itemObject,boolean isValueCH) {
        JSONArray optionRange = JSONUtil.getJSONArray(itemObject, "optionRanges");
        if (optionRange == null) {
            return null;
        }
        List<Range> ranges = new ArrayList<>();
        // All options share one SparseArray keyed by "key", so when the array exists the result
        // holds a single OptionRange. A repeated key keeps the later value, and a missing key
        // reads as 0.
        SparseArray<String> data = new SparseArray<>();
        String value;
        for (int i = 0; i < optionRange.length(); i++) {
            JSONObject jsonObject = JSONUtil.getJSONObject(optionRange, i);
            if (jsonObject == null) {
                continue;
            }

            value = JSONUtil.getString(jsonObject, isValueCH ? "valueZH" : "valueEN");
            if (TextUtil.isEmpty(value)) {
                value = JSONUtil.getString(jsonObject, "value");
            }
            data.put(JSONUtil.getInt(jsonObject, "key"), value);
        }
        OptionRange range = new OptionRange(data);
        ranges.add(range);
        return ranges;
    }
}
