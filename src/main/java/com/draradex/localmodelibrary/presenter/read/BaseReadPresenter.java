/*
 * Drives a grouped read of register-backed items and reports progress to a read view.
 * getItemListValues clears every register value and view value, marks each item loading, and sends
 * the order at index 0 of the subclass's order group. The protected helpers let a subclass do the
 * rest: fill registers from a reply with getItemGroup, build display strings with parsing, and
 * call allComplete to move currentGroupIndex forward until enough items are finished. Display
 * strings come from the registers' joined hex text, decoded by the parser rule and scaled by the
 * ratio, or looked up in the first range's option dictionary.
 */
package com.draradex.localmodelibrary.presenter.read;

import android.util.Log;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.constant.TypeConsts;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.StringUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 读功能控制层基类
 */
public abstract class BaseReadPresenter<SendOrder, ReplyOrder> extends BasePresenter<SendOrder, ReplyOrder, IBaseReadView> {
    /**
     * NONE is what the display getters return for an item whose registers are not all filled.
     */
    protected static final String NONE = "", TAG_DATE = "-", TAG_TIME = ":", TAG_DATE_TIME = " ";

    /**
     * Index into getSendOrderGroup of the group now being read; getItemListValues sets it to 0,
     * and allComplete alone moves it forward.
     */
    private int currentGroupIndex;
    private List<Item> itemList;
    /**
     * Items finished across all groups of the current read; allComplete compares its size with
     * itemList.
     */
    private List<Item> removeItems = new ArrayList<>();

    private boolean realTime; //是否是实时读取

    public BaseReadPresenter() {
    }

    public final boolean isRealTime() {
        return realTime;
    }

    public final void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    protected final List<Item> getItemList() {
        return itemList;
    }

    /**
     * 设置项目集合
     *
     * @param itemList
     */
    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    //获取指令组集合
    protected abstract List<SendOrder> getSendOrderGroup();

    protected final int getCurrentGroupIndex() {
        return currentGroupIndex;
    }

    /**
     * 获取列表项的值
     *
     * @param itemList 各项设置的对象的集合
     */
    public final void getItemListValues(List<Item> itemList) {
        // When TextUtil.isEmpty reports the list empty, nothing is reset, so the previous items,
        // group index and finished items stay as they were.
        if (TextUtil.isEmpty(itemList)) {
            return;
        }
        this.itemList = itemList;
        currentGroupIndex = 0;
        // This must be cleared for each new read, because allComplete counts against it and
        // leftovers would end the new read early.
        removeItems.clear();

        prepareCallback(); //开始读取前回调
        resetItemList(); //重置各项内容

        // Only the order at index 0 is sent here, and this class sends no later group itself; an
        // empty order group makes get(0) throw IndexOutOfBoundsException.
        sendOrder(getSendOrderGroup().get(currentGroupIndex));
    }

    /**
     * 重置这些项目的内容
     */
    public void resetItemList() {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                // getItemGroup fills only registers whose value is empty, so clearing them lets a
                // new read match every register again.
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
            item.setChanged(false);
        }
        // The view gets the whole list once, after every item has been reset.
        refreshItemListCallback(itemList);
    }

    /**
     * 获取属于某一组的项目的集合，并填充寄存器值
     *
     * @param startAddress 开始地址
     * @param quantity     寄存器数
     * @param values       填充值的数组
     * @return 属于某一个组的项目的集合
     */
    protected List<Item> getItemGroup(int startAddress, int quantity, String[] values) {
        List<Item> items = new ArrayList<>();
        // A start address of 0 or a quantity of 0 yields no items, as does a values array whose
        // length differs from quantity; an array TextUtil.isEmpty reports empty still matches
        // registers but leaves them unfilled.
        if (startAddress == 0 || quantity == 0 || (!TextUtil.isEmpty(values) && quantity != values.length)) {
            return items;
        }

        for (Item item : itemList) {
            // count starts at the number of still-empty registers of the item, and each match in
            // this call lowers it by one.
            int count = 0;
            for (Register register : item.getRegisters()) {
                if (TextUtil.isEmpty(register.getValue())) {
                    count++;
                }
            }
            for (Register register : item.getRegisters()) {
                // Skips registers that already have a value, such as those filled by an earlier
                // group, so only the registers still unread are matched.
                if (TextUtil.isEmpty(register.getValue())) {
                    boolean hit = false;
                    // The register at address startAddress + i takes values[i]; with startAddress
                    // 100 and quantity 3, addresses 100 to 102 are covered and a register at 101
                    // gets values[1].
                    for (int i = 0; i < quantity; i++) {
                        if (register.getAddress() == i + startAddress) {
                            hit = true;
                            if (!TextUtil.isEmpty(values)) {
                                register.setValue(values[i]);
                                Log.i("数据", "参数：" + item.getTitle() + "，地址：" + register.getAddress() + "，数据：" + values[i]);
                            } else {
                                Log.i("数据", "参数：" + item.getTitle() + "，地址：" + register.getAddress() + "，数据为空");
                            }
                            count--;
                            break;
                        }
                    }
                    // An item is returned only when this call matches its last unread register:
                    // registers 101 and 105 with group 100..102 fill 101 and leave count at 1, and
                    // a later group covering 105 brings it to 0.
                    if (hit && count == 0) {
                        items.add(item);
                        break;
                    }
                } else {
                    continue;
                }
            }
        }

        return items;
    }

    protected final void parsing(Item item) {
        List<String> viewValues = new ArrayList<>();

        // 交互类型：1 标准，2 单选，3 多选，4 日期或时间
        switch (item.getValueInfo().getInteractionType()) {
            case TypeConsts.NORMAL_ONLY_READ:
            case TypeConsts.NORMAL:
                viewValues.add(getNormalViewValue(item));
                break;
            case TypeConsts.MULTIPLE_CHOICE_ONLY_READ:
            case TypeConsts.MULTIPLE_CHOICE:
                viewValues.addAll(getMultipleChoiceViewValues(item));
                break;
            case TypeConsts.UNITERMING_ONLY_READ:
            case TypeConsts.UNITERMING:
                viewValues.add(getUnitermingViewValue(item));
                break;
            case TypeConsts.TIME_ONLY_READ:
            case TypeConsts.TIME:
                viewValues.add(getDateOrTimeViewValue(item));
                break;
        }

        // An interaction type matching none of the eight cases stores an empty list.
        item.getValueInfo().setViewValues(viewValues);
    }

    /**
     * 获取十六进制的数据
     */
    protected final String getHexValue(Item item) {
        StringBuilder hexValue = new StringBuilder();
        // Register texts are joined in list order, and one empty register makes the whole result
        // empty.
        for (Register register : item.getRegisters()) {
            if (!TextUtil.isEmpty(register.getValue())) {
                hexValue.append(register.getValue());
            } else {
                return "";
            }
        }
        return hexValue.toString();
    }

    protected final String getPattern(double ratio) {
        // A whole ratio gives pattern "0": 10.0 equals its rint and gets "0", while 0.1 does not
        // and takes its pattern from StringUtil.getNumberDecimalFormat4Keep.
        return ratio == Math.rint(ratio) ? "0" : StringUtil.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * 获取标准显示内容，如果计算有小数，进行四舍五入与补0到一定位数，无需计算则不补齐
     */
    public String getNormalViewValue(Item item) {
        if (item == null || TextUtil.isEmpty(getHexValue(item))) {
            return NONE;
        }

        String hexValue = getHexValue(item);
        ValueInfo valueInfo = item.getValueInfo();

        // An unknown parser rule leaves result at 0, so such an item shows zero.
        double result = 0;
        // 解析规则：1 无符号，2 有符号，3 U32，4 I32
        switch (item.getValueInfo().getParserRule()) {
            case TypeConsts.UINT16:
                result = NumericUtil.hexToDec_Unsigned(hexValue);
                break;
            case TypeConsts.INT16:
                result = NumericUtil.hexToDec_Signed(hexValue);
                break;
            case TypeConsts.UINT32:
                result = NumericUtil.hexToDec_U32(hexValue);
                break;
            case TypeConsts.INT32:
                result = NumericUtil.hexToDec_I32(hexValue);
                break;
        }
        result = StringUtil.multiply(result, valueInfo.getRatio()); //依据比例确定小数位数
        // The pattern depends on the ratio, not on the scaled result, so with a whole ratio no
        // decimals are shown.
        return StringUtil.getNumberDecimalFormat(getPattern(valueInfo.getRatio())).format(result);
    }

    /**
     * 获取补齐到两位的10进制整型值
     *
     * @param number 待填充的数
     */
    protected final String fill(int number) {
        // A single digit gets a leading zero, so 7 becomes "07", while 10 and above stay as they
        // are.
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 获取单选内容，默认使用字典表第一项
     */
    public String getUnitermingViewValue(Item item) {
        if (item == null || TextUtil.isEmpty(getHexValue(item))) {
            return NONE;
        }

        ValueInfo valueInfo = item.getValueInfo();
        SparseArray<String> dict = ((OptionRange) valueInfo.getRanges().get(0)).getOptions();
        // The raw value is read unsigned, scaled by the ratio and cut to an int key; hex 0002 with
        // ratio 1 looks up key 2.
        int index = (int) StringUtil.multiply(NumericUtil.hexToDec_Unsigned(getHexValue(item)), valueInfo.getRatio());
        String viewValue = dict.get(index);
        // A key missing from the dictionary shows the number itself instead of a label.
        return TextUtil.isEmpty(viewValue) ? String.valueOf(index) : viewValue;
    }

    /**
     * 获取多选内容，默认使用字典表第一项
     */
    public List<String> getMultipleChoiceViewValues(Item item) {
        List<String> viewValues = new ArrayList<>();
        if (item == null || TextUtil.isEmpty(getHexValue(item))) {
            return viewValues;
        }

        List<Range> ranges = item.getValueInfo().getRanges();
        SparseArray<String> dict = ((OptionRange) ranges.get(0)).getOptions();
        // The width is 16 bits for each four hex digits, so 8 digits give 32; position i of the
        // resulting text decides whether option i is shown.
        String binaryValue = NumericUtil.hexToBinaryWidthReverse(getHexValue(item), getHexValue(item).length() / 4 * 16);
        if (!TextUtil.isEmpty(binaryValue)) {
            // dict.get(i) takes i as a key, not as an index, so only options keyed 0 to size-1 can
            // be reached.
            for (int i = 0, size = dict.size(); i < size; i++) {
                if ("1".equals(binaryValue.substring(i, i + 1)) && !TextUtil.isEmpty(dict.get(i))) {
                    viewValues.add(dict.get(i));
                }
            }
        }

        return viewValues;
    }

    /**
     * 获取日期或时间参数值
     */
    public String getDateOrTimeViewValue(Item item) {
        return "";
    }

    /**
     * 检查是否全部完成
     *
     * @return true-已全部完成；false-未完成
     */
    protected final boolean allComplete(List<Item> removeItems) {
        // Each call's finished items are added to the running total, and completion is judged by
        // count: an item added twice counts twice.
        this.removeItems.addAll(removeItems);
        if (itemList.size() > this.removeItems.size()) {
            // The index moves forward only while items remain unfinished; a true result leaves it
            // on the last group.
            currentGroupIndex++;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 开始读取前回调
     */
    protected final void prepareCallback() {
        // This and the other callback helpers do nothing before attachView or after detachView,
        // because the view reference is then null.
        if (getViewCallback() != null) {
            getViewCallback().prepare();
        }
    }

    /**
     * 更新列表时回调，刷新列表内容
     *
     * @param itemList 刷新的项目集合
     */
    protected final void refreshItemListCallback(List<Item> itemList) {
        if (getViewCallback() != null) {
            getViewCallback().refreshItemList(itemList);
        }
    }

    /**
     * 更新列表项时回调，刷新此项内容
     *
     * @param item 刷新的项目
     */
    protected final void refreshItemCallback(Item item) {
        if (getViewCallback() != null) {
            getViewCallback().refreshItem(item);
        }
    }

    /**
     * 读取完毕回调
     */
    protected final void completeCallback() {
        // Nothing here calls this; completion is reported only when the caller invokes it.
        if (getViewCallback() != null) {
            getViewCallback().complete();
        }
    }
}
