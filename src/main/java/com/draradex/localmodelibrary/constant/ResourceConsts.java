/*
 * Builds the directory and item tree from a JSON file in the app's assets, choosing titles and
 * option labels for the device language. getJSONData walks the outer array of directories, then
 * each directory's items, and for each item calls getRegisters and getValueInfo. getValueInfo
 * picks input ranges or option ranges by interaction type. Every localized title lookup falls back
 * to a language-neutral key when the localized value is empty.
 */
package com.draradex.localmodelibrary.constant;

import android.app.Activity;
import android.os.Build;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.util.FileUtil;
import com.draradex.localmodelibrary.util.JSONUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取asset文件夹下的json文件并生成相应的实体类
 */
public final class ResourceConsts {

    /**
     * 获取 json 并解析
     *
     * @param fileName json 文件名
     */
    public static List<Directory> getJSONData(Activity context, String fileName) {
        // Missing or empty file text gives null rather than an empty list, so callers must
        // null-check the result.
        String json = FileUtil.readTxtFromAssets(context, fileName);
        if (TextUtil.isEmpty(json)) {
            return null;
        }

        // 获取最外层 JSONArray
        JSONArray jsonArray = JSONUtil.getJSONArray(json);
        if (jsonArray == null) {
            return null;
        }

        List<Directory> directoryList = new ArrayList<>();
        int directorySize = jsonArray.length();
        for (int i = 0; i < directorySize; i++) {
            // 获取 directory
            JSONObject directoryObj = JSONUtil.getJSONObject(jsonArray, i);
            // A directory entry that is not an object discards everything parsed so far and
            // returns null.
            if (directoryObj == null) {
                return null;
            }

            // 获取 directory 名称
            String directoryName = JSONUtil.getString(directoryObj, ResourceConsts.getDirectoryTitleKey(context));
            // Falls back to the plain "directory" key when the localized one is empty, e.g. a
            // Spanish device whose entry has no directoryES.
            if (TextUtil.isEmpty(directoryName)) {
                directoryName = JSONUtil.getString(directoryObj, "directory");
            }
            // The directory's position in the array becomes its id, so the first directory is 0.
            Directory directory = new Directory(i, directoryName);

            // 获取 item 数组
            JSONArray itemArray = JSONUtil.getJSONArray(directoryObj, "items");
            // Without an items array the outer loop stops: directories already added are returned,
            // while this one and all after it are dropped.
            if (itemArray == null) {
                break;
            }

            List<Item> itemList = new ArrayList<>();
            int itemSize = itemArray.length();
            for (int j = 0; j < itemSize; j++) {
                // 获取 item 并解析
                JSONObject itemObj = JSONUtil.getJSONObject(itemArray, j);
                // A non-object item ends this directory's item list early; items before it are
                // kept and the directory is still added.
                if (itemObj == null) {
                    break;
                }
                // 获取 item 名称
                String itemName = JSONUtil.getString(itemObj, ResourceConsts.getItemTitleKey(context));
                if (TextUtil.isEmpty(itemName)) {
                    itemName = JSONUtil.getString(itemObj, "title");
                }

                // The item id is its position within its own directory, restarting at 0 for each
                // directory.
                Item item = new Item(j, itemName);
                item.setRegisters(getRegisters(itemObj));
                item.setValueInfo(getValueInfo(context, itemObj));
                itemList.add(item);
            }
            directory.setItemList(itemList);
            directoryList.add(directory);
        }
        return directoryList;
    }

    // 获取语言代码：1 中文，2 英文，6 西班牙语，10 葡萄牙语
    private static int getLanguage(Activity context) {
        // Uses the primary locale: from API 24 the first entry of the locale list, below that the
        // single locale field.
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        // With no locale the English code 2 is used.
        if (locale == null) {
            return 2;
        } else {
            String language = locale.getLanguage();
            // Only the language part is matched, so zh_TW and zh_CN both give 1 and any unlisted
            // language, such as fr, gives 2. These codes differ from the TypeConsts language
            // constants.
            switch (language) {
                case "zh":
                    // 中文
                    return 1;
                case "pt":
                    // 葡萄牙语
                    return 10;
                case "es":
                    // 西班牙语
                    return 6;
                default:
                    // 英文
                    return 2;
            }
        }
    }

    // 每个 directory 名称不同语言情况下的 key
    private static String getDirectoryTitleKey(Activity context) {
        // Each call re-reads the locale, so getJSONData queries the configuration once per
        // directory, once per item title and once per option label.
        int language = getLanguage(context);
        switch (language) {
            case 1:
                return "directoryZH";
            case 10:
                return "directoryPT";
            case 6:
                return "directoryES";
            default:
                return "directoryEN";
        }
    }

    // 每个 subclass 名称不同语言情况下的 key
    private static String getSubclassTitleKey(Activity context) {
        int language = getLanguage(context);
        switch (language) {
            case 1:
                return "subclassZH";
            case 10:
                return "subclassPT";
            case 6:
                return "subclassES";
            default:
                return "subclassEN";
        }
    }

    // 每个 item 名称不同语言情况下的 key
    private static String getItemTitleKey(Activity context) {
        int language = getLanguage(context);
        switch (language) {
            case 1:
                return "titleZH";
            case 10:
                return "titlePT";
            case 6:
                return "titleES";
            default:
                return "titleEN";
        }
    }

    // item 的 option 的 values 不同语言情况下的 key
    private static String getOptionTitleKey(Activity context) {
        int language = getLanguage(context);
        switch (language) {
            case 1:
                return "valueZH";
            case 10:
                return "valuePT";
            case 6:
                return "valueES";
            default:
                return "valueEN";
        }
    }

    // 获取 item 的寄存器数组并转换为 Register 数组
    private static List<Register> getRegisters(JSONObject obj) {
        // Returns an empty list, not null, when the item has no registers array.
        List<Register> registerList = new ArrayList<>();
        JSONArray registerArray = JSONUtil.getJSONArray(obj, "registers");
        if (registerArray == null) {
            return registerList;
        }
        int registerSize = registerArray.length();
        for (int i = 0; i < registerSize; i++) {
            // Each array element is read as an int address; the register's value stays unset here.
            Register register = new Register(JSONUtil.getInt(registerArray, i));
            registerList.add(register);
        }
        return registerList;
    }

    // 获取值的信息，包括 ranges 和 unit
    private static ValueInfo getValueInfo(Activity context, JSONObject itemObj) {
        // Only NORMAL gets input ranges, and only UNITERMING and MULTIPLE_CHOICE get option
        // ranges. Read-only types, TIME and unknown values leave ranges null, which setRanges
        // stores as is.
        @TypeConsts.InteractionTypes int interactionType = JSONUtil.getInt(itemObj, "interactionType");
        List<Range> ranges = null;
        switch (interactionType) {
            case TypeConsts.NORMAL:
                ranges = getInputRanges(itemObj);
                break;
            case TypeConsts.UNITERMING:
            case TypeConsts.MULTIPLE_CHOICE:
                ranges = getOptionRange(context, itemObj);
                break;
        }

        ValueInfo valueInfo = new ValueInfo();
        valueInfo.setInteractionType(interactionType);
        valueInfo.setParserRule(JSONUtil.getInt(itemObj, "parserRule"));
        valueInfo.setRatio(JSONUtil.getDouble(itemObj, "ratio"));
        valueInfo.setRanges(ranges);
        // setUnit turns a null unit into an empty string.
        valueInfo.setUnit(JSONUtil.getString(itemObj, "unit"));
        return valueInfo;
    }

    // 获取标准输入框的最大最小值范围
    private static List<Range> getInputRanges(JSONObject itemObj) {
        // A missing inputRanges array gives null rather than an empty list.
        JSONArray rangeArray = JSONUtil.getJSONArray(itemObj, "inputRanges");
        if (rangeArray == null) {
            return null;
        }

        List<Range> rangeList = new ArrayList<>();
        Range range;

        int rangeSize = rangeArray.length();
        for (int i = 0; i < rangeSize; i++) {
            JSONObject rangeObj = JSONUtil.getJSONObject(rangeArray, i);
            // Non-object entries are skipped and the loop continues, unlike the item loop, which
            // stops.
            if (rangeObj == null) {
                continue;
            }

            // Each entry becomes one InputRange with its own min and max, so the list may hold
            // several ranges.
            range = new InputRange(
                    JSONUtil.getDouble(rangeObj, "min"),
                    JSONUtil.getDouble(rangeObj, "max"));
            rangeList.add(range);
        }
        return rangeList;
    }

    // 获取选择类型的输入框的选项
    private static List<Range> getOptionRange(Activity context, JSONObject itemObj) {
        JSONArray rangeArray = JSONUtil.getJSONArray(itemObj, "optionRanges");
        if (rangeArray == null) {
            return null;
        }

        List<Range> rangeList = new ArrayList<>();
        // All options go into one SparseArray, so the result holds a single OptionRange however
        // many entries there are, and that OptionRange is empty if every entry is skipped.
        SparseArray<String> options = new SparseArray<>();
        for (int i = 0; i < rangeArray.length(); i++) {
            JSONObject rangeObj = JSONUtil.getJSONObject(rangeArray, i);
            if (rangeObj == null) {
                continue;
            }

            String value = JSONUtil.getString(rangeObj, ResourceConsts.getOptionTitleKey(context));
            if (TextUtil.isEmpty(value)) {
                value = JSONUtil.getString(rangeObj, "value");
            }

            // A repeated key replaces the earlier label; e.g. two entries with key 1 leave only
            // the second entry's text.
            options.put(JSONUtil.getInt(rangeObj, "key"), value);
        }
        rangeList.add(new OptionRange(options));
        return rangeList;
    }
}
