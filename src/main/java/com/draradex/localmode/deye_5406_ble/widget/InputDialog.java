/*
 * A dialog for entering one numeric value for an item. It shows the item's title and unit, a hint
 * listing the allowed ranges, and a field that accepts only digits, plus a point or minus sign
 * when the item needs them. Confirm runs two checks first: an empty field shows a toast, an
 * out-of-range value shows another, and only a passing value reaches the caller's listener, which
 * reads getInputValue. Confirm does nothing at all, checks included, until
 * setOnConfirmClickListener is called, and it never dismisses the dialog; Cancel does.
 */
package com.draradex.localmode.deye_5406_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.text.DecimalFormat;

public final class InputDialog extends Dialog {

    /**
     * Whole-number input is the base set; setDigits adds characters according to the item.
     */
    private static final String ACCEPTED_NUMBER = "0123456789";
    private final BaseItemEntity mItem;
    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVConfirm;
    private TextView mTVCancel;
    private View.OnClickListener mConfirmClickListener;
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tvConfirm) {
                if (mConfirmClickListener != null) {
                    if (TextUtils.isEmpty(mETValue.getText().toString())) {
                        Toast.makeText(
                                getContext(),
                                R.string.local_deye_5406_input_empty,
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (isOutOfRange()) {
                        Toast.makeText(
                                getContext(),
                                R.string.local_deye_5406_input_out_range,
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        mConfirmClickListener.onClick(v);
                    }
                }
            } else if (vId == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    public InputDialog(@NonNull Context context, @NonNull BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);
        this.mItem = item;
    }

    public void setOnConfirmClickListener(View.OnClickListener clickListener) {
        this.mConfirmClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_deye_5406_widget_input_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        mETValue = findViewById(R.id.etValue);
        setDigits();
        mTVUnit = findViewById(R.id.tvUnit);
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    private void setDigits() {
        //get step
        double ratio = mItem.getRatio();
        String digits = ACCEPTED_NUMBER;
        // A ratio below 1, for example 0.1, lets a point be typed; a ratio of 1 or more keeps
        // input to whole numbers.
        if (ratio < 1) {
            String point = "\\.";
            digits += point;
        }
        // A null range list is skipped here, as in getHint.
        if (mItem.getInputRanges() != null) {
            for (InputRangeEntity rangeEntity : mItem.getInputRanges()) {
                // The minus sign is added if any range reaches below zero, for example ranges
                // -100~100 and 0~50; the break keeps it from being added more than once.
                if (rangeEntity.getMin() < 0) {
                    //add symbol -
                    digits += "-";
                    break;
                }
            }
        }
        // The key listener only limits which characters can be typed, so text such as "1-2" is
        // still possible; isOutOfRange then treats the parse failure as out of range.
        mETValue.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());

        mETValue.setHint(getHint());

        String unit = mItem.getUnit();
        // The unit "10ms" is shown as "*10ms"; every other unit is shown as it is.
        if ("10ms".equals(unit)) {
            unit = "*" + unit;
        }
        mTVUnit.setText(unit);
    }

    /**
     * Joins every range as min~max with commas, then drops the final comma; ranges 0 to 100 and
     * 200 to 300 give "0~100,200~300", with decimals set by the ratio's pattern. No ranges gives
     * an empty hint.
     */
    private String getHint() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }

        StringBuilder hint = new StringBuilder();
        for (InputRangeEntity rangeEntity : mItem.getInputRanges()) {
            // The pattern depends only on the ratio, so every range is formatted the same way.
            DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(BaseItemEntity.getPattern(mItem.getRatio()));
            String min = decimalFormat.format(rangeEntity.getMin());
            String max = decimalFormat.format(rangeEntity.getMax());
            hint.append(min);
            hint.append("~");
            hint.append(max);
            hint.append(",");
        }
        return hint.substring(0, hint.length() - 1);
    }

    /**
     * An item with no ranges accepts any value. Otherwise spaces are removed, text that does not
     * parse as a double counts as out of range, and the range test itself is left to the item.
     */
    private boolean isOutOfRange() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return false;
        }

        String s = mETValue.getText().toString().replaceAll(" ", "");
        try {
            double value = Double.parseDouble(s);
            return mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Removes spaces the same way isOutOfRange does, so the caller gets the same text that was
     * checked.
     */
    public String getInputValue() {
        return mETValue.getText().toString().replaceAll(" ", "");
    }

    /**
     * After showing, the window is made full width and as tall as its content, with 150 px of
     * padding on each side of the decor view.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(150, 0, 150, 0);
        window.setAttributes(lp);
    }
}
