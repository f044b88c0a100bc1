/*
 * Builds a model's directories and items from a JSON file in the app's assets, choosing Chinese or
 * English text by the app language. getJSONData walks the root array of directories and then each
 * directory's items. For each item, getRegisters collects register addresses, and getValueInfo
 * builds a ValueInfo whose ranges come from getInputRanges or getOptionRange, chosen by the
 * interaction type. Text keys with a ZH or EN suffix fall back to the plain key when empty.
 */
package com.draradex.localmodelibrary2.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.FileUtil;
import com.draradex.localmodelibrary2.util.JSONUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地资源相关
 */
public final class ResourceConsts {
    /**
     * Returns null when the context or model name is missing, the asset text is empty, the root is
     * not a JSON array, or any root entry is not an object; otherwise it returns one Directory per
     * directory entry read.
     */
    public static List<Directory> getJSONData(Context cxt,String modelName){
        if (cxt==null||TextUtil.isEmpty(modelName)){
            return null;
        }
        // Only the exact language code "zh" selects the ZH keys; any other language uses the EN
        // keys.
        boolean isChinese="zh".equals(AppUtils.getLan(cxt));
        String json= FileUtil.readTxtFromAssets(cxt,modelName);
        if (TextUtil.isEmpty(json)){
            return null;
        }
        JSONArray rootArray= JSONUtil.getJSONArray(json);
        if (rootArray==null){
            return null;
        }
        List<Directory>catalogues=new ArrayList<>();
        String directoryKey=isChinese?"directoryZH":"directoryEN";
        String fallbackDirectoryKey="directory";
        for(int i=0,length1=rootArray.length();i<length1;i++){
            JSONObject rootObject=JSONUtil.getJSONObject(rootArray,i);
            // One unreadable directory entry discards the whole result, including directories
            // already built.
            if (rootObject==null){
                return null;
            }
            String directoryName=JSONUtil.getString(rootObject,directoryKey);
            if (TextUtil.isEmpty(directoryName)){
                // Example: in English with directoryEN empty, the name is taken from the plain
                // directory key instead.
                directoryName= JSONUtil.getString(rootObject,fallbackDirectoryKey);
            }
            // The directory's position in the root array becomes its id.
            Directory catalogue=new Directory(i,directoryName);
            JSONArray itemArray=JSONUtil.getJSONArray(rootObject,"items");
            if (itemArray==null){
                // This is break, not continue: a directory without an items array ends the scan,
                // so it and every directory after it are left out, while earlier ones are still
                // returned.
                break;
            }
            List<Item>items=new ArrayList<>();
            for(int j=0,length2=itemArray.length();j<length2;j++){
                JSONObject itemObject=JSONUtil.getJSONObject(itemArray,j);
                if (itemObject==null){
                    // Stops at the first item that is not an object; the directory keeps only the
                    // items before it.
                    break;
                }
                String titleKey=isChinese?"titleZH":"titleEN";
                String fallbackTitleKey="title";
                String title=JSONUtil.getString(itemObject,titleKey);
                if (TextUtil.isEmpty(title)){
                    title=JSONUtil.getString(itemObject,fallbackTitleKey);
                }
                // The item's position in its directory's array becomes its id.
                Item item=new Item(j,title);
                item.setRegisters(getRegisters(itemObject));
                item.setValueInfo(getValueInfo(itemObject,isChinese));
                items.add(item);
            }
            catalogue.setItemList(items);
            catalogues.add(catalogue);
        }
        return catalogues;
    }
    /**
     * Returns an empty list, never null, when the item has no registers array; each entry becomes
     * a Register holding only its address.
     */
    private static List<Register> getRegisters(JSONObject itemObject){
        List<Register>registers=new ArrayList<>();
        JSONArray registerArray=JSONUtil.getJSONArray(itemObject,"registers");
        if (registerArray==null){
            return registers;
        }
        for(int k=0,length3=registerArray.length();k<length3;k++){
            registers.add(new Register(JSONUtil.getInt(registerArray,k)));
        }
        return registers;
    }
    /**
     * Reads the interaction type, parser rule, ratio, unit and ranges of one item into a new
     * ValueInfo.
     */
    private static ValueInfo getValueInfo(JSONObject itemObject,boolean isChinese){
        //交互类型
        int interactionType=JSONUtil.getInt(itemObject,"interactionType");
        List<Range> range=null;
        // NORMAL gets input ranges, both choice types share one option range, and DATE_TIME, the
        // read-only codes and any unknown code leave the ranges null.
        switch (interactionType){
            case InteractionConsts.NORMAL:
                range=getInputRanges(itemObject);
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE:
                range=getOptionRange(itemObject,isChinese);
                break;
            case InteractionConsts.DATE_TIME:
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
            default:
                break;
        }
        ValueInfo valueInfo=new ValueInfo();
        valueInfo.setInteractionType(interactionType);
        //解析规则
        valueInfo.setParserRule(JSONUtil.getInt(itemObject,"parserRule"));
        //比例(默认为1.0)
        valueInfo.setRatio(JSONUtil.getDouble(itemObject,"ratio"));
        //范围
        valueInfo.setRanges(range);
        //单位
        valueInfo.setUnit(JSONUtil.getString(itemObject, "unit"));
        return valueInfo;
    }
    /**
     * Returns null when there is no inputRanges array; entries that are not objects are skipped,
     * so the list can be shorter than the array or empty.
     */
    private static List<Range>getInputRanges(JSONObject obj){
        JSONArray optionsArray=JSONUtil.getJSONArray(obj,"inputRanges");
        if (optionsArray ==null){
            return null;
        }
        List<Range>ranges=new ArrayList<>();
        for(int i=0,length=optionsArray.length();i<length;i++){
            JSONObject optionObject=JSONUtil.getJSONObject(optionsArray,i);
            if (optionObject==null){
                continue;
            }
            ranges.add(new InputRange(JSONUtil.getDouble(optionObject,"min"),
                    JSONUtil.getDouble(optionObject, "max")));
        }
        return ranges;
    }
    /**
     * Gathers every option into one sparse array and wraps it in a single OptionRange, so the
     * returned list holds exactly one element, or is null when there is no optionRanges array.
     */
    private static List<Range>getOptionRange(JSONObject obj,boolean isChinese){
        JSONArray optionsArray=JSONUtil.getJSONArray(obj,"optionRanges");
        if (optionsArray==null){
            return null;
        }
        List<Range> range=new ArrayList<>();
        SparseArray<String>options=new SparseArray<>();
        String valueKey=isChinese?"valueZH":"valueEN";
        String fallbackValueKey="value";
        for(int i=0;i<optionsArray.length();i++){
            JSONObject optionObject=JSONUtil.getJSONObject(optionsArray,i);
            if (optionObject==null){
                continue;
            }
            String value= JSONUtil.getString(optionObject,valueKey);
            if (TextUtil.isEmpty(value)){
                // Falls back to the plain value key when the language-specific one is empty.
                value= JSONUtil.getString(optionObject,fallbackValueKey);
            }
            // SparseArray.put replaces an existing key, so for two entries that both have key 1,
            // the later entry's text is kept.
            options.put(JSONUtil.getInt(optionObject, "key"), value);
        }
        range.add(new OptionRange(options));
        return range;
    }

}
