/*
 * Builds a two-level tree of settings items from a JSON array stored in the app's assets. Each
 * top-level object becomes a directory item, and its "items" become its children. The app language
 * chooses between the ZH and EN keys for titles and option labels. inverterCategories, together
 * with the directory and child index, picks which item subclass each child is created as. A
 * missing or malformed required field throws a JSONException that discards the whole tree.
 */
package com.draradex.local.syw.c802.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.syw.base.constant.InteractionConsts;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.InputRange;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.FileUtils;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;
import com.draradex.local.syw.c802.model.bean.item.SpecificationsChildItem;
import com.draradex.local.syw.c802.model.bean.item.VersionItem;
import com.draradex.local.syw.c802.model.bean.item.WorkingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceConsts {

    /**
     * Reads the item directory from a JSON file in the assets.
     */
    public static List<BaseItem> getResource(Context context, String fileName, int inverterCategories) {
        // Null, not an empty list, is returned for a null context or empty file name, and also
        // when parsing fails.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        List<BaseItem> resourceList = new ArrayList<>();

        String lan = AppUtils.getLan(context);
        // Only a language code of exactly "zh" selects the Chinese keys; every other language
        // reads the EN keys.
        boolean isZH = "zh".equals(lan);

        String str = FileUtils.readTxtFromAssets(context, fileName);

        try {
            JSONArray jsonArray = new JSONArray(str);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The array index becomes the directory's id, which getDirectoryItem compares
                // against fixed directory numbers.
                BaseItem item = getDirectoryItem(i, jsonObject, inverterCategories, isZH);
                resourceList.add(item);
            }

            return resourceList;

        } catch (JSONException e) {
            // A parse error anywhere, even in a single child, drops the items already built and
            // returns null.
            return null;
        }
    }

    private static BaseItem getDirectoryItem(int id, JSONObject jsonObject, int inverterCategories, boolean isZH) throws JSONException {
        BaseItem firstItem = new BaseItem();
        firstItem.setId(id);

        String title = jsonObject.getString(isZH ? "directoryZH" : "directoryEN");
        firstItem.setTitle(title);

        JSONArray childArray = jsonObject.getJSONArray("items");

        int length = childArray.length();
        for (int i = 0; i < length; i++) {
            // A plain BaseItem is kept for every category and directory not matched below.
            BaseItem secondItem = new BaseItem();

            // For type 2, items 2 and 3 of directory 0 and items 2, 3 and 4 of directory 1
            // are shown as version items.
            if (inverterCategories == 1) {
                // For category 1, every child of directory 1 is an InverterSafetyItem and every
                // child of directory 3 a WorkingMode.
                if (id == 1) {
                    secondItem = new InverterSafetyItem();
                } else if (id == 3) {
                    secondItem = new WorkingMode();
                }

            } else if (inverterCategories == 2) {
                // && binds tighter than ||, so this reads as (directory 0 and child 2 or 3) or
                // (directory 1 and child 2, 3 or 4); directory 1 child 4 becomes a VersionItem,
                // while directory 0 child 4 does not.
                if (id == 0 && (i == 2 || i == 3) || id == 1 && (i == 2 || i == 3 || i == 4)) {
                    secondItem = new VersionItem();
                }

            } else if (inverterCategories == 3) {
                // For category 3, every child of directory 1 is a SpecificationsChildItem.
                if (id == 1) {
                    secondItem = new SpecificationsChildItem();
                }
            }

            JSONObject object = childArray.getJSONObject(i);
            // The chosen instance is filled in place by getSecondaryItem, which returns that same
            // object.
            BaseItem item = getSecondaryItem(i, object, inverterCategories, isZH, secondItem);

            firstItem.getChildItemList().add(item);
        }

        return firstItem;
    }

    private static BaseItem getSecondaryItem(int id, JSONObject jsonObject, int inverterCategories, boolean isZH, BaseItem secondItem) throws JSONException {
        // The child's id is its index within its directory's items array, so ids restart at 0 in
        // each directory.
        secondItem.setId(id);

        String title = jsonObject.getString(isZH ? "titleZH" : "titleEN");
        secondItem.setTitle(title);

        // The title, registers, interactionType, parserRule, ratio and unit are required:
        // getString, getJSONArray, getInt and getDouble throw JSONException when a key is missing
        // or has the wrong type.
        JSONArray registers = jsonObject.getJSONArray("registers");
        secondItem.setRegisters(getReisters(registers));

        int interactionType = jsonObject.getInt("interactionType");
        secondItem.setInteractionType(interactionType);

        int parserRule = jsonObject.getInt("parserRule");
        secondItem.setParserRule(parserRule);

        if (interactionType == InteractionConsts.INPUT) {
            // inputRanges is optional for input items; without it no input ranges are set here.
            if (jsonObject.has("inputRanges")) {
                JSONArray inputRanges = jsonObject.getJSONArray("inputRanges");
                secondItem.setInputRanges(getInputRanges(inputRanges));
            }

        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE || interactionType == InteractionConsts.MULTIPLE_CHOICE || interactionType == InteractionConsts.SWITCH) {

            // optionRanges is required for individual choice, multiple choice and switch items;
            // other interaction types get neither kind of range.
            JSONArray optionRanges = jsonObject.getJSONArray("optionRanges");
            secondItem.setOptionRanges(getOptionRanges(optionRanges, isZH));
        }

        double ratio = jsonObject.getDouble("ratio");
        secondItem.setRatio(ratio);

        String unit = jsonObject.getString("unit");
        secondItem.setUnit(unit);

        return secondItem;

    }

    private static List<Register> getReisters(JSONArray array) throws JSONException {
        List<Register> result = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            String registerStr = array.getString(i);
            // Each entry is read as a string and wrapped, keeping the JSON order.
            Register register = new Register(registerStr);
            result.add(register);
        }
        return result;
    }


    private static List<InputRange> getInputRanges(JSONArray jsonArray) throws JSONException {
        List<InputRange> inputRanges = new ArrayList<>();
        int length = jsonArray.length();
        for (int j = 0; j < length; j++) {
            JSONObject rangeJSONObject = jsonArray.getJSONObject(j);
            double min = rangeJSONObject.getDouble("min");
            double max = rangeJSONObject.getDouble("max");
            // Each range object must supply both min and max as numbers.
            InputRange inputRange = new InputRange(min, max);

            inputRanges.add(inputRange);
        }

        return inputRanges;
    }

    private static SparseArray<String> getOptionRanges(JSONArray jsonArray, boolean isZH) throws JSONException {
        SparseArray<String> optionRanges = new SparseArray<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rangeJSONObject = jsonArray.getJSONObject(i);
            int key = rangeJSONObject.getInt("key");
            String value = rangeJSONObject.getString(isZH ? "valueZH" : "valueEN");
            // SparseArray.put replaces an existing key, so a repeated key keeps the label of its
            // last entry.
            optionRanges.put(key, value);
        }

        return optionRanges;
    }

}
