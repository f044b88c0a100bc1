/*
 * Base for models that hold a context, a callback, and an ordered list of request commands with a
 * cursor into it. Subclasses implement request and can read the command at the cursor. The shared
 * method distributionValues spreads one hex response string over a list of items. For function
 * code "04", every item gets the whole response and, where its rule asks for it, status or fault
 * texts. For any other code, items are read in order, each taking the next |dataLen| units from a
 * running offset. Items are updated in place and also collected into the returned list.
 */
package com.draradex.local.afore.three.base.model;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.local.afore.three.base.constant.ParserConsts;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Model基类
 */
public abstract class BaseModel<RequestCommand, IModelCallback> {

    private Context mContext;

    /**
     * Its type is the class's type parameter IModelCallback, which each subclass chooses.
     */
    private IModelCallback mModelCallback;

    /**
     * Starts empty. setRequestCommands stores the caller's list itself, so later changes to that
     * list are seen here.
     */
    private List<RequestCommand> mRequestCommands = new ArrayList<>();

    /**
     * Starts at 0 and is changed only through setRequestCommandIndex, which does no bounds check.
     */
    private int mRequestCommandIndex;

    public BaseModel(Context context, IModelCallback callback) {
        this.mContext = context;
        this.mModelCallback = callback;
    }

    public abstract void request(RequestCommand command);

    protected final Context getContext() {
        return mContext;
    }

    protected final IModelCallback getModelCallback() {
        return mModelCallback;
    }

    protected final List<RequestCommand> getRequestCommands() {
        return mRequestCommands;
    }

    protected void setRequestCommands(List<RequestCommand> requestCommands) {
        this.mRequestCommands = requestCommands;
    }

    protected final int getRequestCommandIndex() {
        return mRequestCommandIndex;
    }

    protected void setRequestCommandIndex(int requestCommandIndex) {
        this.mRequestCommandIndex = requestCommandIndex;
    }

    protected final RequestCommand getCurrentRequestCommand() {
        // List.get throws IndexOutOfBoundsException when the index is outside the command list,
        // for example index 0 on an empty list.
        return mRequestCommands.get(mRequestCommandIndex);
    }


    protected List<BaseItem> distributionValues(List<BaseItem> itemList, String originalValue, String functionCode) {
        List<BaseItem> resultList = new ArrayList<>();
        // The response is split before the item list is checked; a null split result leaves every
        // item untouched.
        String[] cuttingValueArray = HexConversionUtils.splitString(originalValue);
        String originalItemValue = null;
        // A null or empty item list gives a new empty list, never null.
        if (itemList == null || itemList.isEmpty()) {
            return resultList;
        }
        if (cuttingValueArray == null) {
            // Items come back as they were, without their loading flag being cleared.
            resultList.addAll(itemList);
            return resultList;
        }

        if ("04".equals(functionCode)) {
            //输入
            BaseItem item = null;
            for (int i = 0; i < itemList.size(); i++) {
                item = itemList.get(i);
                // A negative data length counts by its absolute value.
                int dataLen = Math.abs(item.getDataLen());
                int parserRule = item.getParserRule();
                List<String> originalValues = new ArrayList<>();
                // Texts are decoded only when the response has at least dataLen units, dataLen is
                // at least 12, and the rule is STATUS or FAULT. In every other case the item gets
                // an empty values list. Both parsers receive the whole split response, not a
                // slice.
                if (cuttingValueArray.length >= dataLen && dataLen >= 12) {
                    if (parserRule == ParserConsts.STATUS) {
                        originalValues = StringUtils.parseInverterStatusInfo(mContext, cuttingValueArray);
                    } else if (parserRule == ParserConsts.FAULT) {
                        originalValues = StringUtils.parseInverterFaultInfo(mContext, cuttingValueArray);
                    }
                }
                // In this branch every item stores the full response as its original value.
                item.setOriginalValue(originalValue);
                item.setValues(originalValues);
                item.setLoading(false);
                resultList.add(item);
            }
        } else {
            //保持
            BaseItem item = null;
            // Running position in the split response. Items with data lengths 2, -2 and 4 read
            // units 0 to 1, 2 to 3 and 4 to 7.
            int offset = 0;
            for (int i = 0; i < itemList.size(); i++) {
                item = itemList.get(i);
                originalItemValue = parseOriginalValue(item, offset, originalValue);
                String itemValue = parseValue(item, originalItemValue);
                // The offset grows by the absolute length even when the response was too short to
                // fill the slice, so each later item still reads from its own position.
                offset += Math.abs(item.getDataLen());
                item.setValue(itemValue);
                item.setLoading(false);
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Copies units offset through offset+|dataLen|-1 from the split response and stores the joined
     * text on the item. Indices past the end are skipped: with 5 units, offset 4 and length 2,
     * only unit 4 is copied. An item wholly past the end, or a null or empty split, gets an empty
     * string.
     */
    private String parseOriginalValue(BaseItem item, int offset, String originalValue) {
        String originalItemValue = "";
        String[] cuttingValueArray = HexConversionUtils.splitString(originalValue);
        if (cuttingValueArray != null && cuttingValueArray.length > 0) {
            int dataLen = Math.abs(item.getDataLen());
            StringBuilder builder = new StringBuilder();
            if (dataLen > 0) {
                for (int i = offset; i < offset + dataLen; i++) {
                    if (cuttingValueArray.length >= i + 1) {
                        builder.append(cuttingValueArray[i]);
                    }
                }
            }
            originalItemValue = builder.toString();
        }
        item.setOriginalValue(originalItemValue);
        return originalItemValue;
    }

    /**
     * Turns an item's hex slice into display text, stores it on the item and returns it. Rules
     * without a case here, such as the width codes, fall to the default branch and are passed to
     * hexToDec as the width.
     */
    private String parseValue(BaseItem item, String originalValue) {
        String result = "";
        int parserRule = item.getParserRule();
        int dataLen = item.getDataLen();
        switch (parserRule) {
            case ParserConsts.ASCII:
                result = HexConversionUtils.hexToText(originalValue);
                break;
            case ParserConsts.BINARY:
                // Binary items keep an empty result.
                break;
            case ParserConsts.POWER_FACTOR:
                // The rule is replaced by one derived from the signed data length before decoding,
                // and the decoded number is truncated to int.
                parserRule = HexConversionUtils.parseValueParseRules(dataLen);
                int value = (int) HexConversionUtils.hexToDec(parserRule, originalValue);
                result = StringUtils.readPqModePowerFactor(mContext, value);
                break;
            case ParserConsts.REACTIVE:
                parserRule = HexConversionUtils.parseValueParseRules(dataLen);
                value = (int) HexConversionUtils.hexToDec(parserRule, originalValue);
                result = StringUtils.readPqModeReactive(mContext, value);
                break;
            case ParserConsts.DATE:
                // Date items ignore the hex slice and use the item's own date-time value.
                result = item.getDateTimeValue();
                break;
            default:
                double ratio = item.getRatio();
                try {
                    double resultValue = HexConversionUtils.hexToDec(parserRule, originalValue);
                    double execValue = resultValue;
                    // A ratio of 0 means no scaling. BigDecimal.valueOf multiplies the decimal
                    // forms, so 3 × 0.1 gives 0.3 rather than the double product
                    // 0.30000000000000004.
                    if (ratio != 0) {
                        BigDecimal a = BigDecimal.valueOf(execValue);
                        BigDecimal b = BigDecimal.valueOf(ratio);
                        BigDecimal multiply = a.multiply(b);
                        execValue = multiply.doubleValue();
                    }
                    // The offset is added after scaling: raw 1234 with ratio 0.1 and offset -40
                    // gives 123.4 - 40 = 83.4.
                    if (item.getOffset() != 0.0) {
                        execValue += item.getOffset();
                    }
                    result = StringUtils.formatDecimalValue(execValue, ratio);
                    // Option labels are looked up by the value truncated to int, so 83.4 becomes
                    // 83. A label found there replaces the number; otherwise the formatted number
                    // stays.
                    SparseArray<String> optionsArray = item.getOptionRanges();
                    if (optionsArray != null){
                        String valueResult = optionsArray.get((int) execValue);
                        if (optionsArray.get((int) execValue) != null) {
                            result = valueResult;
                        }
                    }
                } catch (NumberFormatException e) {
                    break;
                }
                break;
        }
        item.setValue(result);
        return result;
    }
}
