/*
 * Asks for a logger serial number and, on every edit, shows a prompt naming the Wi-Fi network AP_
 * plus that serial while enabling or disabling the OK button through setClickable. Tapping OK
 * hands the typed serial to INVTMainActivity as the "loggerSN" extra and closes this screen.
 */
package com.draradex.localmode.invt.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.invt.R;
import com.draradex.localmodelibrary.util.TextUtil;

public class TestActivity extends AbstractActivity implements View.OnClickListener, TextWatcher {
    private EditText etSN;
    private TextView tvMsg;
    private Button btnOk;
    /**
     * Holds the text as of the last edit; onClick sends this value.
     */
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invt_activity_test);
        etSN = findViewById(R.id.etSN);
        etSN.addTextChangedListener(this);
        tvMsg = findViewById(R.id.tvMsg);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so disabling has to come after it for the
        // button to start off.
        btnOk.setClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        sn = etSN.getText().toString();

        // An empty field shows the masked network name and disables OK; typing "123" instead gives
        // AP_123 and enables it.
        if (TextUtil.isEmpty(sn)) {
            String msg = "请连接wifi：AP_**********";
            tvMsg.setText(msg);
            setClickable(false);
        } else {
            String msg = "请连接wifi：AP_" + sn;
            tvMsg.setText(msg);
            setClickable(true);
        }
    }

    /**
     * Keeps colour and clickability in step: theme colour when enabled, hint colour when disabled.
     */
    private void setClickable(boolean clickable) {
        btnOk.setBackgroundColor(getResources().getColor(clickable ? R.color.theme : R.color.hintColor));
        btnOk.setClickable(clickable);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOk) {
            Intent intent = new Intent(this, INVTMainActivity.class);
            intent.putExtra("loggerSN", sn);
            startActivity(intent);
            // finish removes this screen, so Back from the main screen does not return here.
            finish();
        }
    }
}
