/*
 * Asks for a password for the device named in the intent and works out what it unlocks.
 * checkAuthority looks the trimmed password up in two resource files, one for live data and status
 * and one for parameters. A non-empty result from each file grants that page, and the combination
 * becomes a PageType. On success toMain starts SJMainActivity with the device, password and page
 * type; on an empty or unmatched password a toast is shown and the user stays here.
 */
package com.draradex.local.afore.single.view;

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
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.constant.ResourceConsts;
import com.draradex.local.afore.single.model.ResourceModel;

import java.util.List;

public class SJMainPreActivity extends AbstractActivity implements View.OnClickListener{
    private String device;
    private EditText etPassword;
    private ImageView ivChange;

    /**
     * True means the password is masked; the eye icon toggles it, and updateEditTextInputType
     * applies both the icon and the input type.
     */
    private boolean isShowCipherText = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_sj_main_pre_activity);

        etPassword = (EditText) findViewById(R.id.etPassword);
        ivChange =  (ImageView) findViewById(R.id.ivChange);

        getIntentData();

        isShowCipherText = true;
        updateEditTextInputType();

    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Each time this screen comes back to the front, the stored "local_device_sn" value is
        // blanked. toMain does not finish this activity, so returning from the main screen lands
        // here and clears it again.
        SharedPrefUtil.putString(mAppContext, "local_device_sn", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivChange) {
            isShowCipherText = !isShowCipherText;
            updateEditTextInputType();
        } else if (v.getId() == R.id.btnInto) {
            // getCurrentFocus can be null, which hideKeyboardAnyWay treats as nothing to hide.
            hideKeyboardAnyWay(mAppContext, getCurrentFocus());
            checkAuthority();

        }else if(v.getId() == R.id.btnCancel){
            finish();
        }
    }

    private void updateEditTextInputType(){
        // 更新到输入框
        ivChange.setImageResource(isShowCipherText ? R.drawable.local_btn_pwd_invisible: R.drawable.local_btn_pwd_visible);
        etPassword.setInputType(isShowCipherText ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private void checkAuthority(){
        String password = etPassword.getText().toString().trim();
        SJMainActivity.PageType pageType = null;
        if(TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mPActivity, getResources().getString(R.string.local_password_5));
            return;
        }

        // 根据密码获取权限资源
        List<BaseItem> resource4RealAndStatus = ResourceConsts.getResource4CheckAuthority(mPActivity, ResourceModel.getResourceFileName(true), password);
        // Live data is checked first so the parameter check below can tell whether to widen the
        // grant: live only gives ONLY_REAL, parameters only gives ONLY_PARAM, and both give BOTH.
        if (resource4RealAndStatus != null && !resource4RealAndStatus.isEmpty()) {
            pageType = SJMainActivity.PageType.ONLY_REAL;
        }

        List<BaseItem> resource4Parameter = ResourceConsts.getResource4CheckAuthority(mPActivity, ResourceModel.getResourceFileName(false), password);
        if (resource4Parameter != null && !resource4Parameter.isEmpty()) {
            // 原来pageType不为空的话，要更改为BOTH，否则赋值为ONLY_PARAM
            if (pageType == null) {
                pageType = SJMainActivity.PageType.ONLY_PARAM;
            } else {
                pageType = SJMainActivity.PageType.BOTH;
            }
        }

        // Null here means neither resource file returned items for this password.
        if (pageType == null) {
            // 密码匹配失败
            ToastUtil.showShort(mPActivity, getResources().getString(R.string.local_password_6));
        } else {
            // 验证通过
            toMain(password,pageType);
        }
    }


    private void toMain(String password,SJMainActivity.PageType pageType){
        Intent intent = new Intent(this,SJMainActivity.class);
        intent.putExtra("device",device);
        intent.putExtra("password",password);
        intent.putExtra("pageType",pageType);
        startActivity(intent);
    }

    /**
     * hideSoftInputFromWindow needs a window token, taken here from the focused view.
     */
    private void hideKeyboardAnyWay(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
