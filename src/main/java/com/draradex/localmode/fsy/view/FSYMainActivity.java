/*
 * Shows a device's screen with two tabs, real-time and parameters, whose fragments share the
 * "device" extra and swap in one content area. onCreate reads the extra, sets up the header,
 * builds the fragments and shows tab 0. Tab changes go through setTab, which recolours the tab bar
 * and then calls loadFragment to hide the current fragment and show the chosen one. The parameters
 * tab is first gated by an identity dialog, and passing it is remembered for this activity
 * instance.
 */
package com.draradex.localmode.fsy.view;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.fsy.R;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;

import java.util.ArrayList;

public class FSYMainActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Index equals tab position: 0 is real-time and 1 is parameters, and both setTab and
     * loadFragment index into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private TextView tvRealTime;
    private ImageView ivRealTime;
    private TextView tvParameters;
    private ImageView ivParameters;

    private String device;
    /**
     * Starts at 0, matching the loadFragment(0) call in onCreate, and always names the fragment
     * currently shown.
     */
    private int fragmentPosition;

    /**
     * A plain field, so it resets to false whenever the activity is recreated and the dialog is
     * asked for again.
     */
    private boolean verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_fsy_activity_main);

        // initWidget needs device for the child title, and loadFragment needs the list that
        // initFragment fills, so this order must be kept.
        getIntentData();
        initWidget();
        initFragment();
        loadFragment(0);
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    private void initFragment() {
        // After a recreation the fragment manager restores the old fragments into layoutContent;
        // removing them keeps them from stacking under the new instances added below.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.layoutContent) {
                cleanup.remove(restored);
            }
        }
        cleanup.commit();

        // Both fragments receive this same Bundle, so each reads the same device value.
        Bundle bundle = new Bundle();
        bundle.putString("device", device);

        AbstractFragment<FSYMainActivity> realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);

        AbstractFragment<FSYMainActivity> parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(bundle);
        fragments.add(parametersFragment);
    }

    private void initWidget() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.logger);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(device);

        tvRealTime = findViewById(R.id.tvRealTime);
        ivRealTime = findViewById(R.id.ivRealTime);
        tvParameters = findViewById(R.id.tvParameters);
        ivParameters = findViewById(R.id.ivParameters);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.layoutRealTime) {
            setTab(0);
        } else if (id == R.id.layoutParameters) {
            if (verified) {
                setTab(1);
            } else {
                showIdentityDialog();
            }
        }
    }

    private void setTab(int position) {
        // Reselecting the shown tab does nothing; since fragmentPosition starts at 0, picking
        // real-time right after start is a no-op.
        if (fragmentPosition == position) {
            return;
        }
        // Both tabs are reset to the unselected colours first, so only the chosen one stays
        // highlighted.
        tvRealTime.setTextColor(getResources().getColor(R.color.lightBlack));
        ivRealTime.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvParameters.setTextColor(getResources().getColor(R.color.lightBlack));
        ivParameters.setBackgroundColor(getResources().getColor(R.color.transparent));
        switch (position) {
            case 0:
                tvRealTime.setTextColor(getResources().getColor(R.color.theme));
                ivRealTime.setBackgroundColor(getResources().getColor(R.color.theme));
                break;
            case 1:
                tvParameters.setTextColor(getResources().getColor(R.color.theme));
                ivParameters.setBackgroundColor(getResources().getColor(R.color.theme));
                break;
        }
        // Must run before fragmentPosition is updated, because loadFragment hides the fragment at
        // the old position.
        loadFragment(position);
        fragmentPosition = position;
    }

    protected final void loadFragment(final int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(fragmentPosition));

        // Each fragment is added once and later only hidden or shown, so it keeps its state
        // between tab switches.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    private void showIdentityDialog() {
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(getString(R.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String string) {
                // Empty input is ignored and the dialog stays open.
                if (TextUtil.isEmpty(string)) {
                    return;
                }
                // Only the trimmed text "123" passes; the dialog closes, verified is set so later
                // clicks go straight to tab 1, and then the tab switches.
                if ("123".equals(string.trim())) {
                    dialog.dismiss();
                    verified = true;
                    setTab(1);
                } else {
                    // Any other text shows a toast and leaves the dialog open for another try.
                    CustomToast.Builder builder = new CustomToast.Builder(FSYMainActivity.this);
                    CustomToast toast = builder.message(getString(R.string.wrong_password)).build();
                    toast.show();
                }
            }
        });
        dialog.show();
    }
}
