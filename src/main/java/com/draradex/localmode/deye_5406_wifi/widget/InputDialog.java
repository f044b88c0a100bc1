/*
 * A dialog for typing a numeric value for one item. The allowed keys depend on the item's ratio
 * and on whether any input range goes below zero. The hint lists the ranges. Confirm checks that
 * the field is not empty and that the value is in range, and only then calls the caller's
 * listener. The caller then reads getInputValue and must dismiss the dialog itself, because only
 * Cancel dismisses it.
 */
package com.draradex.localmode.deye_5406_wifi.widget;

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

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.text.DecimalFormat;

public final class InputDialog extends Dialog {

    /**
     * The base set of allowed characters; setDigits adds to it.
     */
    private final static String ACCEPTED_NUMBER = "0123456789";

    private final BaseItemEntity mItem;

    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVConfirm, mTVCancel;

    public InputDialog(Context context, BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);

        mItem = item;
    }

    private View.OnClickListener mConfirmClickListener;

    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        this.mConfirmClickListener = onClickListener;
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

    /**
     * A ratio of 1 or more allows digits only, while a smaller ratio also allows the decimal
     * point. A minus key is added once if any range has a negative minimum; for example, ranges
     * -10~10 and 20~30 allow minus.
     */
    private void setDigits() {
        double ratio = mItem.getRatio();
        String digits;
        if (ratio >= 1) {
            digits = ACCEPTED_NUMBER;
        } else {
            digits = ACCEPTED_NUMBER + "\\.";
        }

        // A null range list is skipped here, as in getHint and isOutOfRange.
        if (mItem.getInputRanges() != null) {
            for (InputRangeEntity range : mItem.getInputRanges()) {
                if (range.getMin() < 0) {
                    digits += "-";
                    break;
                }
            }
        }

        mETValue.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvConfirm) {
                // With no listener set, Confirm does nothing and does not dismiss. An empty field
                // is reported before the range check runs.
                if (mConfirmClickListener != null) {
                    if (TextUtils.isEmpty(mETValue.getText().toString())) {
                        Toast.makeText(InputDialog.this.getContext(), R.string.local_deye_5406_input_empty, Toast.LENGTH_SHORT).show();
                    } else if (isOutOfRange()) {
                        Toast.makeText(InputDialog.this.getContext(), R.string.local_deye_5406_input_out_range, Toast.LENGTH_SHORT).show();
                    } else {
                        mConfirmClickListener.onClick(v);
                    }
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());

        mETValue.setHint(getHint());

        String unit = mItem.getUnit();
        // Only the unit "10ms" is changed for display, and it is shown as "*10ms".
        if ("10ms".equals(unit)) {
            unit = "*" + unit;
        }
        mTVUnit.setText(unit);
    }

    /**
     * Formats each range's minimum and maximum with a pattern built from the item's ratio, and
     * joins them as "min~max," pairs. The final substring removes the trailing comma, so two
     * ranges give "a~b,c~d". An item with no ranges gets an empty hint.
     */
    private String getHint() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (InputRangeEntity range : mItem.getInputRanges()) {
            DecimalFormat format = StringUtils.getNumberDecimalFormat(BaseItemEntity.getPattern(mItem.getRatio()));
            String min = format.format(range.getMin());
            String max = format.format(range.getMax());
            builder.append(min).append("~").append(max).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * An item without ranges accepts any value. Spaces are removed before parsing. Text that
     * cannot be parsed, such as a lone "-" or ".", counts as out of range, so the user sees the
     * out-of-range message.
     */
    private boolean isOutOfRange() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return false;
        }

        String currentValue = mETValue.getText().toString().replaceAll(" ", "");

        try {
            double value = Double.parseDouble(currentValue);
            return mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Removes spaces in the same way as isOutOfRange, so the returned text is the same text that
     * was checked.
     */
    public String getInputValue() {
        return mETValue.getText().toString().replaceAll(" ", "");
    }

    /**
     * After showing, the window is made as wide as its parent, with 150 px of padding on each
     * side, and as tall as its content.
     */
    @Override
    public void show() {
        super.show();

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(150, 0, 150, 0);
        dialogWindow.setAttributes(params);
    }

}
