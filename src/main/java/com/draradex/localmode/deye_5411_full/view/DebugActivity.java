/*
 * Runs a BLE read-timing test: it builds a list of read commands from the form fields, sends them
 * over the connected BLE link, and reports the total time and the time for each command.
 * startDebug checks the input, resets the run state and calls sendCommand for the first command.
 * Each write's notify or timeout callback advances curIndex and calls sendCommand again, so
 * commands go strictly in order with one in flight at a time. The timestamp fields are shared
 * between the callbacks in request and addDebugLog, which reads them for the command that just
 * finished; onComplete then shows the summary in tvTime.
 */
package com.draradex.localmode.deye_5411_full.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityDebugBinding;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseActivity;
import com.draradex.localmodelibrary2.view.widget.CustomLoading;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DebugActivity extends AbsBaseActivity<LocalDy5411ActivityDebugBinding> implements View.OnClickListener {
    /**
     * Commands for the current run, rebuilt on every startDebug call.
     */
    private List<SendInstructions> mSendInstructions;
    /**
     * Start addresses parsed from the comma-separated field; null means every command gets a
     * random start address.
     */
    private List<String> mStartAddressList;
    /**
     * Index of the next command to send; after a reply it has already moved one past the command
     * that replied.
     */
    private int curIndex = 0;
    /**
     * startTime and endTime bound the whole run and give the total shown by onComplete.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Per-command timestamps, overwritten on every command and read by addDebugLog once the reply
     * or timeout arrives.
     */
    private long requestTime = 0L;
    private long receiveTime = 0L;
    private long writeTime = 0L;
    private CustomLoading mLoadingDialog;
    /**
     * One line per finished command, appended below the total in onComplete.
     */
    private List<String> mDebugLogList;

    @Override
    protected LocalDy5411ActivityDebugBinding bindingView() {
        return LocalDy5411ActivityDebugBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText("调试模式");
        // With no connected device the subtitle is hidden; otherwise it shows the device's BLE
        // name.
        if (BleHelper.getInstance().getConnectDevice() == null) {
            getBindingView().lyTitle.tvChildTitle.setVisibility(View.GONE);
        } else {
            getBindingView().lyTitle.tvChildTitle.setVisibility(View.VISIBLE);
            getBindingView().lyTitle.tvChildTitle.setText(BleHelper.getInstance().getConnectDevice().getBleName());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(this);
        getBindingView().btnDebug.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ivBack) {
            finish();
        } else if (vId == R.id.btnDebug) {
            startDebug();
        }
    }

    private void startDebug() {
        // Address count and command count are required; the start address field may be left empty.
        String addressNum = getBindingView().etAddressNum.getText().toString().trim();
        String commandNum = getBindingView().etCommandNum.getText().toString().trim();
        String startAddress = getBindingView().etStartAddress.getText().toString().trim();
        if (TextUtils.isEmpty(addressNum)) {
            ToastUtil.showShort(mAppContext, "请输入单个指令中地址数量！");
            return;
        }
        if (TextUtils.isEmpty(commandNum)) {
            ToastUtil.showShort(mAppContext, "请输入指令数量！");
            return;
        }
        // Values are read with -1 as the fallback, and anything not above zero is rejected before
        // commands are built.
        if (StringUtils.getIntValue(addressNum, -1) <= 0) {
            ToastUtil.showShort(mAppContext, "单个指令中地址数量不合法");
            return;
        }
        if (StringUtils.getIntValue(commandNum, -1) <= 0) {
            ToastUtil.showShort(mAppContext, "指令数量不合法");
            return;
        }
        if (!TextUtils.isEmpty(startAddress)) {
            // For example "10,20,30" gives the list ["10", "20", "30"]; getInstructionList reads
            // this list, so it must be set before that call.
            String[] spStarts = startAddress.split(",");
            mStartAddressList = Arrays.asList(spStarts);
        } else {
            mStartAddressList = null;
        }
        if (mSendInstructions == null) {
            mSendInstructions = new ArrayList<>();
        }
        mSendInstructions.clear();
        // Builds this run's commands from the two counts and mStartAddressList.
        mSendInstructions = getInstructionList(StringUtils.getIntValue(commandNum, -1), StringUtils.getIntValue(addressNum, -1));
        if (mDebugLogList == null) {
            mDebugLogList = new ArrayList<>();
        }
        // Clearing the log and resetting the index keeps results of an earlier run out of this
        // one.
        mDebugLogList.clear();
        curIndex = 0;
        getBindingView().tvTime.setText("本次用时：指令发送中...");
        // startTime is taken before the first send, so the total covers every write, wait and
        // timeout.
        startTime = System.currentTimeMillis();
        showLoadingDialog();
        sendCommand();
    }

    private void showLoadingDialog() {
        // A new dialog each run, not cancelable, so the user cannot dismiss it while commands are
        // still in flight.
        mLoadingDialog = new CustomLoading(mPActivity);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setMessage("指令发送中...");
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void sendCommand() {
        // When curIndex is above zero, a reply or timeout has just arrived for command curIndex -
        // 1, so its timing is logged before the next send. The size check keeps get in range. The
        // first call, with curIndex 0, logs nothing.
        if (curIndex > 0 && mSendInstructions != null && mSendInstructions.size() >= curIndex) {
            addDebugLog(mSendInstructions.get(curIndex - 1));
        }
        // With 3 commands, calls at curIndex 0, 1 and 2 send; the call at 3 logs command index 2
        // and then completes the run.
        if (mSendInstructions != null && mSendInstructions.size() > curIndex) {
            request(mSendInstructions.get(curIndex));
        } else {
            endTime = System.currentTimeMillis();
            onComplete();
        }
    }

    private void onComplete() {
        dismissLoadingDialog();
        StringBuilder sbr = new StringBuilder();
        // Total elapsed milliseconds from the first send to the last reply or timeout.
        long mInterval = endTime - startTime;
        sbr.append("本次总用时：" + mInterval + "毫秒");
        if (mDebugLogList != null && mDebugLogList.size() > 0) {
            for (String log : mDebugLogList) {
                sbr.append("\r\n");
                sbr.append(log);
            }
        }
        getBindingView().tvTime.setText(sbr.toString());
    }

    private void addDebugLog(SendInstructions instructions) {
        if (mDebugLogList == null) {
            mDebugLogList = new ArrayList<>();
        }
        if (instructions != null) {
            int mStartAddress = instructions.getStartAddress();
            // curIndex was already incremented in the callback, so labels count from 1: the first
            // command is logged as 指令1. Write time and reply time are both measured from
            // requestTime.
            mDebugLogList.add("指令" + curIndex + "(起始地址：" + mStartAddress + ")" + "用时：" + (receiveTime - requestTime) + "毫秒，其中写入用时：" + (writeTime - requestTime) + "毫秒(含200毫秒延时)");
        } else {
            // A null command gets the same line without a start address.
            mDebugLogList.add("指令" + curIndex + "用时：" + (receiveTime - requestTime) + "毫秒，其中写入用时：" + (writeTime - requestTime) + "毫秒(含200毫秒延时)");
        }
    }

    /**
     * 获取多条指令
     *
     * @param commandNum    指令数量
     * @param addressNumber 单个指令中地址数量
     */
    private List<SendInstructions> getInstructionList(int commandNum, int addressNumber) {
        // Local list shadowing the field; the caller stores the returned list.
        List<SendInstructions> mSendInstructions = new ArrayList<>();
        for (int i = 0; i < commandNum; i++) {
            int mStartAddress = -1;
            // With one entry, every command uses that address. With several entries, command i
            // uses entry i, and commands past the end keep -1 and get a random address. For
            // example, "10,20" with 4 commands gives 10, 20, random, random.
            if (mStartAddressList != null && mStartAddressList.size() > 0) {
                if (mStartAddressList.size() == 1) {
                    if (i < mStartAddressList.size()) {
                        mStartAddress = StringUtils.getIntValue(mStartAddressList.get(i), -1);
                    } else {
                        mStartAddress = StringUtils.getIntValue(mStartAddressList.get(0), -1);
                    }
                } else {
                    if (i < mStartAddressList.size()) {
                        mStartAddress = StringUtils.getIntValue(mStartAddressList.get(i), -1);
                    }
                }
            }
            SendInstructions instructions = getInstruction(addressNumber, mStartAddress);
            mSendInstructions.add(instructions);
        }
        return mSendInstructions;
    }

    /**
     * 获取指令
     *
     * @param addressNumber 单个指令中地址数量
     */
    private BLESendOfReadCommand getInstruction(int addressNumber, int mStartAddress) {
        // A start of zero or below (no entry, or the -1 fallback) is replaced by a random value in
        // 0 to 199; a random 0 is then raised to 1, so the start is always between 1 and 199.
        if (mStartAddress <= 0) {
            Random random = new Random();
            mStartAddress = random.nextInt(200);
        }
        if (mStartAddress <= 0) {
            mStartAddress = 1;
        }
        // The end address is inclusive: start 10 with 5 addresses gives 10 to 14. Both values pass
        // through decToHex_U16 before the read command is built.
        int mEndAddress = mStartAddress + addressNumber - 1;
        return new BLESendOfReadCommand(HexConversionUtils.decToHex_U16(mStartAddress), HexConversionUtils.decToHex_U16(mEndAddress));
    }

    private void request(SendInstructions instructions) {
        // The command's string form is both logged and written, as bytes in the platform default
        // charset.
        Log.i("发送数据", instructions.toString());
        // requestTime is set just before the write, so both measured durations start here.
        requestTime = System.currentTimeMillis();
        // Write success and write failure only record writeTime. The sequence moves on only on a
        // notify reply or a notify timeout, so a failed write still waits for the timeout.
        BleHelper.getInstance().write(instructions.toString().getBytes(), new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {
                Log.i("写入数据", "成功");
                writeTime = System.currentTimeMillis();
            }

            @Override
            public void onWriteFailed(int code) {
                Log.i("写入数据", "失败");
                writeTime = System.currentTimeMillis();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                Log.i("应答数据", new String(bytes).toUpperCase());
                // The index is advanced before sendCommand, so that call logs the command that
                // just replied and sends the next one.
                curIndex += 1;
                receiveTime = System.currentTimeMillis();
                sendCommand();
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                curIndex += 1;
                receiveTime = System.currentTimeMillis();
                sendCommand();
            }
        });
    }
}
