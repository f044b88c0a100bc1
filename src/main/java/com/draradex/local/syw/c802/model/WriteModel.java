/*
 * Writes edited setting values back to the device with Modbus function 10, write multiple
 * registers. The list form of write rebuilds whole register ranges for the page named by the first
 * item's first register. Each register takes the value of the edited item that starts there, or
 * else the matching word of an earlier read reply; the single-item form writes just that item's
 * registers. Commands go out one at a time, each from the previous reply's handler, and the
 * callback gets success or the first error once all have been sent.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.BaseModel;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.task.SocketTask;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseWriteCommand;
import com.draradex.local.syw.c802.presenter.write.WriteContract;

import java.util.ArrayList;
import java.util.List;

public final class WriteModel extends BaseModel<RequestCommand, WriteContract.IWriteModelCallback> {
    private static final String FUNCTION = "10";
    
    private String mDeviceSN;
    private List<BaseItem> mItemList;
    /**
     * Earlier read replies, looked up by position: index 0 by default, 1 for a range starting at
     * 3376 and 2 for one starting at 8015, the same order as ReadModel's commands for the 3309
     * page.
     */
    private List<ResponseReadCommand> mResponseReadCommands;

    private int tabType = 0;

    /**
     * Holds the earliest error of the current write across its replies.
     */
    private String mFirstError = "";

    public WriteModel(Context context, WriteContract.IWriteModelCallback callback, int tabType) {
        super(context, callback);
        this.tabType = tabType;
    }

    public void write(String deviceSN, List<BaseItem> itemList, List<ResponseReadCommand> responseReadCommands) {
        // Returns without sending anything for an empty serial number, no items or no read
        // replies.
        if (TextUtils.isEmpty(deviceSN) || itemList.size() == 0 || responseReadCommands.size() == 0) {
            return;
        }
        this.mDeviceSN = deviceSN;
        this.mItemList = itemList;
        this.mResponseReadCommands = responseReadCommands;

        setRequestCommands(new ArrayList<>());

        // setRequestCommands has reset the index to 0, so this sends the first command.
        RequestCommand currentCommand = getRequestCommands().get(getRequestCommandIndex());
        request(currentCommand);
    }

    /**
     * Writes only this item, from its first register to its last, with its own register values. It
     * calls the base setRequestCommands directly, which skips the page switch, and it uses neither
     * mItemList nor the read replies.
     */
    public void write(String deviceSN, BaseItem item) {
        String startAddress = item.getRegisters().get(0).getAddress();
        String endAddress = item.getRegisters().get(item.getRegisters().size() - 1).getAddress();

        List<RequestCommand> commands = new ArrayList<>();
        RequestCommand.Builder builder = new RequestCommand.Builder(deviceSN, FUNCTION, startAddress, endAddress).value(item.getRegisterValues());
        commands.add(builder.build());
        super.setRequestCommands(commands);

        setRequestCommandIndex(0);

        RequestCommand currentCommand = getRequestCommands().get(getRequestCommandIndex());
        request(currentCommand);
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        setRequestCommandIndex(0);
        String startAddress = mItemList.get(0).getRegisters().get(0).getAddress();
        // Each case lists the inclusive hex ranges to write for the page; an address with no case
        // adds no commands.
        switch (startAddress) {
            case "3309":
                commands.add(getCommand("3309", "3309"));
                commands.add(getCommand("331B", "331B"));
                commands.add(getCommand("3376", "3378"));
                commands.add(getCommand("8015", "801A"));
                break;
            case "3324":
                commands.add(getCommand("331A", "3334"));
                break;
            case "331D":
                commands.add(getCommand("331D", "3349"));
                break;
            case "334A":
                commands.add(getCommand("334A", "334A"));
                break;
            case "3350":
                commands.add(getCommand("3350", "3374"));
                break;
            case "3371":
                commands.add(getCommand("3371", "3377"));
                commands.add(getCommand("3604", "362F"));
                commands.add(getCommand("3636", "3638"));
                break;
            case "3606":
            case "3609":
            case "360C":
            case "360F":
            case "3612":
            case "3615":
            case "3618":
            case "361B":
            case "361E":
            case "3621":
            case "3624":
            case "3627":
            case "362A":
            case "362D":
                // 从第一项的首个寄存器写到最后一项的最后一个寄存器
                BaseItem batteryItem = mItemList.get(mItemList.size() - 1);
                commands.add(getCommand(mItemList.get(0).getRegisters().get(0).getAddress(), batteryItem.getRegisters().get(batteryItem.getRegisters().size() - 1).getAddress()));
                break;
            case "3630":
                commands.add(getCommand("3630", "3630"));
                break;
            case "4000":
                commands.add(getCommand("4000", "4003"));
                break;
        }
        super.setRequestCommands(commands);
    }

    private RequestCommand getCommand(String startAddress, String endAddress) {
        String value = "";
        // Builds the hex payload one register at a time. Example for 3376 to 3378 with one edited
        // single-register item at 3377: 3376 takes word 0 of read reply 1, 3377 takes the item's
        // value and 3378 takes word 2, giving three four-digit words.
        int start = HexConversionUtils.hexToDec_U16(startAddress);
        int end = HexConversionUtils.hexToDec_U16(endAddress);

        StringBuilder builder = new StringBuilder();
        for (int i = start; i <= end; i++) {
            value = "";
            int span = 1;
            for (BaseItem item : mItemList) {
                // Only an item whose first register equals i supplies a value; its value is
                // appended whole, so a multi-register item spans several registers and the loop
                // skips the registers it covers.
                if (HexConversionUtils.hexToDec_U16(item.getRegisters().get(0).getAddress()) == i) {
                    value = item.getRegisterValues();
                    span = item.getRegisters().size();
                    break;
                }
            }
            // 未修改的寄存器沿用读取到的值
            if (TextUtils.isEmpty(value) && mResponseReadCommands != null && mResponseReadCommands.size() > 0) {
                int responseIndex = 0;
                if (startAddress.equals("3376")) {
                    responseIndex = 1;
                } else if (startAddress.equals("8015")) {
                    responseIndex = 2;
                }
                ResponseReadCommand responseCommand = mResponseReadCommands.get(responseIndex);
                // The read reply is used only if its frame is effective and it holds exactly one
                // four-digit word per register of this range; otherwise the register falls back to
                // 0000.
                if (responseCommand.getModbusFrame().isEffective()) {
                    String[] values = getValues(responseCommand.getModbusFrame().getValue());
                    if (values.length == end - start + 1)
                        value = values[i - start];
                }
            }
            if (TextUtils.isEmpty(value)) {
                value = "0000";
            }
            builder.append(value);
            i += span - 1;
        }
        return new RequestCommand.Builder(mDeviceSN, FUNCTION, startAddress, endAddress).value(builder.toString()).build();
    }

    /**
     * Splits a hex string into four-digit words; a trailing part shorter than four digits is
     * dropped, and an empty string gives an empty array.
     */
    private String[] getValues(String value) {
        String[] values = new String[value.length() / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = value.substring(i * 4, i * 4 + 4);
        }
        return values;
    }

    @Override
    public void request(final RequestCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                callback(new ResponseWriteCommand(response));
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseWriteCommand responseCommand) {
        // No reply maps to the app's request-failed text and an ineffective frame to the frame's
        // own error message; a valid reply leaves the error empty.
        String error = "";

        if (null == responseCommand) {
            error = getContext().getString(R.string.localmode_syw_c802_request_failed);
        } else if (!responseCommand.getModbusFrame().isEffective()) {
            error = responseCommand.getModbusFrame().getErrorMsg();
        }

        // Every command is sent even after an error; the first error among the commands is
        // reported once the last command completes.
        if (getRequestCommandIndex() == 0) {
            // The field outlives a single write, so it is cleared on the first command's reply,
            // before any error from this write is kept.
            mFirstError = "";
        }
        if (TextUtils.isEmpty(mFirstError)) {
            mFirstError = error;
        }
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            RequestCommand nextCommand = getRequestCommands().get(getRequestCommandIndex());
            request(nextCommand);
        } else {
            // onSuccess only when no command produced an error; otherwise onFailed with the
            // earliest one.
            if (TextUtils.isEmpty(mFirstError)) {
                getModelCallback().onSuccess();
            } else {
                getModelCallback().onFailed(mFirstError);
            }
        }
    }
}
