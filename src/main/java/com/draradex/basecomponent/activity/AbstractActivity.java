/*
 * A base activity that wraps its context in the saved language before creation. It defaults the
 * activity result to canceled and caches itself, the application and the support fragment manager
 * for subclasses. The back key and onLeftClick both go through onBackKey, which removes the
 * activity from the ActivityManager stack and then finishes it. onDestroy removes it from that
 * stack as well.
 */
package com.draradex.basecomponent.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.draradex.basecomponent.constant.LangConstant;
import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class AbstractActivity extends RxFragmentActivity {

    protected AbstractActivity mPActivity;
    protected Application mAppContext;
    protected FragmentManager fragManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller that started this activity for a result gets RESULT_CANCELED unless a subclass
        // sets another result before finishing.
        setResult(RESULT_CANCELED);
        mPActivity = this;
        mAppContext = (Application) getApplicationContext();
        fragManager = getSupportFragmentManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 监听左键
     *
     */
    public void onLeftClick() {
        // The left button behaves like the back key by default, so a subclass that overrides
        // onBackKey changes both.
        onBackKey();
    }

    /**
     * 监听右键
     *
     */
    public void onRightClick() {
    }


    @Override
    protected void onDestroy() {
        popFromActivityStack();
        super.onDestroy();
    }

    /**
     * 虚拟放回键/物理返回键的事件监听
     *
     */
    public void onBackKey() {
        popFromActivityStack();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource lookup already sees the chosen language;
        // when nothing has been saved under SharedPreKey.LAN the code is LANGUAGE_DEFAULT (0).
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, SharedPrefUtil.getInt(newBase, SharedPreKey.LAN, LangConstant.LANGUAGE_DEFAULT)));
    }

    /**
     * 注销该Activity
     */
    private void popFromActivityStack() {
        ActivityManager.getStackManager().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system's default back handling never runs
        // and onBackKey alone decides whether the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            return true;
        }
        // Every other key goes to super.onKeyDown and the system's default handling.
        return super.onKeyDown(keyCode, event);
    }
}
