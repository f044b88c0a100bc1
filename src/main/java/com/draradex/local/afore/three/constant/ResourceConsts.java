/*
 * Loads a JSON array from an asset file and turns it into a two-level list of BaseItem directories
 * with child items, picking Chinese or English titles from the app language. getResource filters
 * the entries by an access password. getDirectoryItem builds each directory, and getSecondaryItem
 * fills each child with its interaction type, ranges, ratio, unit, data length, parse rule and
 * offset. Any JSONException along the way, including a missing required key in a child, makes
 * getResource return null for the whole file. Power-factor children take their options from a
 * second asset file.
 */
package com.draradex.local.afore.three.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.afore.three.base.constant.InteractionConsts;
import com.draradex.local.afore.three.base.constant.ParserConsts;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.InputRange;
import com.draradex.local.afore.three.base.util.FileUtils;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源常量
 */
public final class ResourceConsts {
    /**
     * 获取有权限的资源
     * 判断规则：资源目录的密码列表（逗号分隔）中包含加密访问密码
     *
     * @param fileName 资源文件名字
     * @param password 加密访问密码
     * @return 目录集
     */
    public static List<BaseItem> getResource4CheckAuthority(Context context, String fileName, String password) {
        // Passes checkAuthority as true, so the result holds one blank BaseItem for each entry
        // whose password list contains the given password. Only its size says how many entries
        // match.
        return getResource(context, fileName, password, true);
    }

    /**
     * 获取资源
     *
     * @param fileName       资源文件名字
     * @param password       加密访问密码
     * @param checkAuthority 是否检测密码，不检测将直接赋予有权限
     * @return 目录集
     */
    public static List<BaseItem> getResource(Context context, String fileName, String password, boolean checkAuthority) {
        // Returns null, not an empty list, when there is no context or file name. An empty list
        // means the file parsed but no entry passed the check.
        if ((context == null) || TextUtils.isEmpty(fileName))
            return null;

        List<BaseItem> directoryList = new ArrayList<>();
        // Any language code other than "zh" selects the titleEN keys.
        boolean isZH = "zh".equals(AppUtils.getLan(context));
        String json = FileUtils.readTxtFromAssets(context, fileName);

        try {
            JSONArray jsonArray = new JSONArray(json);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String pwd = jsonObject.optString("password", "");
                // Without a usable password pair, an entry is kept only when checking is off. For
                // example, an entry with no "password" key is dropped by
                // getResource4CheckAuthority and kept by getResource(..., false).
                boolean hasPermission = !checkAuthority;

                // When both the given password and the entry's list are non-empty, a match decides
                // even if checkAuthority is false. Password "123" passes "111,123" but fails
                // "111,222", and that entry is then left out. Parts are compared as split, without
                // trimming, so " 123" does not match "123".
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(pwd)) {
                    String[] pwdArray = pwd.split(",");
                    hasPermission = false;
                    for (String authorizedPassword : pwdArray) {
                        if (password.equals(authorizedPassword)) {
                            hasPermission = true;
                            break;
                        }
                    }
                }

                if (hasPermission) {
                    if (checkAuthority) {
                        directoryList.add(new BaseItem());
                    } else {
                        // The id is the entry's index in the whole JSON array, not in this
                        // filtered list, so skipped entries leave gaps in the ids.
                        directoryList.add(getDirectoryItem(context, i, jsonObject, isZH));
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed file or a missing required key in any directory or child discards every
            // entry already built.
            return null;
        }

        return directoryList;
    }

    private static BaseItem getDirectoryItem(Context context, int id, JSONObject jsonObject, boolean isZH) throws JSONException {
        BaseItem directory;
        String fcr = jsonObject.optString("functionCodeRead", "");
        String fcw = jsonObject.optString("functionCodeWrite", "");

        // Directories whose read and write codes pass StringUtils.checkIsRunParameterItem become
        // RunParameterItem instances. All other fields are set the same way for both kinds.
        if (StringUtils.checkIsRunParameterItem(fcr, fcw)) {
            directory = new RunParameterItem();
        } else {
            directory = new BaseItem();
        }

        directory.setId(id);
        directory.setTitle(jsonObject.getString(isZH ? "titleZH" : "titleEN"));
        directory.setFunctionCodeRead(fcr);
        directory.setFunctionCodeWrite(fcw);
        directory.setNeedPre(jsonObject.optBoolean("isNeedPre", false));
        directory.setDebug(jsonObject.optBoolean("isDebug", false));

        // item
        if (jsonObject.has("items")) {
            JSONArray items = jsonObject.getJSONArray("items");
            int count = items.length();
            for (int i = 0; i < count; i++) {
                BaseItem baseItem = new BaseItem();
                // Each child starts with the directory's read and write function codes, so
                // children share their parent's codes.
                baseItem.setFunctionCodeRead(fcr);
                baseItem.setFunctionCodeWrite(fcw);
                // Child ids restart at 0 within each directory.
                directory.getChildItemList().add(getSecondaryItem(context, i, items.getJSONObject(i), isZH, baseItem));
            }
        }

        return directory;
    }

    private static BaseItem getSecondaryItem(Context context, int id, JSONObject jsonObject, boolean isZH, BaseItem baseItem) throws JSONException {
        baseItem.setId(id);
        baseItem.setTitle(jsonObject.getString(isZH ? "titleZH" : "titleEN"));

        // A missing interactionType gives 0.
        int interactionType = jsonObject.has("interactionType") ? jsonObject.getInt("interactionType") : 0;
        baseItem.setInteractionType(interactionType);
        if (interactionType == InteractionConsts.INPUT) {
            // Input items must carry inputRanges, and getJSONArray throws if it is absent. Choice
            // items may omit optionRanges.
            baseItem.setInputRanges(getInputRanges(jsonObject.getJSONArray("inputRanges"), isZH));
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE || interactionType == InteractionConsts.MULTIPLE_CHOICE) {
            if (jsonObject.has("optionRanges")) {
                baseItem.setOptionRanges(getOptionRanges(jsonObject.getJSONArray("optionRanges"), isZH));
            }
        }

        baseItem.setRatio(jsonObject.getDouble("ratio"));
        baseItem.setUnit(jsonObject.getString("unit"));

        int dataLen = jsonObject.getInt("dataLen");
        baseItem.setDataLen(dataLen);

        // A parserRule of 0, whether given or absent, means the rule is derived from dataLen by
        // HexConversionUtils.
        int parserRule = jsonObject.optInt("parserRule", 0x00);
        if (parserRule == 0x00)
            parserRule = HexConversionUtils.parseValueParseRules(dataLen);
        baseItem.setParserRule(parserRule);

        if (parserRule == ParserConsts.POWER_FACTOR){
            // For power-factor items this replaces any optionRanges set above with the list from
            // the PQ asset file, which is read again for every such item.
            baseItem.setOptionRanges(getPowerFactorOptionRanges(context));
        }

        // Offset is only set when the key is present; otherwise the item keeps BaseItem's own
        // value.
        if (jsonObject.has("offset")) {
            baseItem.setOffset(jsonObject.getDouble("offset"));
        }

        return baseItem;
    }

    private static List<InputRange> getInputRanges(JSONArray jsonArray, boolean isZH) throws JSONException {
        List<InputRange> list = new ArrayList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each element gives one min/max pair, kept in file order.
            list.add(new InputRange(jsonObject.getDouble("min"), jsonObject.getDouble("max")));
        }
        return list;
    }

    private static SparseArray<String> getOptionRanges(JSONArray jsonArray, boolean isZH) throws JSONException {
        SparseArray<String> list = new SparseArray<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Keyed by the option's numeric value. A repeated value replaces the earlier title,
            // because SparseArray.put overwrites.
            list.put(jsonObject.getInt("value"), jsonObject.getString(isZH ? "titleZH" : "titleEN"));
        }
        return list;
    }
    private static SparseArray<String> getPowerFactorOptionRanges(Context context) throws JSONException {
        SparseArray<String> list = new SparseArray<>();
        String json = FileUtils.readTxtFromAssets(context, "AFORE_1E05_PQ1.txt");
        JSONArray jsonArray = new JSONArray(json);
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // This file uses "key" and "value" fields with a single title per option, so the app
            // language plays no part here.
            list.put(jsonObject.getInt("key"), jsonObject.getString("value"));
        }

        return list;
    }
}
