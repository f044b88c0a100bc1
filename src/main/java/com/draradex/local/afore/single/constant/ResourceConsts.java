/*
 * Loads a JSON asset describing a menu tree and turns it into BaseItem objects, titled in Chinese
 * when the app language is "zh" and in English otherwise. getResource filters the top-level
 * directories by a comma-separated password list. It then builds, for each kept directory, its
 * secondary items and, where present, their tertiary items. Tertiary items copy block and function
 * codes from their parent. A JSON error anywhere makes the whole result null, so partially built
 * trees are never returned.
 */
package com.draradex.local.afore.single.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.InputRange;
import com.draradex.local.afore.single.base.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceConsts {
    /**
     * Returns one empty BaseItem per directory whose password list contains the given password, so
     * only the size of the list carries information.
     */
    public static List<BaseItem> getResource4CheckAuthority(Context context, String resFileName, String password) {
        return getResource(context, resFileName, password, true);
    }

    /**
     * Returns null when context is null or the file name is empty, and also on any JSONException,
     * which discards directories already built.
     */
    public static List<BaseItem> getResource(Context context, String resFileName, String password, boolean checkAuthority) {
        if (context == null || TextUtils.isEmpty(resFileName)) {
            return null;
        }
        List<BaseItem> resource = new ArrayList<>();
        // Chosen once and passed down so every level reads the same titleZH or titleEN key.
        boolean isZh = "zh".equals(AppUtils.getLan(context));
        String resourceJson = FileUtils.readTxtFromAssets(context, resFileName);
        try {
            JSONArray resourceJsonArray = new JSONArray(resourceJson);
            int arrayLen = resourceJsonArray.length();
            for (int i = 0; i < arrayLen; i++) {
                JSONObject directoryJson = resourceJsonArray.getJSONObject(i);
                String temPassword = directoryJson.optString("password", "");
                // A directory is kept by default only when authority is not being checked. If both
                // passwords are non-empty, the directory is kept only on an exact match, e.g.
                // "a,b" with "b" passes and "a,b" with "c" fails.
                boolean allow = !checkAuthority;
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(temPassword)) {
                    String[] pwdArray = temPassword.split(",");
                    allow = false;
                    for (String pwd : pwdArray) {
                        if (password.equals(pwd)) {
                            allow = true;
                            break;
                        }
                    }
                }
                if (allow) {
                    // Authority checks need only a count, so no fields are parsed for kept
                    // directories.
                    if (checkAuthority) {
                        BaseItem item = new BaseItem();
                        resource.add(item);
                    } else {
                        resource.add(getDirectoryItem(i, directoryJson, isZh));
                    }
                }
            }
        } catch (JSONException e) {
            resource = null;
        }
        return resource;
    }

    /**
     * The id is the position in the full JSON array, so ids can skip numbers when earlier
     * directories were filtered out.
     */
    private static BaseItem getDirectoryItem(int index, JSONObject directoryJson, boolean isZh) throws JSONException {
        BaseItem directory = new BaseItem();
        directory.setId(index);
        directory.setTitle(directoryJson.getString(isZh ? "titleZH" : "titleEN"));
        directory.setNeedPre(directoryJson.optBoolean("isNeedPre", false));
        directory.setDebug(directoryJson.optBoolean("isDebug", false));
        if (directoryJson.has("items")) {
            JSONArray itemJsonArray = directoryJson.getJSONArray("items");
            int arrayLen = itemJsonArray.length();
            for (int i = 0; i < arrayLen; i++) {
                BaseItem secondaryItem = new BaseItem();
                directory.getChildItemList().add(getSecondaryItem(i, itemJsonArray.getJSONObject(i), isZh, secondaryItem));
            }
        }
        return directory;
    }

    /**
     * Fills the item passed in rather than creating one. Required keys read with get* throw and
     * make the whole resource load fail.
     */
    private static BaseItem getSecondaryItem(int index, JSONObject secondaryItemJson, boolean isZh, BaseItem secondaryItem) throws JSONException {
        secondaryItem.setId(index);
        secondaryItem.setTitle(secondaryItemJson.getString(isZh ? "titleZH" : "titleEN"));
        secondaryItem.setBlock(secondaryItemJson.getString("block"));
        secondaryItem.setFunctionCodeRead(secondaryItemJson.getString("functionCodeRead"));
        // A missing write code becomes an empty string, so callers can test emptiness instead of
        // null.
        secondaryItem.setFunctionCodeWrite(secondaryItemJson.has("functionCodeWrite") ? secondaryItemJson.getString("functionCodeWrite") : "");
        secondaryItem.setStartAddress(secondaryItemJson.getInt("startAddress"));
        secondaryItem.setEndAddress(secondaryItemJson.getInt("endAddress"));
        // interactionType defaults to -1 when absent. Type 1 with inputRanges gets numeric ranges,
        // while types 2 and 3, or any item that has optionRanges, get option labels.
        int functionType = -1;
        if (secondaryItemJson.has("interactionType")) {
            functionType = secondaryItemJson.getInt("interactionType");
        }
        secondaryItem.setInteractionType(functionType);
        if (functionType == 1 && secondaryItemJson.has("inputRanges")) {
            List<InputRange> inputRanges = getInputRanges(secondaryItemJson.getJSONArray("inputRanges"));
            secondaryItem.setInputRanges(inputRanges);
        } else if (functionType == 2 || functionType == 3 || secondaryItemJson.has("optionRanges")) {
            SparseArray<String> optionRanges = getOptionRanges(secondaryItemJson.getJSONArray("optionRanges"), isZh);
            secondaryItem.setOptionRanges(optionRanges);
        }
        secondaryItem.setRatio(secondaryItemJson.getDouble("ratio"));
        secondaryItem.setUnit(secondaryItemJson.getString("unit"));
        secondaryItem.setDataLen(secondaryItemJson.getInt("dataLen"));
        secondaryItem.setParserRule(secondaryItemJson.getInt("parserRule"));
        // Items with children are hidden themselves and show their tertiary list instead.
        if (secondaryItemJson.has("items")) {
            secondaryItem.setVisible(false);
            List<BaseItem> tertiaryItemList = getTertiaryItemList(secondaryItemJson.getJSONArray("items"), isZh, secondaryItem);
            secondaryItem.setChildItemList(tertiaryItemList);
        }
        return secondaryItem;
    }

    /**
     * Each entry becomes one min/max pair, kept in JSON order.
     */
    private static List<InputRange> getInputRanges(JSONArray inputRangeJsonArray) throws JSONException {
        List<InputRange> inputRanges = new ArrayList<>();
        int arrayLen = inputRangeJsonArray.length();
        for (int i = 0; i < arrayLen; i++) {
            JSONObject range = inputRangeJsonArray.getJSONObject(i);
            inputRanges.add(new InputRange(range.getDouble("min"), range.getDouble("max")));
        }
        return inputRanges;
    }

    private static SparseArray<String> getOptionRanges(JSONArray optionRangeJsonArray, boolean isZh) throws JSONException {
        SparseArray<String> optionRanges = new SparseArray<>();
        int arrayLen = optionRangeJsonArray.length();
        JSONObject range;
        for (int i = 0; i < arrayLen; i++) {
            range = optionRangeJsonArray.getJSONObject(i);
            // Keyed by option value, so a repeated value keeps only the last title.
            optionRanges.put(range.getInt("value"), range.getString(isZh ? "titleZH" : "titleEN"));
        }
        return optionRanges;
    }

    /**
     * Tertiary ids restart at 0 within each parent. A null or empty array yields an empty list,
     * not null.
     */
    private static List<BaseItem> getTertiaryItemList(JSONArray tertiaryItemJsonArray, boolean isZh, BaseItem secondaryItem) throws JSONException {
        List<BaseItem> tertiaryItemList = new ArrayList<>();
        if (tertiaryItemJsonArray != null && tertiaryItemJsonArray.length() > 0) {
            for (int i = 0; i < tertiaryItemJsonArray.length(); i++) {
                JSONObject tertiaryItemJson = tertiaryItemJsonArray.getJSONObject(i);
                BaseItem tertiaryItem = new BaseItem();
                tertiaryItem.setId(i);
                tertiaryItem.setTitle(tertiaryItemJson.getString(isZh ? "titleZH" : "titleEN"));
                // Block and both function codes come from the parent, so children are read and
                // written with the parent's codes at their own addresses.
                tertiaryItem.setBlock(secondaryItem.getBlock());
                tertiaryItem.setFunctionCodeRead(secondaryItem.getFunctionCodeRead());
                tertiaryItem.setFunctionCodeWrite(secondaryItem.getFunctionCodeWrite());
                tertiaryItem.setStartAddress(tertiaryItemJson.getInt("startAddress"));
                tertiaryItem.setEndAddress(tertiaryItemJson.getInt("endAddress"));
                int functionType = -1;
                if (tertiaryItemJson.has("interactionType")) {
                    functionType = tertiaryItemJson.getInt("interactionType");
                }
                tertiaryItem.setInteractionType(functionType);
                if (functionType == 1 && tertiaryItemJson.has("inputRanges")) {
                    List<InputRange> inputRanges = getInputRanges(tertiaryItemJson.getJSONArray("inputRanges"));
                    tertiaryItem.setInputRanges(inputRanges);
                } else if (functionType == 2 || functionType == 3 || tertiaryItemJson.has("optionRanges")) {
                    SparseArray<String> optionRanges = getOptionRanges(tertiaryItemJson.getJSONArray("optionRanges"), isZh);
                    tertiaryItem.setOptionRanges(optionRanges);
                }
                tertiaryItem.setRatio(tertiaryItemJson.getDouble("ratio"));
                tertiaryItem.setUnit(tertiaryItemJson.getString("unit"));
                tertiaryItem.setDataLen(tertiaryItemJson.getInt("dataLen"));
                tertiaryItem.setParserRule(tertiaryItemJson.getInt("parserRule"));
                // Only tertiary items read isContinuous. It is false when absent.
                tertiaryItem.setContinuous(tertiaryItemJson.optBoolean("isContinuous", false));
                tertiaryItemList.add(tertiaryItem);
            }
        }
        return tertiaryItemList;
    }
}
