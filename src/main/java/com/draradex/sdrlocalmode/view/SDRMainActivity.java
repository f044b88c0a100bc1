/*
 * Hosts two tabs for the logger named by the "device" intent extra: real-time data and parameter
 * settings. Both fragments are created once with the same arguments bundle and swapped by hiding
 * and showing them in one container, so each keeps its state. The settings tab sits behind an
 * identity dialog. An accepted code sets professional, which ParamSettingFragment reads through
 * isProfessional when its view is first created, and sets idVerified, so later taps open the tab
 * directly.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;
import com.draradex.sdrlocalmode.view.widget.CustomToast;
import com.draradex.sdrlocalmode.view.widget.InputDialog;

import java.util.ArrayList;

public class SDRMainActivity extends AbstractActivity implements View.OnClickListener {
    private String loggerSN;
    private TextView tvRealTimeData;
    private ImageView ivRealTimeData;
    private TextView tvParameterSettings;
    private ImageView ivParameterSettings;

    /**
     * Index 0 is the real-time fragment and index 1 the settings fragment, and fragmentPosition is
     * the index of the one currently shown.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int fragmentPosition;
    private boolean professional;
    private boolean idVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must be read before initWidget, which displays loggerSN, and initData must
        // run before loadFragment(0), which indexes the fragment list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdr_activity_main);
        getIntentData();
        initWidget();
        initData();
        loadFragment(0);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        loggerSN = intent.getStringExtra("device");
    }

    private void initData() {
        // A single bundle is shared, so both fragments receive the same loggerSN.
        Bundle bundle = new Bundle();
        bundle.putString("loggerSN", loggerSN);
        RealTimeDataFragment realTimeDataFragment = new RealTimeDataFragment();
        realTimeDataFragment.setArguments(bundle);
        fragments.add(realTimeDataFragment);
        ParamSettingFragment paramSettingFragment = new ParamSettingFragment();
        paramSettingFragment.setArguments(bundle);
        fragments.add(paramSettingFragment);
    }

    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        TextView tvLoggerSN = (TextView) findViewById(R.id.tvLoggerSN);
        tvLoggerSN.setText(loggerSN);
        tvRealTimeData = (TextView) findViewById(R.id.tvRealTimeData);
        ivRealTimeData = (ImageView) findViewById(R.id.ivRealTimeData);
        tvParameterSettings = (TextView) findViewById(R.id.tvParameterSettings);
        ivParameterSettings = (ImageView) findViewById(R.id.ivParameterSettings);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.layoutRealTimeData) {
            setTab(0);
        } else if (id == R.id.layoutParameterSettings) {
            if (idVerified) {
                setTab(1);
            } else {
                showIdentityDialog();
            }
        }
    }

    /**
     * Selecting the tab that is already shown returns early. fragmentPosition is updated only
     * after loadFragment, because loadFragment hides the fragment at the old position.
     */
    private void setTab(int position) {
        if (fragmentPosition == position) return;
        switch (position) {
            case 0:
                tvRealTimeData.setTextColor(getResources().getColor(R.color.theme));
                ivRealTimeData.setBackgroundColor(getResources().getColor(R.color.theme));
                tvParameterSettings.setTextColor(getResources().getColor(R.color.lightBlack));
                ivParameterSettings.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tvRealTimeData.setTextColor(getResources().getColor(R.color.lightBlack));
                ivRealTimeData.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvParameterSettings.setTextColor(getResources().getColor(R.color.theme));
                ivParameterSettings.setBackgroundColor(getResources().getColor(R.color.theme));
                break;
        }
        loadFragment(position);
        fragmentPosition = position;
    }

    /**
     * On the first call, from onCreate, fragmentPosition and position are both 0, so the same
     * fragment is hidden, added and shown in one transaction, and the later show wins.
     */
    private void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(fragmentPosition));
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    // One code opens the normal settings, the other the professional ones.
    private void showIdentityDialog() {
        // Empty input is ignored without feedback, and surrounding spaces are trimmed before the
        // code is compared. A wrong code shows a toast and leaves the dialog open. professional is
        // set before setTab(1), so a settings fragment created during that call reads the right
        // value.
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(getString(R.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String value) {
                if (!TextUtil.isEmpty(value)) {
                    value = value.trim();
                    if ("000000".equals(value)) {
                        professional = false;
                        dialog.dismiss();
                        idVerified = true;
                        setTab(1);
                    } else if ("201905".equals(value)) {
                        professional = true;
                        dialog.dismiss();
                        idVerified = true;
                        setTab(1);
                    } else {
                        new CustomToast.Builder(SDRMainActivity.this)
                                .message(getString(R.string.wrong_password)).build().show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * ParamSettingFragment reads this in getBundleData, so it counts only when that fragment's
     * view is created.
     */
    public boolean isProfessional() {
        return professional;
    }
}
