/*
 * Shows a modal dialog where the user types a value for one Item, with a title and a hint built
 * from the item's input ranges or from fixed per-register text. onCreate finds the views, wires
 * the buttons and fills the title and hint, in that order. When the item has input ranges and is
 * not ASCII-parsed, a DigitsKeyListener limits the typed characters. On confirm, the text is
 * checked for emptiness, then range, then format, and only then is the caller's listener run. The
 * caller reads the text back through getInputValue.
 */
package com.draradex.localmode.daqin_b50d.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.constant.ParserRuleConsts;
import com.draradex.localmode.daqin_b50d.entity.InputRange;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.entity.Register;
import com.draradex.localmode.daqin_b50d.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @description 输入自定义参数
 */

public final class InputDialog extends Dialog {

    /**
     * Digits are always accepted; setDigits may append a decimal point and a minus sign to this
     * set.
     */
    private static final String ACCEPTED_NUMBER = "0123456789";
    private final Item mItem;
    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVConfirm;
    private TextView mTVCancel;

    /**
     * Runs only after the input passes all three checks; confirm never dismisses the dialog, so
     * closing it is left to this listener.
     */
    private View.OnClickListener mConfirmClickListener;

    public InputDialog(@NonNull Context context, Item item) {
        super(context, R.style.Local_QAQIN_Dialog);
        mItem = item;
    }

    public void setOnConfirmClickListener(View.OnClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    /**
     * Order matters: initListener and initData use the views that initWidget looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_daqin_widget_input_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        mETValue = findViewById(R.id.etValue);
        //设置数字键盘
        setDigits();
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    /**
     * ASCII items, and items with no ranges, keep the EditText's default key listener. Example:
     * ratio 0.1 with one range whose min is -10 allows digits, the decimal point and the minus
     * sign.
     */
    private void setDigits() {

        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0 || mItem.getParserRule() == ParserRuleConsts.ASCII) {
            return;
        }

        //默认基础数字
        String accepted = ACCEPTED_NUMBER;
        //ratio小数显示小数位
        if (mItem.getRatio() < 1) {
            accepted = accepted + "\\.";
        }
        // A single negative minimum is enough to allow the minus sign; the break stops it from
        // being appended more than once.
        for (InputRange inputRange : mItem.getInputRanges()) {
            if (inputRange.getMin() < 0) {
                //最小值小于0表示可输入负数
                accepted = accepted + "-";
                break;
            }
        }

        mETValue.setKeyListener(DigitsKeyListener.getInstance(accepted));
    }

    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // If no confirm listener is set, tapping confirm does nothing: no checks, no toast.
            if (id == R.id.tvConfirm && mConfirmClickListener != null) {
                String value = getInputValue();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(getContext(), R.string.local_daqin_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Parse failures count as out of range too, so a lone "-" or "." shows the
                // out-of-range toast, not the format toast.
                if (isOutOfRange()) {
                    Toast.makeText(getContext(), R.string.local_daqin_input_out_range, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(isFormatError(value)){
                    Toast.makeText(getContext(), R.string.local_daqin_input_format_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                mConfirmClickListener.onClick(view);
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    /**
     * Needs initWidget to have run first; a fixed special hint takes precedence over the
     * range-based one.
     */
    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        mETValue.setHint(getHint());
    }

    /**
     * Joins every range as "min~max" in the item's ratio-based number pattern. Example: ranges
     * 0..100 and -5..5 with an integer pattern give "0~100,-5~5".
     */
    private String getHint() {
        String hint = specialHint();
        if(!TextUtils.isEmpty(hint)){
            return hint;
        }
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }
        StringBuilder sBuilder = new StringBuilder();
        for (InputRange inputRange : mItem.getInputRanges()) {
            String pattern = Item.getPattern(mItem.getRatio());
            DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(pattern);
            String min = decimalFormat.format(inputRange.getMin());
            String max = decimalFormat.format(inputRange.getMax());
            sBuilder.append(min);
            sBuilder.append("~");
            sBuilder.append(max);
            sBuilder.append(",");
        }

        // Drops the trailing comma; the empty-list check above guarantees the builder is not empty
        // here.
        return sBuilder.substring(0, sBuilder.length() - 1);
    }

    // 部分寄存器按频率给出固定的输入范围提示
    private String specialHint(){
        List<Register> registers = mItem.getRegisters();
        switch (registers.get(0).getHexAddress()) {
            case "000F":
            case "0011":
            case "0013":
                return "50Hz:50.00-55.00\uff0c60Hz:60.00-66.00";
            case "0015":
            case "0017":
            case "0019":
            case "001C":
            case "0109":
            case "010C":
                return "50Hz:45.00-50.00\uff0c60Hz:54.00-60.00";
            case "001B":
                return "50Hz:45.00-55.00\uff0c60Hz:54.00-66.00";
            case "0104":
            case "0105":
            case "010A":
                return "50Hz:50.00-60.00\uff0c60Hz:60.00-72.00";
            case "0107":
                return "50Hz:49.00-55.00\uff0c60Hz:58.80-66.00";
            case "0B12":
                return getContext().getResources().getString(R.string.local_daqin_input_hint);
        }
        return null;
    }

    /**
     * Applies the same skip conditions as setDigits, so items with no key filter are never
     * range-checked.
     */
    private boolean isOutOfRange() {

        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0 || mItem.getParserRule() == ParserRuleConsts.ASCII) {
            return false;
        }

        // Strips spaces in the same way as getInputValue, so the range check sees exactly the
        // value the caller will get.
        String inputStr = mETValue.getText().toString().replaceAll(" ", "");

        try {
            double value = Double.parseDouble(inputStr);
            return mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            return true;
        }
    }

    private boolean isFormatError(String value){
        return mItem.isFormatError(value);
    }

    /**
     * Public so the confirm listener can fetch the text after validation; all spaces are removed.
     */
    public String getInputValue() {
        return mETValue.getText().toString().replaceAll(" ", "");
    }

    /**
     * Attributes are changed after super.show, when the window is set up. The dialog fills the
     * width minus 60 raw pixels of padding on each side, with height wrapping the content.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params;
        Window window = getWindow();
        params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = window.getDecorView();
        decorView.setPadding(60, 0, 60, 0);
        window.setAttributes(params);
    }
}
