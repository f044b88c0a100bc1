/*
 * Asks for a password for a device and works out from it which pages SJMainActivity may show. The
 * trimmed password is checked against two resource files through ResourceConsts. A non-empty
 * result from the first grants the real-time page, a non-empty result from the second grants the
 * parameters page, and both together give BOTH. If either is granted, SJMainActivity starts with
 * the device, password and page type; otherwise a toast reports the failure.
 */
package com.draradex.local.afore.three.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.constant.ResourceConsts;
import com.draradex.local.afore.three.model.ResourceModel;

import java.util.List;

/**
 * 确认当前账号是否可以用于登录查看数据
 */
public class SJMainPreActivity extends AbstractActivity implements View.OnClickListener {

    private String device;

    private EditText etPassword;
    /**
     * True means the password field masks its text; the eye button toggles this flag.
     */
    private boolean isShowCipherText = true;

    private ImageView ivChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_sj_main_pre_activity);

        etPassword = findViewById(R.id.etPassword);
        ivChange = findViewById(R.id.ivChange);

        getIntentData();

        // The field starts masked each time the activity is created.
        isShowCipherText = true;
        updateEditTextInputType();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        device = intent.getStringExtra("device");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivChange) {
            isShowCipherText = !isShowCipherText;
            updateEditTextInputType();
        } else if (v.getId() == R.id.btnInto) {
            // The keyboard is hidden before the check, so any toast that follows is not covered by
            // it.
            hideKeyboardAnyWay(mAppContext, getCurrentFocus());
            checkAuthority();
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    /**
     * Keeps the icon and the input type in step: when masked, the field uses the password
     * variation and shows the "invisible" icon; when unmasked, it uses the visible-password
     * variation.
     */
    private void updateEditTextInputType() {
        ivChange.setImageResource(isShowCipherText ? R.drawable.local_btn_pwd_invisible
                : R.drawable.local_btn_pwd_visible);
        etPassword.setInputType(
                !isShowCipherText ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void checkAuthority() {
        // Spaces at the ends are trimmed. An empty or all-space entry shows a toast and stops
        // before any resource lookup.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mPActivity, getResources().getString(R.string.local_password_5));
            return;
        }
        SJMainActivity.PageType pageType = null;
        // A non-null, non-empty list read with this password from the file named for true grants
        // the real-time page.
        List<BaseItem> allList = ResourceConsts.getResource4CheckAuthority(mPActivity, ResourceModel.getResourceFileName(true), password);
        if (null != allList && !allList.isEmpty()) {
            pageType = SJMainActivity.PageType.ONLY_REAL;
        }
        List<BaseItem> editList = ResourceConsts.getResource4CheckAuthority(mPActivity, ResourceModel.getResourceFileName(false), password);
        if (null != editList && !editList.isEmpty()) {
            // Example: if both lists are non-empty, pageType becomes ONLY_REAL after the first
            // check and BOTH after this one. If only this list is non-empty, it becomes
            // ONLY_PARAM.
            if (null == pageType) {
                pageType = SJMainActivity.PageType.ONLY_PARAM;
            } else {
                pageType = SJMainActivity.PageType.BOTH;
            }
        }

        // If neither lookup returned items, the user stays on this screen and sees a toast.
        if (null == pageType) {
            ToastUtil.showShort(mPActivity, getResources().getString(R.string.local_password_6));
        } else {
            toMain(password, pageType);
        }
    }

    private void toMain(String password, SJMainActivity.PageType pageType) {
        Intent intent = new Intent(this, SJMainActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("password", password);
        intent.putExtra("pageType", pageType);

        // This activity is not finished, so going back from the main screen returns here.
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboardAnyWay(Context context, View view) {
        // getCurrentFocus can return null when no view has focus; in that case there is no window
        // token to use, so nothing is done.
        if (null == view) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
