/*
 * Decodes a raw hex response into display values for the BaseItem rows of one block, and holds the
 * shared context, callback and request-command queue for subclasses. distributionValues is the
 * entry point: it checks the response length, then for each matching item calls parseOriginalValue
 * to cut and order the item's pieces, and parseValue to turn them into text according to the
 * item's parser rule. Child items are decoded the same way from their parent's reversed hex.
 * Subclasses keep the command list and index in step and send each command through request.
 */
package com.draradex.local.afore.single.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.afore.single.base.constant.InteractionConsts;
import com.draradex.local.afore.single.base.constant.ParserConsts;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型基类
 **/
public abstract class BaseModel<RequestCommand, IModelCallback> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 模型回调
     */
    private IModelCallback mModelCallback;

    /**
     * 发送命令集合
     */
    private List<RequestCommand> mRequestCommands = new ArrayList<>();

    /**
     * 发送命令索引
     */
    private int mRequestCommandIndex;

    public BaseModel(Context context, IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * 获取上下文
     * @return 上下文
     */
    protected final Context getContext() {
        return mContext;
    }

    /**
     * 获取模型回调
     * @return 模型回调
     */
    protected final IModelCallback getModelCallback() {
        return mModelCallback;
    }

    /**
     * 获取发送命令集合
     * @return 发送命令集合
     */
    protected final List<RequestCommand> getRequestCommands() {
        return mRequestCommands;
    }

    /**
     * 设置发送命令集合
     * @param requestCommands 发送命令集合
     */
    protected void setRequestCommands(List<RequestCommand> requestCommands) {
        // Replaces the list reference itself, so a later getRequestCommands returns the caller's
        // list, not a copy.
        mRequestCommands = requestCommands;
    }

    /**
     * 获取发送命令索引
     * @return 发送命令索引
     */
    protected final int getRequestCommandIndex() {
        return mRequestCommandIndex;
    }

    /**
     * 设置发送命令索引
     * @param requestCommandIndex 发送命令索引
     */
    protected void setRequestCommandIndex(int requestCommandIndex) {
        mRequestCommandIndex = requestCommandIndex;
    }

    /**
     * 获取当前发送命令
     * @return 当前发送命令
     */
    protected final RequestCommand getCurrentRequestCommand() {
        // Throws IndexOutOfBoundsException when the index is outside the list, so the index must
        // be reset whenever the command list is replaced or shortened.
        return mRequestCommands.get(mRequestCommandIndex);
    }

    /**
     * 发送请求
     * @param requestCommand 发送命令
     */
    public abstract void request(RequestCommand requestCommand);

    /**
     * 将解析的原hex串值分配到各Item
     * @param items ItemDisplayBeans
     * @param block 块
     * @param startAddress 起始地址
     * @param addressSize 数量
     * @param dataLen 数据长度
     * @param hexValue 原hex串
     * @return ItemDisplayBeans
     */
    protected List<BaseItem> distributionValues(List<BaseItem> items, String block, int startAddress, int addressSize, int dataLen, String hexValue) {
        List<BaseItem> data = new ArrayList<>();
        // 尝试分割原十六进制串，当结果小于分割预期大小时，可视为非正确结果，直接返回空集合
        String originalValue;
        String[] values = HexConversionUtils.splitString(hexValue);
        // Too few pieces for dataLen means a short or broken response; no item is touched and the
        // empty list is returned.
        if (values == null || values.length <= 0 || values.length < dataLen) {
            return data;
        }
        for (BaseItem item : items) {
            // 匹配值与Item块值是否相等
            if (!block.equals(item.getBlock())) {
                continue;
            }
            // 将结果分隔为以byte为单位
            originalValue = parseOriginalValue(item, startAddress, dataLen, hexValue);
            item.setOriginalValue(originalValue);
            // 包含子项时，逐一解析子项
            if (item.getChildItemList() != null && !item.getChildItemList().isEmpty()) {
                List<String> values2 = new ArrayList<>();
                for (BaseItem childItem : item.getChildItemList()) {
                    // Children are cut from the parent's reversed hex, using the parent's start
                    // address as the base and the child count as the minimum number of pieces.
                    String childOriginalValue = parseOriginalValue(childItem, item.getStartAddress(), item.getChildItemList().size(), HexConversionUtils.reverseHex(originalValue));
                    childItem.setOriginalValue(childOriginalValue);
                    String valueStr = parseValue(childItem, childOriginalValue);
                    childItem.setValue(valueStr);
                    // Children are also marked unchanged, which the parent is not.
                    childItem.setLoading(false);
                    childItem.setChanged(false);
                    values2.add(childItem.getTitle() + "：" + valueStr);
                }
                item.setValues(values2);
            }
            // 解析得到显示值
            String valueStr = parseValue(item, originalValue);
            item.setValue(valueStr);
            item.setLoading(false);
            data.add(item);
        }
        return data;
    }

    /**
     * 从原十六进制字符串截取出当前Item的原十六进制本地值
     *
     * @return 原十六进制本地值
     */
    private String parseOriginalValue(BaseItem item, int startAddress, int addressSize, String hexValue) {
        String originalValue = "";
        String[] originalValues = HexConversionUtils.splitString(hexValue);
        if (originalValues == null || originalValues.length < addressSize) {
            return originalValue;
        }

        // 计算偏移量并赋值
        int begin = item.getStartAddress();
        int end = item.getEndAddress();
        int line = item.getDataLen();
        // Offset of the item inside the response, clamped to zero so an item that starts before
        // the block start reads from the first piece.
        int view = Math.max(begin - startAddress, 0);
        StringBuilder originalValueStr = new StringBuilder();
        // ASCII pieces keep their order; every other rule reads them last-first. With pieces 12,
        // 34 at offset 0 and dataLen 2, ASCII gives 1234 and a numeric rule gives 3412. Pieces
        // past the end are skipped silently, giving a shorter value.
        if (item.getParserRule() == ParserConsts.ASCII) {
            for (int i = 0; i < line; i++) {
                if (originalValues.length > view + i) {
                    originalValueStr.append(originalValues[view + i]);
                }
            }
        } else {
            for (int i = line - 1; i >= 0; i--) {
                if (originalValues.length > view + i) {
                    originalValueStr.append(originalValues[view + i]);
                }
            }
        }
        originalValue = originalValueStr.toString();
        item.setOriginalValue(originalValue);
        return originalValue;
    }

    /**
     * 原十六进制字符串转换成Item最终显示值
     *
     * @param item Item
     * @return Item最终显示值
     */
    private String parseValue(BaseItem item, String originalValue) {
        // 未能解析时默认显示原值
        String value = "";
        // Any branch that does not assign value leaves the raw hex as the display text, or an
        // empty string when it is null.
        if (originalValue != null) {
            value = originalValue;
        }
        String[] originalValues;
        if (item.getParserRule() == ParserConsts.ASCII) {
            value = StringUtils.parseASCIIText(originalValue);
            value = HexConversionUtils.hexToText(value);
        } else if (item.getParserRule() == ParserConsts.BINARY) {
            // Fault text goes to the item's value list; the display value stays the raw hex unless
            // no faults are found, in which case it is empty.
            List<String> faultInfo = StringUtils.parseFaultInfo(mContext, originalValue, item.getDataLen());
            item.setValues(faultInfo);
            if (faultInfo == null || faultInfo.isEmpty()) {
                value = "";
            }
        } else if (item.getParserRule() == ParserConsts.PF_P) {
            value = item.readPowerFactor(originalValue);
        } else if (item.getParserRule() == ParserConsts.Q_V) {
            value = item.readReactivePower(originalValue);
        } else if (item.getParserRule() == ParserConsts.PF) {
            // PF and Q decode only the first piece, while PF_P and Q_V pass the whole value.
            originalValues = HexConversionUtils.splitString(originalValue);
            if (originalValues != null && originalValues.length > 0) {
                value = item.readPowerFactor(originalValues[0]);
            }
        } else if (item.getParserRule() == ParserConsts.Q) {
            originalValues = HexConversionUtils.splitString(originalValue);
            if (originalValues != null && originalValues.length > 0) {
                value = item.readReactivePower(originalValues[0]);
            }
        } else if (item.getParserRule() == ParserConsts.PROTECTION) {
            List<String> values = new ArrayList<>();
            SparseArray<String> protections = item.getOptionRanges();
            // Each set bit whose index has a label in the option ranges adds that label; the
            // display value stays the raw hex.
            String binary = HexConversionUtils.hexToBinary(originalValue, item.getDataLen(), false);
            boolean switchOn;
            if (protections != null && protections.size() > 0) {
                if (!TextUtils.isEmpty(binary)) {
                    for (int index = 0; index < binary.length(); index++) {
                        switchOn = HexConversionUtils.getBitValue(binary, index);
                        if (switchOn && !TextUtils.isEmpty(protections.get(index))) {
                            values.add(protections.get(index));
                        }
                    }
                }
            }
            item.setValues(values);
        } else {
            try {
                // The parser rule tells hexToDec the width and sign, negative meaning signed. A
                // ratio of zero means no scaling, and the offset is added after scaling: raw 1234,
                // ratio 0.1, offset 0 gives 123.4.
                double digit = item.getRatio();
                double val = HexConversionUtils.hexToDec(item.getParserRule(), originalValue);
                if (digit != 0) {
                    val *= digit;
                }
                if (item.getOffset() != 0) {
                    val += item.getOffset();
                }
                value = StringUtils.formatDecimalValue(val, digit);

                //处理选项区间
                SparseArray<String> options = item.getOptionRanges();
                // 支持选项
                if (options != null && options.get((int) val) != null) {
                    // The lookup truncates toward zero, so 123.4 matches the option keyed 123.
                    value = options.get((int) val);
                }
            } catch (NumberFormatException ignore) { }
            // Time items always show the item's own date-time value, whatever was parsed or
            // formatted above.
            if (item.getInteractionType() == InteractionConsts.TIME) {
                value = item.getDateTimeValue();
            }
        }
        // Stored on the item as well as returned, so callers may use either.
        item.setValue(value);
        return value;
    }
}
