/*
 * Shows the connected device's pages as a tab bar over two fragments, realtime data and
 * parameters. The fragments are swapped in one container by hiding and showing them, not by
 * replacing them. The title shows the name of the device BleHelper reports as connected, or is
 * hidden when there is none. Destroying the page disconnects every device, and also releases
 * BleHelper unless the caller passed isNeedRelease as false.
 */
package com.draradex.localControl.invt_ble.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.TabEntity;
import com.draradex.localControl.invt_ble.constant.MainTabConsts;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleActivityMainBinding;
import com.draradex.localControl.invt_ble.view.adapter.TabAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseActivity;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.params.ParamsFragment;
import com.draradex.localControl.invt_ble.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页页面
 * */
public class MainActivity extends AbsBaseActivity<LocalInvtBleActivityMainBinding> {

    /**TAB列表*/
    private final static List<TabEntity> tabs = MainTabConsts.getTabs();

    /**适配器*/
    private TabAdapter mTabAdapter;


    /**展示的Fragment*/
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment on screen, 0 at start to match loadFragment(0). loadFragment reads it
     * as the page to hide, so it must still hold the old index during each load.
     */
    private int mFragmentPosition;

    private String deviceSn;

    /**是否释放蓝牙,默认释放*/
    private boolean isNeedRelease = true;

    @Override
    protected LocalInvtBleActivityMainBinding bindingView() {
        return LocalInvtBleActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if(getIntent() != null){
            this.deviceSn = getIntent().getStringExtra("deviceSN");
            // Defaults to true when the extra is missing, so a launch without it releases
            // BleHelper on destroy.
            this.isNeedRelease = getIntent().getBooleanExtra("isNeedRelease",true);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_invt_ble_title_ble);
        if(BleHelper.getInstance().getConnectDevice() == null) {
            getBindingView().lyTitle.tvChildTitle.setVisibility(View.GONE);
        }else{
            getBindingView().lyTitle.tvChildTitle.setVisibility(View.VISIBLE);
            getBindingView().lyTitle.tvChildTitle.setText(BleHelper.getInstance().getConnectDevice().getBleName());
        }
        // The span count equals the tab count, so all tabs sit side by side in one row.
        getBindingView().lvTablist.setLayoutManager(new GridLayoutManager(getContext(),tabs.size()));
        mTabAdapter = new TabAdapter();
        getBindingView().lvTablist.setAdapter(mTabAdapter);

        //加载TAB
        mTabAdapter.setDatas(tabs);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
        mTabAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private final View.OnClickListener mOnClickListener = view -> {
        if(view.getId() == R.id.ivBack){
            finish();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> setTab(position);

    @Override
    protected void initData() {
        super.initData();
        /**依次添加*/
        fragments.add(new RealtimeFragment());//实时数据页面
        fragments.add(new ParamsFragment());//参数页面
        // Both fragments must be in the list before this call, since loadFragment reads them by
        // index.
        loadFragment(0);
    }
    /**展示对应TAB*/
    private void setTab(int position){
        /**已选中点击无反应*/
        if (mFragmentPosition == position){
            return;
        }
        // loadFragment hides the page at the old mFragmentPosition, so the index is updated only
        // after the load. Updating it first would hide the new page and leave the old one showing.
        mTabAdapter.setSelectPosition(position);
        loadFragment(position);
        mFragmentPosition = position;
    }
    /**加载对应Fragment*/
    private void loadFragment(int position){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(mFragmentPosition));
        // Each fragment is added once and afterwards only hidden or shown, so its view and state
        // survive tab switches.
        if(!fragments.get(position).isAdded()){
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }


    @Override
    public void onConnecting(BleDevice bleDevice) {
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
    }

    @Override
    public void onConnectFailed(int errCode) {
        super.onConnectFailed(errCode);
    }

    @Override
    public void onConnectComplete() {
    }

    @Override
    protected void onDestroy() {
        //主页销毁时断开连接
        BleHelper.getInstance().disconnectAllDevice();
        // Disconnecting always happens, but releasing depends on the launch extra.
        if(isNeedRelease) {
            BleHelper.getInstance().release();
        }
        super.onDestroy();
    }
}
