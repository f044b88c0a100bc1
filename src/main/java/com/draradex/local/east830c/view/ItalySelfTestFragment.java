/*
 * Runs a self-test on the device, using a list of options loaded from an asset file, then polls
 * one status register until the device reports completion or a timeout fires. Starting goes
 * through the write presenter: its individual-dialog callback writes the selected option's value
 * into the test item's first register. A finished write starts a Timer that reads the fixed status
 * directory every 5 seconds, while a runnable posted to a Handler ends the test after mTimeout.
 * The read callback stops both when the status equals 0xAA, and the start button stays disabled
 * while a test runs until success, an error or the timeout.
 */
package com.draradex.local.east830c.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.contract.WriteContract;
import com.draradex.local.east_8306.model.bean.resource.CommandAddressRange;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.presenter.ReadPresenter;
import com.draradex.local.east830c.presenter.WritePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ItalySelfTestFragment extends AbstractFragment<EAST830CMainActivity> {
    /**
     * Asset file holding the JSON for the test Directory; only its first item is used, and that
     * item's option ranges become the list rows.
     */
    private final static String FILE = "830c_ItalySelfTest.txt";
    /**
     * Stays empty if the fragment has no activity when initData runs; every read and write is sent
     * to this serial.
     */
    private String mDeviceSN = "";

    private View mView;
    private TextView mTVStart;

    private ItalyItemAdapter mItalyItemAdapter;

    /**
     * Directory built once in setStatus that the poll timer reads on every tick.
     */
    private Directory mStatus;
    /**
     * Item written to start the test; its first register receives the selected option's value
     * before each write.
     */
    private BaseItem mItalyItem;

    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    private Timer mTimer;
    private Handler mHandler;
    private Runnable mTimeoutRunnable;
    /**
     * Set in onPause to whether polling was running, so that onResume restarts it.
     */
    private boolean mResumePolling;
    /**
     * Milliseconds before a running test is reported as failed; 60 * 1000 = 60000 ms by default.
     */
    private int mTimeout = 60 * 1000;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            start();
        }
    };

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            mItalyItemAdapter.setSelectPosition(position);
            // Choosing the last row gives that test 5 * 60 * 1000 = 300000 ms instead of 60000;
            // with four options, only position 3 gets the longer time. The value is read only when
            // setTimeout posts the runnable, so a new selection during a test applies only once
            // polling restarts after a pause.
            if (position == mItalyItemAdapter.getDatas().size() - 1) {
                mTimeout = 5 * 60 * 1000;
            } else {
                mTimeout = 60 * 1000;
            }
        }
    };

    private final WriteContract.IView mWriteCallback = new WriteContract.IView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void setData(BaseItem data) {
            // Polling starts only from a finished write; on a write error, showError re-enables
            // the button and getStatus is never reached.
            getStatus();
        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showShort(getContext(), errorMsg);
            setStartClickable(true);
        }

        @Override
        public void showIndividualDialog(BaseItem item) {
            // Converts the value of the option at the selected position to 16-bit hex. For
            // example, position 2 takes the third option range's value, which is stored in the
            // first register before the whole item is written.
            String hex = HexConversionUtils.decToHex_U16(mItalyItem.getOptionRanges().get(mItalyItemAdapter.getSelectPosition()).getValue());
            mItalyItem.getRegisters().get(0).setValue(hex);
            mWritePresenter.setValve(mDeviceSN, mItalyItem);
        }

        @Override
        public void hideIndividualDialog() {

        }

        @Override
        public void showInputDialog(BaseItem item) {

        }

        @Override
        public void hideInputDialog() {

        }

        @Override
        public void inputDialogLoading(boolean isLoading) {

        }

        @Override
        public void showTimeDialog(BaseItem item) {

        }

        @Override
        public void hideTimeDialog() {

        }

        @Override
        public void timeDialogLoading(boolean isLoading) {

        }

        @Override
        public void individualDialogLoading(boolean isLoading) {

        }
    };

    private final IBaseView<BaseItem> mReadCallback = new IBaseView<BaseItem>() {
        @Override
        public void showLoading() {
            // The button is disabled as soon as a status read begins, so no second test can be
            // started while polling runs.
            setStartClickable(false);
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void setData(BaseItem item) {
            // Only a status of 0xAA ends the test early; any other value leaves the timer polling
            // until its next tick or until the timeout fires.
            if (HexConversionUtils.hexToDec_U16(item.getRegisterValues()) == 0xAA) {
                mHandler.removeCallbacks(mTimeoutRunnable);
                timerStop();
                ToastUtil.showShort(getContext(), getString(R.string.local_830c_detection_success));
                setStartClickable(true);
            }
        }

        @Override
        public void showError(String errorMsg) {
            // Any read error ends the test at once: the pending timeout is removed so no failure
            // toast follows, and polling stops.
            mHandler.removeCallbacks(mTimeoutRunnable);
            ToastUtil.showShort(getContext(), errorMsg);
            setStartClickable(true);
            timerStop();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_830c_fragment_italy, container, false);
        initWidget();
        initPresenter();
        // Order matters: initWidget creates the adapter that setItalySelfTestItems fills, and
        // initPresenter attaches the callbacks before any click can reach the presenters.
        initData();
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

    private void initPresenter() {
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadCallback);

        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteCallback);
    }

    private void initData() {
        setStatus();
        setDeviceSN();
    }

    /**
     * Builds a one-item directory whose command range and only register both use the address
     * string "4000", read with function code "04"; this is what each poll reads.
     */
    private void setStatus() {
        mStatus = new Directory();

        List<CommandAddressRange> commandAddressRanges = new ArrayList<>();
        CommandAddressRange commandAddressRange = new CommandAddressRange();
        commandAddressRange.setStartAddress("4000");
        commandAddressRange.setEndAddress("4000");
        commandAddressRanges.add(commandAddressRange);

        mStatus.setCommandAddressRanges(commandAddressRanges);
        List<BaseItem> items = new ArrayList<>();
        BaseItem item = new BaseItem();

        List<Register> registers = new ArrayList<>();
        Register register = new Register("4000");
        registers.add(register);

        item.setRegisters(registers);
        item.setFunctionCodeRead("04");

        items.add(item);
        mStatus.setItems(items);
    }

    private void setDeviceSN() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null)
            return;

        // The cast assumes the hosting activity is EAST830CMainActivity.
        mDeviceSN = ((EAST830CMainActivity) parentActivity).getDevice();
    }

    private void start() {
        // Only asks the write presenter for a dialog for the test item; the register write itself
        // happens later in mWriteCallback.showIndividualDialog.
        mWritePresenter.showDialog(mItalyItem, 1);
    }

    public void setItalySelfTestItems() {
        String str = FileUtils.readTxtFromAssets(getContext(), FILE);

        Gson gson = new Gson();
        Directory directory = gson.fromJson(str, Directory.class);
        // Takes only the first item of the parsed directory, and its option ranges become the rows
        // the user selects from.
        mItalyItem = directory.getItems().get(0);
        mItalyItemAdapter.setDatas(mItalyItem.getOptionRanges());
    }

    private void setStartClickable(boolean clickable) {
        // Text, background and clickability change together, so the button always looks the way it
        // behaves.
        mTVStart.setText(clickable ? R.string.local_830c_detection_start : R.string.local_830c_detection_start_1);
        mTVStart.setBackgroundResource(clickable ? R.drawable.local_830c_bg_submit_enable : R.drawable.local_830c_bg_submit_disable);
        mTVStart.setClickable(clickable);
    }

    private void getStatus() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        // Each start cancels any previous Timer before making a new one.
        timerStop();
        mTimer = new Timer();
        // With delay 0 and period 5 * 1000, the first read runs at once and then every 5000 ms;
        // TimerTask runs on the Timer's own thread, so each read is posted to the UI thread.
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
        }, 0, 5 * 1000);

        // The deadline is counted from the moment polling starts, not from the click on the
        // button.
        setTimeout();
    }

    private void setTimeout() {
        // The new Handler is bound to the looper of the calling thread; each call replaces
        // mHandler and mTimeoutRunnable, so later removeCallbacks calls target only the latest
        // runnable.
        mHandler = new Handler();
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Reached only if no 0xAA status arrived within mTimeout, so polling stops and the
                // button becomes usable again.
                timerStop();
                ToastUtil.showShort(getContext(), getString(R.string.local_830c_detection_failed));
                setStartClickable(true);
            }
        };

        mHandler.postDelayed(mTimeoutRunnable, mTimeout);
    }

    private void timerStop() {
        // The null check lets timerStop be called repeatedly; clearing mTimer also tells onPause
        // that polling has ended.
        if (mTimer == null)
            return;

        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Polling and the pending timeout stop when the fragment pauses and start again on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Must be read before timerStop clears mTimer.
        mResumePolling = mTimer != null;
        if (mHandler != null)
            mHandler.removeCallbacks(mTimeoutRunnable);
        timerStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts polling with a full new timeout rather than the time that was left
        // before the pause.
        if (mResumePolling) {
            mResumePolling = false;
            getStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so the failure runnable does not run after destruction;
        // detaching the presenters stops their callbacks from reaching this fragment.
        if (mHandler != null)
            mHandler.removeCallbacks(mTimeoutRunnable);
        mReadPresenter.detachView();
        mWritePresenter.detachView();

        super.onDestroy();
    }
}
