/*
 * Runs a device self-test from a list of options. The option item is loaded from a JSON asset, and
 * its options are shown in ItalyItemAdapter. Start asks WritePresenter to write the selected
 * option's value. A successful write starts polling status register 4000 through ReadPresenter
 * every 5 seconds. Polling ends when the register reads 170, a read fails, or 60 seconds pass. The
 * start button is disabled while reads are in progress. Polling is stopped on pause and restarted
 * on resume.
 */
package com.draradex.local.east_8306.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east_8306.contract.WriteContract;
import com.draradex.local.east_8306.model.bean.resource.CommandAddressRange;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.presenter.ReadPresenter;
import com.draradex.local.east_8306.presenter.WritePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ItalySelfTestFragment extends AbstractFragment<EAST8306MainActivity> {

    /**
     * Asset parsed as a Directory; only its first item is used.
     */
    private static final String FILE = "8306_ItalySelfTest.txt";
    private View mView;

    private TextView mTVStart;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;
    private ItalyItemAdapter mItalyItemAdapter;
    private BaseItem mItalyItem;
    /**
     * Replaced in setDeviceSN by the host activity's device string, which may be null.
     */
    private String mDeviceSN = "519473713";
    /**
     * Non-null only while polling; timerStop resets it to null, and onPause relies on that.
     */
    private Timer mTimer;
    private Handler mHandler;
    private Runnable mTimeoutRunnable;
    /**
     * Built once in setStatus and reused for every poll.
     */
    private Directory mStatus;
    /**
     * Records whether polling was running when the fragment paused.
     */
    private boolean mResumePolling;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_8306_fragment_italy, container, false);
        initWidget();
        initPresenter();
        initData();
        // Needs mItalyItemAdapter, so it must come after initWidget.
        setItalySelfTestItems();
        return mView;
    }

    private void initWidget() {
        mTVStart = mView.findViewById(R.id.tvStart);
        mTVStart.setOnClickListener(mOnClickListener);
        RecyclerView lvItems = mView.findViewById(R.id.lvItems);
        lvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mItalyItemAdapter = new ItalyItemAdapter();
        mItalyItemAdapter.setOnItemClickListener(mOnItemClickListener);
        lvItems.setAdapter(mItalyItemAdapter);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This does not disable the button; that happens when the read presenter reports
            // loading.
            start();
        }
    };

    private void initPresenter() {
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadCallback);
        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteCallback);
    }

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only the adapter's selection changes; the value is read from it when the write is
            // made.
            mItalyItemAdapter.setSelectPosition(position);
        }
    };

    private void initData() {
        setStatus();
        setDeviceSN();
    }

    // Status register 4000, read with function code 03, polled after a self-test is started
    private void setStatus() {
        mStatus = new Directory();
        List<CommandAddressRange> commandAddressRangeList = new ArrayList<>();
        CommandAddressRange commandAddressRange = new CommandAddressRange();
        commandAddressRange.setStartAddress("4000");
        commandAddressRange.setEndAddress("4000");
        commandAddressRangeList.add(commandAddressRange);
        mStatus.setCommandAddressRanges(commandAddressRangeList);

        List<BaseItem> items = new ArrayList<>();
        BaseItem item = new BaseItem();
        List<Register> registers = new ArrayList<>();
        registers.add(new Register("4000"));
        item.setRegisters(registers);
        item.setFunctionCodeRead("03");
        items.add(item);
        mStatus.setItems(items);
    }

    private void setDeviceSN() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Casts the host, so this fragment works only inside EAST8306MainActivity.
        mDeviceSN = ((EAST8306MainActivity) activity).getDevice();
    }

    private void start() {
        // The register write is sent from the showIndividualDialog callback, not here.
        mWritePresenter.showDialog(mItalyItem, 1);
    }

    private final WriteContract.IView mWriteCallback = new WriteContract.IView() {
        @Override
        public void inputDialogLoading(boolean loading) {

        }

        @Override
        public void individualDialogLoading(boolean loading) {

        }

        @Override
        public void timeDialogLoading(boolean loading) {

        }

        @Override
        public void showError(String error) {
            ToastUtil.showShort(getContext(), error);
            // A failed write re-enables start so the user can retry.
            setStartClickable(true);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showInputDialog(BaseItem baseItem) {

        }

        @Override
        public void showIndividualDialog(BaseItem baseItem) {
            // The selected option's decimal value is converted with decToHex_U16 and stored in the
            // first register of the shared mItalyItem before setValve sends it. The stored value
            // stays in the item until the next write.
            String value = HexConversionUtils.decToHex_U16(mItalyItem.getOptionRanges().get(mItalyItemAdapter.getSelectPosition()).getValue());
            mItalyItem.getRegisters().get(0).setValue(value);
            mWritePresenter.setValve(mDeviceSN, mItalyItem);
        }

        @Override
        public void showTimeDialog(BaseItem baseItem) {

        }

        @Override
        public void hideInputDialog() {

        }

        @Override
        public void hideIndividualDialog() {

        }

        @Override
        public void hideTimeDialog() {

        }

        @Override
        public void setData(BaseItem baseItem) {
            // A successful write starts polling the status register.
            getStatus();
        }
    };

    public void setItalySelfTestItems() {
        String json = FileUtils.readTxtFromAssets(getContext(), FILE);
        Gson gson = new Gson();
        Directory directory = gson.fromJson(json, Directory.class);
        mItalyItem = directory.getItems().get(0);
        List<OptionRange> list = mItalyItem.getOptionRanges();
        mItalyItemAdapter.setDatas(list);
    }

    private final IBaseView<BaseItem> mReadCallback = new IBaseView<BaseItem>() {
        @Override
        public void showLoading() {
            // Each read in progress disables the button and shows the running label.
            setStartClickable(false);
        }

        @Override
        public void showError(String error) {
            ToastUtil.showShort(getContext(), error);
            setStartClickable(true);
            // A failed read ends polling and cancels the pending timeout.
            timerStop();
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void setData(BaseItem baseItem) {
            // 0xAA in the status register marks a successful self-test
            if (HexConversionUtils.hexToDec_U16(baseItem.getRegisterValues()) == 170) {
                // Any other value leaves the timer running, so polling continues until timeout.
                mHandler.removeCallbacks(mTimeoutRunnable);
                timerStop();
                ToastUtil.showShort(getContext(), getString(R.string.local_8306_detection_success));
                setStartClickable(true);
            }
        }
    };

    private void setStartClickable(boolean clickable) {
        // The button also swaps its label and background.
        mTVStart.setText(clickable ? R.string.local_8306_detection_start : R.string.local_8306_detection_start_1);
        mTVStart.setBackgroundResource(clickable ? R.drawable.local_8306_bg_submit_enable : R.drawable.local_8306_bg_submit_disable);
        mTVStart.setClickable(clickable);
    }

    // Polls the status register every 5 seconds until success, error or timeout
    private void getStatus() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Each start cancels any previous Timer before making a new one.
        timerStop();
        mTimer = new Timer();
        // With a delay of 0, the first read runs at once and then every 5000 ms. TimerTask runs on
        // the timer's own thread, so the read is posted to the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mReadPresenter.getValues(mDeviceSN, mStatus);
                    }
                });
            }
        }, 0, 5000);

        setTimeout();
    }

    private void setTimeout() {
        // A Handler created this way uses the current thread's looper, the UI thread here, so the
        // timeout runs there.
        mHandler = new Handler();
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timerStop();
                ToastUtil.showShort(getContext(), getString(R.string.local_8306_detection_failed));
                setStartClickable(true);
            }
        };
        // Fires 60000 ms after polling starts; after a resume, the 60 seconds count again from
        // zero.
        mHandler.postDelayed(mTimeoutRunnable, 1000 * 60);
    }

    private void timerStop() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        // Setting the field to null lets onPause tell from mTimer whether polling is active.
        mTimer = null;
    }

    @Override
    public void onDestroy() {
        // Polling and the timeout stop before the presenters are detached.
        timerStop();
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling and the pending timeout stop on pause and start again on resume.
        mResumePolling = mTimer != null;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        timerStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumePolling) {
            mResumePolling = false;
            // Restarts both polling and a fresh 60-second timeout.
            getStatus();
        }
    }
}
