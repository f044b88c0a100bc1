/*
 * Dialog for typing a numeric value for one item. onCreate finds the views, limits typed
 * characters by the item's ratio and input ranges, then shows the title and a hint listing the
 * ranges. Confirm checks that the text is not empty and lies in range before calling the caller's
 * listener, which reads the text through getInputValue; cancel dismisses.
 */
package com.draradex.localmode.deye_5411_full.widget;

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

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @define 数值输入对话框
 */
@SuppressWarnings("unused")
public final class InputDialog extends Dialog {

    private final BaseItemEntity mItem;

    /**
     * Base set of allowed characters; setDigits may add the decimal point and the minus sign.
     */
    private static final String ACCEPTED_NUMBER = "0123456789";

    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVConfirm;
    private TextView mTVCancel;
    private View.OnClickListener mConfirmClickListener;

    /**
     * item must be non-null, since setDigits, initData and the checks read it directly.
     */
    public InputDialog(Context context, BaseItemEntity item) {
        super(context, R.style.DeYe5411_Dialog);
        mItem = item;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        mConfirmClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_dy_5411_widget_input_dialog);

        // Views are looked up first because the listener and data steps use them.
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        mETValue = findViewById(R.id.etValue);
        setDigits();
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    /**
     * A ratio below 1, such as 0.1, adds the decimal point. Any range with a negative min adds the
     * minus sign once, through break. A ratio of 1 with a single range 0~100 accepts digits only.
     */
    private void setDigits() {
        String accepted = ACCEPTED_NUMBER;

        if (mItem.getRatio() < 1) {     // 包含小数点
            accepted += "\\.";
        }

        List<InputRangeEntity> inputRanges = mItem.getInputRanges();
        // A null range list is skipped here, as in getHint and isOutOfRange.
        if (inputRanges != null) {
            for (InputRangeEntity inputRange : inputRanges) {
                if (inputRange.getMin() < 0) {         // 包含负号
                    accepted += "-";
                    break;
                }
            }
        }

        mETValue.setKeyListener(DigitsKeyListener.getInstance(accepted));
    }

    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        mETValue.setHint(getHint());
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Without a confirm listener, the button does nothing. Otherwise, empty input and
            // out-of-range input each show a toast and keep the dialog open, and only input that
            // passes both checks reaches the listener. The dialog does not dismiss itself on
            // confirm.
            if (id == R.id.tvConfirm) {
                if (mConfirmClickListener != null) {
                    if (TextUtils.isEmpty(mETValue.getText().toString())) {
                        Toast.makeText(getContext(), R.string.local_deye_5411_input_empty, Toast.LENGTH_SHORT).show();
                    } else if (isOutOfRange()) {
                        Toast.makeText(getContext(), R.string.local_deye_5411_input_out_range, Toast.LENGTH_SHORT).show();
                    } else {
                        mConfirmClickListener.onClick(v);
                    }
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    /**
     * Joins every range as min~max, formatted with the item's ratio pattern and separated by
     * commas, then cuts off the trailing comma, so two ranges give a~b,c~d. The early return keeps
     * the builder non-empty before substring.
     */
    private String getHint() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (InputRangeEntity entity : mItem.getInputRanges()) {
            String pattern = BaseItemEntity.getPattern(mItem.getRatio());
            DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(pattern);
            String min = decimalFormat.format(entity.getMin());
            String max = decimalFormat.format(entity.getMax());
            sb.append(min).append("~").append(max).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * With no ranges, any input passes. Spaces are stripped before parsing; text that does not
     * parse, such as a lone "-" or "1.2.3", counts as out of range.
     */
    private boolean isOutOfRange() {
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return false;
        }

        String input = mETValue.getText().toString().replaceAll(" ", "");
        try {
            double value = Double.parseDouble(input);
            return mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            return true;
        }
    }

    public String getInputValue() {
        return mETValue.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void show() {
        // Sizing happens after super.show(), once the window exists: full width minus 150 px
        // padding per side, and height fitted to content.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = window.getDecorView();
        decorView.setPadding(150, 0, 150, 0);
        window.setAttributes(params);
    }
}
