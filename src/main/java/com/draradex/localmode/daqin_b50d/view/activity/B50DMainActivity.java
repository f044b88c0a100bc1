/*
 * Hosts the device screen: it reads the serial number and BLE flag from the intent, stores them on
 * the Device singleton, and switches between a real-time fragment and a parameters fragment
 * through a two-column tab list. A tab tap goes through setTab, which updates the adapter
 * selection and calls loadFragment to hide the current fragment and show the new one.
 * TabChangeEvent posts turn tab clicks on or off. The EventBus registration made in getIntentData
 * is undone in onDestroy, which also disconnects a BLE session.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityMainBinding;
import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.entity.MainTab;
import com.draradex.localmode.daqin_b50d.event.TabChangeEvent;
import com.draradex.localmode.daqin_b50d.view.adapter.TabAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;
import com.draradex.localmode.daqin_b50d.view.params.ParamsFragment;
import com.draradex.localmode.daqin_b50d.view.realTime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 内容：本地主页
 */
public final class B50DMainActivity extends AbsBaseActivity<LocalDaqinActivityMainBinding> {

    private static final int TAB_SIZE = 2;// tab数量
    private final ArrayList<MainTab> mTabs = new ArrayList<>(TAB_SIZE);
    private final ArrayList<Fragment> mFragments=new ArrayList<>(TAB_SIZE);
    private TabAdapter mTabAdapter;// tab适配器
    /**
     * Index into both mTabs and mFragments of the fragment now shown; it starts at 0, which
     * matches the first loadFragment(0).
     */
    private int mFragmentPosition;// 选择item
    private String mDeviceSN;
    private boolean isBle = false;
    /**
     * When false, onDestroy skips BleHelper.release(). DeviceListActivity passes false because it
     * releases the helper in its own onDestroy.
     */
    private boolean needRelease = true;


    @Override
    protected LocalDaqinActivityMainBinding bindingView() {
        return LocalDaqinActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        // Registered before the rest of setup so the @Subscribe handler is active from the start;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.getIntentData();
        mDeviceSN = getIntent().getStringExtra("deviceSN");
        isBle = getIntent().getBooleanExtra("isBle", false);
        needRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        // Stored on the singleton so other screens can read it; DebugLogActivity shows this serial
        // in its title.
        Device.getInstance().setDeviceSN(mDeviceSN);
        Device.getInstance().setBle(isBle);
        if(isBle) {
            initBLE();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_daqin_title);
        getBindingView().lyTitle.tvChildTitle.setVisibility(View.VISIBLE);
        getBindingView().lyTitle.tvChildTitle.setText(mDeviceSN);
        getBindingView().btnDebug.setVisibility(View.GONE);
        // The span count equals TAB_SIZE, so both tabs share one row.
        getBindingView().lvTablist.setLayoutManager(new GridLayoutManager(getContext(), TAB_SIZE));
        mTabAdapter=new TabAdapter();
        getBindingView().lvTablist.setAdapter(mTabAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
        mTabAdapter.setItemClickListener(mItemClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        setTabs();
        mTabAdapter.setDatas(mTabs);
        // Fragment order must match the tab order in setTabs, because a tab's position indexes
        // mFragments directly.
        mFragments.add(new RealtimeFragment());
        mFragments.add(new ParamsFragment());
        loadFragment(0);
    }

    private final View.OnClickListener mOnClickListener=v->{
        if(v.getId()==R.id.ivBack){
            onBackKey();
        }
    };

    /**
     * 选择项监听
     */
    private final AbsBaseAdapter.OnItemClickListener mItemClickListener=(v,position)->{
        setTab(position);
    };


    /**
     * 设置tab选项
     */
    private void setTabs() {
        mTabs.add(new MainTab(R.drawable.local_daqin_ic_realtime_normal, R.drawable.local_daqin_ic_realtime_select,
                R.string.local_daqin_realtime));
        mTabs.add(new MainTab(R.drawable.local_daqin_ic_params_normal, R.drawable.local_daqin_ic_params_select,
                R.string.local_daqin_params));
    }

    /**
     * 选择tab项，已选中时不处理
     */
    private void setTab(final int position) {
        if (mFragmentPosition == position)
            return;
        mTabAdapter.setSelect(position);
        loadFragment(position);
        // Updated only after loadFragment, because loadFragment hides the fragment at the old
        // index.
        mFragmentPosition = position;
    }

    /**
     * 加载fragment
     */
    private void loadFragment(final int position){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call, position and mFragmentPosition are both 0. The fragment hidden here
        // is then the one added and shown below, and because show comes last it ends up visible.
        ft.hide(mFragments.get(mFragmentPosition));
        if(!mFragments.get(position).isAdded())
            ft.add(R.id.lyContent,mFragments.get(position));
        ft.show(mFragments.get(position));
        ft.commit();
    }


    @Subscribe
    public void onConnectEvent(TabChangeEvent event){
        // While the event reports disabled, tab taps are ignored by the adapter.
        mTabAdapter.setItemClickable(event.isEnable());
    }

    @Override
    protected void onDestroy() {
        if(isBle) {
            // A connection is only torn down for BLE sessions; release is skipped when the caller
            // still needs the helper.
            BleHelper.getInstance().disconnectAllDevice();
            if(needRelease) BleHelper.getInstance().release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
