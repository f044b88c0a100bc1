/*
 * Writes setting items to one device as a chain of request commands, sent one at a time over a
 * socket task. A write call stores the serial number and items. It then either sends at once, or
 * first runs a RegisterModel pre-command whose completion callback starts the sending. sendCommand
 * builds the command list from mItemList, merging adjacent continuous items of one block into one
 * command, and sends the first. Each reply passes through callback, which keeps the first failure
 * and sends the next command until the list is used up, then reports to the model callback.
 */
package com.draradex.local.afore.single.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.BaseModel;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseWriteCommand;
import com.draradex.local.afore.single.presenter.registered.RegisterContract;
import com.draradex.local.afore.single.presenter.write.WriteContract;

import java.util.ArrayList;
import java.util.List;

public final class WriteModel extends BaseModel<RequestCommand, WriteContract.IWriteModelCallback> {
    private String mDeviceSN;
    private List<BaseItem> mItemList;
    private List<ResponseReadCommand> mResponseReadCommands;
    /**
     * Holds the first failure message of the current run. It starts empty so callback can tell
     * whether any command has failed yet, and sendCommand resets it before each run.
     */
    private String mFailedMessage = "";

    public WriteModel(Context context, WriteContract.IWriteModelCallback modelCallback) {
        super(context, modelCallback);
    }

    public void write(String deviceSN, List<BaseItem> itemList, List<ResponseReadCommand> responseReadCommands) {
        // Empty input returns without sending anything and without calling either model callback,
        // so the caller gets no result for it.
        if (TextUtils.isEmpty(deviceSN) || itemList.size() == 0 || responseReadCommands.size() == 0) {
            return;
        }
        this.mDeviceSN = deviceSN;
        this.mItemList = itemList;
        this.mResponseReadCommands = responseReadCommands;
        if (StringUtils.checkIsNeedRegister()) {
            new RegisterModel(getContext(), registerModelCallback).sendPreCommand(mDeviceSN);
        } else {
            sendCommand();
        }
    }

    public void write(String deviceSN, BaseItem item) {
        this.mDeviceSN = deviceSN;
        // A fresh one-element list replaces any earlier items, so setRequestCommands takes its
        // single-item path.
        mItemList = new ArrayList<>();
        mItemList.add(item);
        if (StringUtils.checkIsNeedRegister()) {
            new RegisterModel(getContext(), registerModelCallback).sendPreCommand(mDeviceSN);
        } else {
            sendCommand();
        }
    }

    /**
     * Starts sending once the register pre-command completes; the serial number it receives is not
     * used, since write has already set mDeviceSN.
     */
    RegisterContract.IRegisterModelCallback registerModelCallback = new RegisterContract.IRegisterModelCallback() {
        @Override
        public void onComplete(String deviceSN) {
            sendCommand();
        }
    };

    private void sendCommand() {
        mFailedMessage = "";
        // Passing an empty list dispatches to the override below, which fills it from mItemList
        // and resets the index to 0, so the first request goes to the first built command. At
        // least one command is built whenever mItemList has an item.
        setRequestCommands(new ArrayList<RequestCommand>());
        request(getRequestCommands().get(getRequestCommandIndex()));
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        setRequestCommandIndex(0);
        if (mItemList.size() == 1) {
            setRequestCommands(commands, mItemList.get(0));
        } else {
            // Walks the items in list order and groups each run of items that share the open
            // group's block and report isContinuous. A group spans the lowest start and highest
            // end address seen, joins the values in list order and sums dataLen. Example: two
            // block 03 items at addresses 5 to 5 and 6 to 6, the second continuous, become one
            // group from 5 to 6.
            String pre = "";
            String preFunction = "";
            int newLen = 0;
            int startAddress = 0;
            int endAddress = 0;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mItemList.size(); i++) {
                BaseItem baseItem = mItemList.get(i);
                if (i == 0) {
                    pre = baseItem.getBlock();
                    preFunction = baseItem.getFunctionCodeWrite();
                    startAddress = baseItem.getStartAddress();
                    endAddress = baseItem.getEndAddress();
                    newLen = baseItem.getDataLen();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(baseItem.getOriginalValue());
                } else {
                    if (pre.equals(baseItem.getBlock()) && baseItem.isContinuous()) {
                        if (startAddress > baseItem.getStartAddress()) {
                            startAddress = baseItem.getStartAddress();
                        }
                        if (endAddress < baseItem.getEndAddress()) {
                            endAddress = baseItem.getEndAddress();
                        }
                        stringBuilder.append(baseItem.getOriginalValue());
                        newLen += baseItem.getDataLen();
                    } else {
                        // A block change or a non-continuous item closes the open group as one
                        // command and starts a new group from the current item.
                        setRequestCommands(commands, pre, preFunction, newLen, startAddress, endAddress, HexConversionUtils.reverseHex(stringBuilder.toString()));

                        pre = baseItem.getBlock();
                        preFunction = baseItem.getFunctionCodeWrite();
                        startAddress = baseItem.getStartAddress();
                        endAddress = baseItem.getEndAddress();
                        newLen = baseItem.getDataLen();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(baseItem.getOriginalValue());
                    }
                }
            }
            // The last group is still open when the loop ends, so it is flushed here.
            setRequestCommands(commands, pre, preFunction, newLen, startAddress, endAddress, HexConversionUtils.reverseHex(stringBuilder.toString()));
        }
        super.setRequestCommands(commands);
    }

    private void setRequestCommands(List<RequestCommand> commands, BaseItem baseItem) {
        setRequestCommands(commands, baseItem.getBlock(), baseItem.getFunctionCodeWrite(), baseItem.getDataLen()
                , baseItem.getStartAddress(), baseItem.getEndAddress(), baseItem.getOriginalValue());
    }

    private void setRequestCommands(List<RequestCommand> commands, String block, String functionCodeWrite, int dataLen, int startAddress, int endAddress, String originalValue) {
        // A block 03, function 02 write of dataLen 8 is preceded by an extra block 04, function 02
        // command over addresses 0 to 149 with an empty value. In the merged path the test uses
        // the group's summed dataLen.
        if ("03".equals(block) && "02".equals(functionCodeWrite) && dataLen == 8) {
            commands.add(getCommand("04", "02", 0, 149, ""));
        }

        // Preset values for block 06, address 1 expand to a fixed 9-byte payload
        if (startAddress == 1 && "06".equals(block) && "02".equals(functionCodeWrite)) {
            // Each listed value from 00 to 04 becomes 18 hex characters once spaces are removed.
            // With startAddress 1, endAddress 9 gives getCommand an addressSize of 9, one per
            // byte. Any other value passes through with its own end address.
            if ("00".equals(originalValue)) {
                originalValue = "00 00 00 00 64 64 64 64 00";
                originalValue = originalValue.replaceAll(" ", "");
                endAddress = 9;
            } else if ("01".equals(originalValue)) {
                originalValue = "64 64 64 64 64 64 64 64 01";
                originalValue = originalValue.replaceAll(" ", "");
                endAddress = 9;
            } else if ("02".equals(originalValue)) {
                originalValue = "00 00 00 00 64 64 64 64 02";
                originalValue = originalValue.replaceAll(" ", "");
                endAddress = 9;
            } else if ("03".equals(originalValue)) {
                originalValue = "64 64 64 64 00 00 00 00 03";
                originalValue = originalValue.replaceAll(" ", "");
                endAddress = 9;
            } else if ("04".equals(originalValue)) {
                originalValue = "00 00 00 00 64 64 64 64 04";
                originalValue = originalValue.replaceAll(" ", "");
                endAddress = 9;
            }
        }

        commands.add(getCommand(block, functionCodeWrite, startAddress, endAddress, originalValue));
    }

    private RequestCommand getCommand(String block, String functionCodeWrite, int startAddress, int endAddress, String originalValue) {
        // The address count includes both ends and is clamped to at least 1: start 0 and end 149
        // give 150, while an end below the start gives 1.
        int addressSize = endAddress - startAddress + 1;
        addressSize = Math.max(addressSize, 1);

        return getCommand(block, functionCodeWrite, startAddress, endAddress, addressSize, originalValue);
    }

    private RequestCommand getCommand(String block, String functionCodeWrite, int startAddress, int endAddress, int addressSize, String originalValue) {
        originalValue = (originalValue == null ? "" : originalValue);

        // A null value is treated as empty, then brought to addressSize * 2 hex characters, two
        // per address, before reverseHex is applied. For addressSize 9 that is 18 characters.
        originalValue = HexConversionUtils.highFillZero(originalValue, addressSize * 2);
        originalValue = HexConversionUtils.reverseHex(originalValue);

        return new RequestCommand.Builder(mDeviceSN, block, functionCodeWrite, startAddress, endAddress, addressSize)
                .value(originalValue)
                .build();
    }

    private String[] getValues(String value) {
        int size = value.length() / 4;
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = value.substring(i * 4, (i * 4) + 4);
        }
        return values;
    }

    @Override
    public void request(final RequestCommand requestCommand) {
        SocketTask socketTask = new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                // The reply is parsed against the function code of the command just sent, which
                // ResponseWriteCommand uses to check the reply.
                callback(new ResponseWriteCommand(response, requestCommand.getModbusFrame().getFunction()));
            }

            @Override
            public void failed() {
                // A transport failure is passed as null, so callback records it as a generic
                // request failure and still moves on.
                callback(null);
            }
        }, requestCommand.toString());
        socketTask.execute();
    }

    /**
     * A failure does not stop the sequence: remaining commands are still sent, and the first
     * failure message of any command decides the final result.
     */
    private void callback(ResponseWriteCommand responseCommand) {
        String failedMessage = "";
        if (responseCommand == null) {
            failedMessage = getContext().getString(R.string.local_request_failed);
        } else if (!responseCommand.getModbusFrame().isEffective()) {
            failedMessage = responseCommand.getModbusFrame().getErrorMsg();
            if (TextUtils.isEmpty(failedMessage)) {
                failedMessage = getContext().getString(R.string.local_request_failed);
            }
        }

        if (!TextUtils.isEmpty(failedMessage) && TextUtils.isEmpty(mFailedMessage)) {
            mFailedMessage = failedMessage;
        }

        // The index advances until it reaches the last command. With two commands, the reply to
        // index 0 sends index 1, and the reply to index 1 ends the run with one onSuccess or
        // onFailed.
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getRequestCommands().get(getRequestCommandIndex()));
        } else {
            if (TextUtils.isEmpty(mFailedMessage)) {
                getModelCallback().onSuccess();
            } else {
                getModelCallback().onFailed(mFailedMessage);
            }
        }
    }
}
