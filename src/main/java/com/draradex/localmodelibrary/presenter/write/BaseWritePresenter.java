/*
 * Turns a value the user picks for an Item into a hex string and sends it as a write command,
 * steering the matching dialog through the IBaseWriteView callback. showDialog picks the dialog by
 * the item's interaction type. getHintText, getInputType and isOutOfRange shape and check typed
 * input, and the get*HexValue methods encode the chosen value. Each write call marks a dialog as
 * loading, records the affected items in upDateItems and passes the subclass-built command from
 * getSendOrder to sendOrder. The tied-item hooks return empty defaults here and are public and
 * non-final, so subclasses can override them.
 */
package com.draradex.localmodelibrary.presenter.write;

import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.constant.TypeConsts;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.StringUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 写操作的presenter基类
 *
 * @param <SendOrder>
 * @param <ReplyOrder>
 */
public abstract class BaseWritePresenter<SendOrder, ReplyOrder> extends BasePresenter<SendOrder, ReplyOrder, IBaseWriteView> {
    /**
     * 实际操作的对象
     */
    private List<Item> upDateItems = new ArrayList<>();
    /**
     * Returned by the hex methods when there is nothing to encode, and by getTimeHexValue by
     * default.
     */
    protected static final String NONE = "";

    /**
     * 获取要更新的对象，成功后，成功更新当前的item bean
     *
     * @return
     */
    public List<Item> getUpDateItems() {
        // Returns the live list itself, not a copy, so its contents change on the next write call.
        return upDateItems;
    }

    /**
     * Default: no item is tied. This and the two hooks below return fixed values here and are
     * meant to be overridden by subclasses.
     */
    public boolean isTied(Item item) {
        return false;
    }

    /**
     * 获取关联的item
     *
     * @param itemList
     * @param clickedItem
     * @return
     */
    public List<Item> getTiedItemList(List<Item> itemList, Item clickedItem) {
        return null;
    }

    public int getTiedItemIndex(Item item) {
        return 0;
    }

    /**
     * 显示弹窗
     *
     * @param tiedItemList
     */
    public void showDialog(List<Item> tiedItemList) {
        // Only forwards the list to the view; choosing which items are tied is left to
        // getTiedItemList.
        getViewCallback().showTiedItemListDialog(tiedItemList);
    }


    /**
     * 显示弹框
     *
     * @param item
     */
    public void showDialog(Item item) {
        // 交互类型：1 输入，2 单选，3 多选，4 时间
        switch (item.getValueInfo().getInteractionType()) {
            // An interaction type that matches none of the four constants opens no dialog at all.
            case TypeConsts.NORMAL:
                getViewCallback().showInputDialog(item);
                break;
            case TypeConsts.UNITERMING:
                getViewCallback().showUnitermingDialog(item);
                break;
            case TypeConsts.MULTIPLE_CHOICE:
                getViewCallback().showMultipleChoiceDialog(item);
                break;
            case TypeConsts.TIME:
                getViewCallback().showTimeDialog(item);
                break;
        }
    }

    /**
     * 获取输入范围的提示文本
     *
     * @param item
     * @return
     */
    public String getHintText(Item item) {
        // A null item, or one with no ranges, gives a null hint rather than an empty one.
        if (item == null) {
            return null;
        }
        ValueInfo valueInfo = item.getValueInfo();
        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return null;
        }
        // The pattern follows the ratio, so bounds are shown at the same precision the value is
        // stored at.
        DecimalFormat decimalFormat = StringUtil.getNumberDecimalFormat(getPattern(valueInfo.getRatio()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            // Every range of an input item must be an InputRange, or this cast throws
            // ClassCastException.
            InputRange inputRange = (InputRange) range;
            String formatMin = decimalFormat.format(inputRange.getMin());
            String formatMax = decimalFormat.format(inputRange.getMax());
            // Example: ranges 0..100 and 200..300 with ratio 1 and unit "V" give "0~100,200~300V".
            sb.append(formatMin + "~" + formatMax);
            if (i < ranges.size() - 1) {
                sb.append(",");
            }
        }
        String unit = valueInfo.getUnit();
        if (!TextUtil.isEmpty(unit)) {
            // The unit is added once, after all ranges, not after each one.
            sb.append(unit);
        }
        return sb.toString();
    }

    private String getPattern(double ratio) {
        //如果是整数
        if (ratio == Math.rint(ratio)) {
            return "0";
        }
        return StringUtil.getNumberDecimalFormat4Keep(ratio);
    }

    public int getInputType(Item item) {
        // Without an item, the keyboard allows only unsigned whole numbers.
        if (item == null) {
            return InputType.TYPE_CLASS_NUMBER;
        }
        ValueInfo valueInfo = item.getValueInfo();
        // Minus permission is checked first, so a signed item with a decimal ratio gets both the
        // signed flag and the decimal flag.
        if (valueInfo.isAllowMinus()) {
            int type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            return StringUtil.checkIsDecimal(valueInfo.getRatio()) ? type | InputType.TYPE_NUMBER_FLAG_DECIMAL : type;
        }
        // Unsigned but fractional: a decimal point is allowed, a minus sign is not.
        if (StringUtil.checkIsDecimal(valueInfo.getRatio())) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return InputType.TYPE_CLASS_NUMBER;
    }

    /**
     * 检查是否超出范围
     *
     * @param item
     * @return
     */
    public boolean isOutOfRange(Item item, String value) {
        // The item must not be null. With no ranges, any numeric or non-numeric text counts as in
        // range.
        List<Range> ranges = item.getValueInfo().getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return false;
        }
        // Text that is not numeric, such as a lone minus sign or decimal point, is out of range.
        double result;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return true;
        }
        for (Range range : ranges) {
            InputRange inputRange = (InputRange) range;
            // Bounds are inclusive, and one matching range is enough: with a range of 0..10, "10"
            // is in range and "10.5" is not.
            if (result >= inputRange.getMin() && result <= inputRange.getMax()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取输入的hex值
     *
     * @param value
     * @return
     */
    public String getNormalHexValue(Item item, String value) {
        // value must be numeric text; anything else makes Double.parseDouble throw
        // NumberFormatException.
        if (item == null || TextUtil.isEmpty(value)) {
            return NONE;
        }
        ValueInfo valueInfo = item.getValueInfo();
        // The shown value is divided by the ratio to get the raw register number. With ratio 1,
        // "250" becomes 250.
        double result = StringUtil.divide(Double.parseDouble(value), valueInfo.getRatio());
        switch (valueInfo.getParserRule()) {
            case TypeConsts.UINT16:
                // The casts truncate toward zero, so -3.7 becomes -3. For example, 250 gives
                // "00fa".
                return NumericUtil.decToHex_Unsigned((int) result);
            case TypeConsts.INT16:
                // Negative values come out as two's complement: -3 gives "fffd".
                return NumericUtil.decToHex_Signed((int) result);
            case TypeConsts.UINT32:
                // A long cast keeps unsigned values above Integer.MAX_VALUE intact before they are
                // padded to eight digits.
                return NumericUtil.decToHex_U32((long) result);
            case TypeConsts.INT32:
                return NumericUtil.decToHex_I32((int) result);
        }
        // A parser rule other than the four handled here produces no hex.
        return NONE;
    }

    /**
     * 获取时间选择的hex字符串
     *
     * @param date
     * @param isHour
     * @return
     */
    public String getTimeHexValue(Item item, Date date, boolean isHour) {
        // Always empty here; since the method is public and non-final, a subclass supplies the
        // time encoding.
        return NONE;
    }

    /**
     * 获取单选的hex值
     *
     * @param item
     * @param valueIndex
     * @return
     */
    public String getUnitermingHexValue(Item item, SparseArray<String> valueArray, int valueIndex) {
        if (TextUtil.isEmpty(valueArray)) {
            return NONE;
        }
        // valueIndex is a position in the array, and the key stored there is the raw value
        // written. A key of 3 gives "0003".
        int hex = valueArray.keyAt(valueIndex);
        return NumericUtil.decToHex_Unsigned(hex);
    }

    /**
     * 获取后16位二进制数字对应的hex数字
     *
     * @return
     */
    public String getMultipleChoiceHexValue(Item item, SparseArray<String> valueArray, final List<Integer> list) {
        if (TextUtil.isEmpty(valueArray) || TextUtil.isEmpty(list)) {
            return NONE;
        }
        final int LENGTH = 16;
        // The result is sixteen '0' digits, one per bit of the register, with index i standing for
        // bit i.
        String b = NumericUtil.hexToBinaryWidthReverse("0000", LENGTH);
        if (TextUtil.isEmpty(b)) {
            return NONE;
        }
        final String ONE = "1";
        int size = b.length();
        StringBuilder builder = new StringBuilder(b);
        // Example: list [0], where valueArray holds key 3 at position 0, sets index 3. Reversed,
        // this is binary 1000, so the result is "8", padded to "0008". Keys outside 0..15 set no
        // bit.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < list.size(); j++) {
                // Sets bit i when the option at a chosen position has key i, as reading shows
                // option i for bit i.
                if (i == valueArray.keyAt(list.get(j))) {
                    builder.replace(i, i + 1, ONE);
                }
            }
        }
        // Reversing again puts bit 0 on the right before the binary is turned into hex, padded to
        // the register's two bytes.
        return NumericUtil.hexFill(NumericUtil.binaryToHex(TextUtils.getReverse(builder.toString(), 0, size).toString()), 2);
    }

    /**
     * 谨慎调用
     *
     * @param item
     * @param hex
     */
    public final void write(String hex, Item item) {
        // With no view attached, nothing is sent and upDateItems keeps its previous contents.
        if (getViewCallback() == null) {
            return;
        }
        ValueInfo valueInfo = item.getValueInfo();
        // The loading state is chosen by the same interaction-type switch as showDialog, so the
        // dialog that opened is the one marked busy.
        switch (valueInfo.getInteractionType()) {
            case TypeConsts.NORMAL:
                getViewCallback().inputDialogLoading();
                break;
            case TypeConsts.UNITERMING:
                getViewCallback().unitermingDialogLoading();
                break;
            case TypeConsts.MULTIPLE_CHOICE:
                getViewCallback().multipleChoiceDialogLoading();
                break;
            case TypeConsts.TIME:
                getViewCallback().timeDialogLoading();
                break;
        }
        // Clearing before adding leaves only this item recorded. The list is filled before
        // sendOrder, so it is complete once the command is out.
        upDateItems.clear();
        upDateItems.add(item);
        this.sendOrder(getSendOrder(hex));
    }

    public final void write(String hex, List<Item> items) {
        if (getViewCallback() == null) {
            return;
        }
        // Multi-item writes always use the tied-list dialog's loading state, whatever the items'
        // interaction types.
        getViewCallback().tiedItemListDialogLoading();
        upDateItems.clear();
        upDateItems.addAll(items);
        this.sendOrder(getSendOrder(hex));
    }

    /**
     * 获取发送命令，保证hex拼接完整
     *
     * @param hex 对应要写的值的hex字符串
     * @return
     */
    protected abstract SendOrder getSendOrder(String hex);

    public BaseWritePresenter() {
        super();
    }
}
