/*
 * Turns a value from one of three editors (number, option or date/time) into a hex string for the
 * item's register, tells the view which editor is loading, and asks the model to write it. The
 * item and its new display text wait in fields until the model replies. On success they update the
 * item and the editor is hidden; on failure the matching error is shown. A second setValue before
 * the reply replaces the item and text that the reply will apply.
 */
package com.draradex.localmode.invt.presenter.write;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.localmode.invt.constant.ParserRuleConsts;
import com.draradex.localmode.invt.constant.ValueTypeConsts;
import com.draradex.localmode.invt.model.WriteItemValueModel;
import com.draradex.localmode.invt.util.HexadecimalUtil;
import com.draradex.sensor.util.ModbusUtil;
import com.draradex.localmode.invt.util.StringUtils;
import com.draradex.localmodelibrary.util.TextUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WriteItemValuePresenter implements WriteItemValueContract.IWriteItemValueModel {

    private String loggerSN;
    private WriteItemValueModel writeItemValueModel;
    private WriteItemValueContract.IWriteItemValueView viewCallback;

    private Item item;
    private String newViewValue;

    public WriteItemValuePresenter(Context context, String loggerSN) {
        this.loggerSN = loggerSN;
        writeItemValueModel = new WriteItemValueModel(context, this);
    }


    public void attachView(WriteItemValueContract.IWriteItemValueView viewCallback) {
        this.viewCallback = viewCallback;
    }

    public String getHintText(Item item) {
        if(item == null) return "";

        List<ValueRange> valueRanges = item.getValueRanges();

        if(TextUtil.isEmpty(valueRanges)) return "";

        // Only the first range is shown. With a whole ratio the pattern is "0", so no decimals
        // appear.
        DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(getPattern(item.getRatio()));

        String valueRangeText = decimalFormat.format(valueRanges.get(0).getMinValue())
                + "~" + decimalFormat.format(valueRanges.get(0).getMaxValue());

        String unit = item.getUnit();

        return TextUtil.isEmpty(unit) ? valueRangeText : valueRangeText + unit;
    }

    private String getPattern(double ratio) {
        // A whole ratio such as 1 or 10 gives the pattern "0"; any other ratio, such as 0.1, gets
        // a pattern built from that ratio.
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    public int getInputType(Item item) {
        if(item == null) return InputType.TYPE_CLASS_NUMBER;
        // Decimal input is allowed only for ratios between 0 and 1; a signed item gets the signed
        // flag as well.
        int type = item.isAllowMinus() ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER;
        if(item.getRatio() > 0d && item.getRatio() < 1d) return type | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        return type;
    }

    public boolean valueIsEmpty(String value) {
        return TextUtil.isEmpty(value);
    }

    public boolean valueIsOutOfRange(Item item, String value) {
        List<ValueRange> valueRanges = item.getValueRanges();
        // Only the first range is checked, and an item with no ranges accepts any value.
        if(TextUtil.isEmpty(valueRanges)) return false;
        // Text that is not a number, such as a lone minus sign or decimal point, is out of range;
        // valueIsEmpty should be checked first.
        double doubleValue;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return true;
        }
        double minValue = valueRanges.get(0).getMinValue();
        double maxValue = valueRanges.get(0).getMaxValue();

        // Bounds are inclusive: with a range of 0~100, 100 passes and 100.5 fails.
        return doubleValue < minValue || doubleValue > maxValue;
    }

    public void setValue(Item item, String newViewValue) {
        // Callers must check valueIsEmpty and valueIsOutOfRange first, since new BigDecimal below
        // throws on empty or non-numeric text; a zero ratio makes the division throw.
        if(item == null) return;
        // value type 0: input
        if(item.getValueType() != ValueTypeConsts.NORMAL) return;

        Register register = item.getRegister();

        if(register == null) return;

        // Kept for the model's reply, which carries no item of its own.
        this.item = item;
        this.newViewValue = newViewValue;

        // The shown value is divided by the ratio to get the raw register value: 12.5 with ratio
        // 0.1 gives 125. Dividing decimal strings keeps 230.7 from becoming 2306.99… and so 2306.
        double value = new BigDecimal(newViewValue).divide(new BigDecimal(String.valueOf(item.getRatio())),
                10, RoundingMode.HALF_UP).doubleValue();
        // UINT16 and UINT32 are cast to int, and every other rule is cast to short. Either cast
        // drops any fraction left after division, so 12.55 with ratio 0.1 gives 125.5 and then
        // 125.
        int parserRule = item.getParserRule();
        String temp = parserRule == ParserRuleConsts.UINT16 || parserRule == ParserRuleConsts.UINT32
                ? HexadecimalUtil.decimalismToHexadecimalUnsigned((int) value)
                : HexadecimalUtil.decimalismToHexadecimalSigned((short) value);
        temp = ModbusUtil.polishing(temp, 2);

        writeValue(register, temp);
    }

    public void setValue(Item item, int position) {
        if(item == null) return;
        // value type 1: option
        if(item.getValueType() != ValueTypeConsts.OPTION) return;

        Register register = item.getRegister();

        if(register == null) return;

        this.item = item;
        // position indexes the options, which SparseArray keeps in ascending key order. The key at
        // that index is written, and its text becomes the display value: with {0: Off, 1: On},
        // position 1 writes key 1.
        SparseArray<String> sparseArray = item.getOptions();

        // With no options, nothing is written and the view gets no loading signal.
        if(TextUtil.isEmpty(sparseArray)) return;

        newViewValue = sparseArray.valueAt(position);

        String temp = HexadecimalUtil.decimalismToHexadecimalUnsigned(sparseArray.keyAt(position));
        temp = ModbusUtil.polishing(temp, 2);

        writeValue(register, temp);
    }

    public void setValue(Item item, Date date) {
        if(item == null) return;
        // value type 2: time
        if(item.getValueType() != ValueTypeConsts.TIME) return;

        Register register = item.getRegister();

        if(register == null) return;

        this.item = item;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        int M = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);

        // zeroFill brings every part but the year to two digits, so a minute of 5 shows as 05; a
        // tab separates the date from the time.
        newViewValue = y + "-" + zeroFill(M) + "-" + zeroFill(d) + "\t"
                + zeroFill(h) + ":" + zeroFill(m) + ":" + zeroFill(s);

        // The fields are the year as an offset from 2000, then month, day and 00, then hour,
        // minute, second and 00. Each field is padded with polishing argument 1, unlike the 2 used
        // for register values.
        String temp = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(y - 2000), 1)
                + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(M), 1)
                + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(d), 1)
                + "00" + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(h), 1)
                + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(m), 1)
                + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(s), 1)
                + "00";

        writeValue(register, temp);
    }

    private void writeValue(Register register, String writeValue) {
        // Without a view nothing is written at all; not even the model is called.
        if(viewCallback == null) return;

        // Each setValue has already checked the value type, so one of these cases always matches.
        switch (item.getValueType()) {
            case ValueTypeConsts.NORMAL:
                viewCallback.onInputLoading();
                break;
            case ValueTypeConsts.OPTION:
                viewCallback.onOptionLoading();
                break;
            case ValueTypeConsts.TIME:
                viewCallback.onTimeLoading();
                break;
        }

        writeItemValueModel.writeValue(loggerSN, register.getStartAddress(), register.getEndAddress(), writeValue);
    }

    /**
     * Pads to two digits only: 5 gives 05, and 12 stays 12.
     */
    private String zeroFill(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    @Override
    public void setItemValueSuccess() {
        if(viewCallback == null) return;

        // The display value changes only after the model confirms the write. changed marks the
        // item as edited until the next read run in ReadItemValuePresenter clears it.
        item.setViewValue(newViewValue);
        item.setChanged(true);
        viewCallback.onRefreshItem(item);

        switch (item.getValueType()) {
            case ValueTypeConsts.NORMAL:
                viewCallback.onInputHidden();
                break;
            case ValueTypeConsts.OPTION:
                viewCallback.onOptionHidden();
                break;
            case ValueTypeConsts.TIME:
                viewCallback.onTimeHidden();
                break;
        }
    }

    @Override
    public void setItemValueError(Status status) {
        if(viewCallback == null) return;

        // On error only the time editor is also hidden; the input and option editors stay open and
        // show the error.
        switch (item.getValueType()) {
            case ValueTypeConsts.NORMAL:
                viewCallback.onInputError(status);
                break;
            case ValueTypeConsts.OPTION:
                viewCallback.onOptionError(status);
                break;
            case ValueTypeConsts.TIME:
                viewCallback.onTimeError(status);
                viewCallback.onTimeHidden();
                break;
        }
    }

    /**
     * Replies after this are dropped, leaving the stored item's display value unchanged.
     */
    public void detachView() {
        this.viewCallback = null;
    }
}
