/*
 * Dialog for entering a new value for one item. It limits the allowed characters according to the
 * item's first register address and shows the item's input ranges as the hint. On confirm it
 * checks the typed number against those ranges: out-of-range or unparsable input shows a toast and
 * keeps the dialog open, while valid input calls the caller's listener, which can then read
 * getInputValue. Only cancel dismisses the dialog. show stretches the window to full width with
 * side padding.
 */
package com.draradex.localControl.invt_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.sdrlocalmode.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 输入弹框
 */
public final class InputDialog extends Dialog {

    private static final String ACCEPTED_NUMBER = "0123456789";

    private final BaseItemEntity mItem;

    /**
     * When null, the confirm button does nothing, and it does not validate either.
     */
    private View.OnClickListener mConfirmClickListener;

    private TextView mTVItemTitle;
    private EditText mETValue;
    private TextView mTVConfirm;
    private TextView mTVCancel;

    /**
     * The item is read in onCreate and must have at least one register.
     */
    public InputDialog(Context context, BaseItemEntity item) {
        super(context, R.style.Dialog_Default);
        mItem = item;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.mConfirmClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_invt_ble_widget_input_dialog);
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

    private void setDigits() {
        // Parses the first register's hex address as an unsigned 16-bit number; get(0) throws if
        // the register list is empty.
        int address = HexConversionUtils.hexToDec_U16(mItem.getRegisters().get(0).getAddress());
        String accepted_digits;
        if (address == 0x3001) {
            // 输入包含 0~9,a~z,A~Z
            accepted_digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        } else if (address == 0x301e) {
            // 输入包含 0~9,a~f,A~F,-
            accepted_digits = "0123456789abcdefABCDEF-";
        } else {
            // 输入包含 0~9,a~f,A~F,-,\,.
            accepted_digits = "0123456789abcdefABCDEF-" + "\\.";
        }
        // The key listener rejects any character that is not in the chosen set.
        mETValue.setKeyListener(DigitsKeyListener.getInstance(accepted_digits));
    }


    private void initListener() {
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        mETValue.setHint(getHint());
    }

    private String getHint() {
        // With no ranges, the hint is left empty.
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (InputRangeEntity range : mItem.getInputRanges()) {
            // Every range is formatted with the item's ratio pattern. For example, with a pattern
            // that shows no decimals, the ranges 0..100 and 200..300 become "0~100,200~300".
            DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(BaseItemEntity.getPattern(mItem.getRatio()));

            String min = decimalFormat.format(range.getMin());
            String max = decimalFormat.format(range.getMax());

            builder.append(min)
                    .append("~")
                    .append(max)
                    .append(",");
        }
        // Removes the trailing comma; the early return above guarantees that at least one range
        // was appended.
        return builder.substring(0, builder.length() - 1);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Validation runs only when a listener is set.
            if (vId == R.id.tvConfirm
                    && mConfirmClickListener != null) {
                if (isOutOfRange()) {
                    // The dialog stays open so the value can be corrected.
                    Toast.makeText(getContext(), R.string.local_invt_ble_input_out_range, Toast.LENGTH_SHORT).show();
                } else {
                    mConfirmClickListener.onClick(v);
                }
            } else if (vId == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    private boolean isOutOfRange() {
        // Without ranges, any text is accepted, including text that is not a number.
        if (mItem.getInputRanges() == null || mItem.getInputRanges().size() == 0) {
            return false;
        }

        // Starts as true so that a failed parse counts as out of range. For example, empty input
        // or "1a" throws in parseDouble, and the result stays true.
        boolean isOutOfRange = true;

        // Spaces are removed in the same way as in getInputValue, so the value checked is the
        // value returned.
        String s = mETValue.getText().toString().replaceAll(" ", "");
        try {
            double value = Double.parseDouble(s);
            isOutOfRange = mItem.isOutOfInputRange(value);
        } catch (Exception e) {
            //输入为非法数值
        }

        return isOutOfRange;
    }

    public String getInputValue() {
        // Returns the text unparsed, so the caller receives hex digits, letters or '-' exactly as
        // typed.
        return mETValue.getText().toString().replaceAll(" ","");
    }

    @Override
    public void show() {
        super.show();

        // After showing, the window is made full width with content height and 150 px of padding
        // on the left and right.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(150, 0, 150, 0);
        dialogWindow.setAttributes(layoutParams);
    }
}
