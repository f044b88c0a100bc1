/*
 * Reads the register values for one page of items from a device with Modbus function 03 and
 * reports each parsed item to the callback. getItemListValues picks a fixed set of register ranges
 * from the first register of the first item, and for two pages also from tabType. request sends
 * one range through SocketTask, and the next range is sent only from inside the previous reply's
 * handler, so requests never overlap. Each reply, or its failure, is parsed into items before the
 * chain moves on, and successful replies are kept in order in responseReadCommands for callers.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.BaseModel;
import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.task.SocketTask;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.read.ReadContract;

import java.util.ArrayList;
import java.util.List;

public final class ReadModel extends BaseModel<RequestCommand, ReadContract.IReadModelCallback> {
    private static final String FUNCTION = "03";

    private String mDeviceSN;
    private List<BaseItem> mItemList;

    private int tabType = 0;
    /**
     * Grows by one entry for each successful reply across all reads and is not cleared here;
     * failed requests add nothing, so positions line up with the command order only when every
     * request succeeded.
     */
    private List<ResponseReadCommand> responseReadCommands = new ArrayList<>();

    public ReadModel(Context context, ReadContract.IReadModelCallback callback, int tabType) {
        super(context, callback);
        this.tabType = tabType;
    }

    public List<ResponseReadCommand> getResponseReadCommands() {
        return responseReadCommands;
    }

    /**
     * Does nothing for an empty serial number or a null or empty item list; otherwise stores both,
     * because setRequestCommands and parsing read them later, and starts the chain with the first
     * command.
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList) {
        if (TextUtils.isEmpty(deviceSN) || itemList == null || itemList.size() == 0) {
            return;
        }
        this.mDeviceSN = deviceSN;
        this.mItemList = itemList;

        setRequestCommands(new ArrayList<>());

        RequestCommand currentCommand = getCurrentRequestCommand();
        request(currentCommand);
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        String startAddress = mItemList.get(0).getRegisters().get(0).getAddress();
        // The first register address of the first item selects the page, and each case lists
        // inclusive hex register ranges to read for it; an address with no case adds no commands.
        // For 334A and 4000, tabType 1 reads one short range, tabType 2 reads several, and any
        // other tabType adds nothing.
        switch (startAddress) {
            case "3309":
                commands.add(getCommand("3309", "331B"));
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
                if (tabType == 1) {
                    commands.add(getCommand("334A", "334A"));
                } else if (tabType == 2) {
                    commands.add(getCommand("334A", "3354"));
                    commands.add(getCommand("4069", "406F"));
                    commands.add(getCommand("8E09", "8E0A"));
                }
                break;
            case "3350":
                commands.add(getCommand("3350", "3374"));
                break;
            case "3371":
                commands.add(getCommand("3371", "3377"));
                commands.add(getCommand("3604", "362F"));
                commands.add(getCommand("3636", "3638"));
                break;
            case "3630":
                commands.add(getCommand("3630", "3630"));
                break;
            case "4000":
                if (tabType == 1) {
                    commands.add(getCommand("4000", "4003"));
                } else if (tabType == 2) {
                    commands.add(getCommand("4000", "4019"));
                    commands.add(getCommand("4031", "406F"));
                    commands.add(getCommand("4095", "40AD"));
                    commands.add(getCommand("8F17", "8F19"));
                }
                break;
            case "40BF":
                commands.add(getCommand("40BF", "40FD"));
                break;
            case "3308":
                commands.add(getCommand("3308", "3308"));
                break;
        }
        super.setRequestCommands(commands);
        // Resets the cursor so each read starts at the first range, wherever an earlier read left
        // it.
        setRequestCommandIndex(0);
    }

    private RequestCommand getCommand(String startAddress, String endAddress) {
        return new RequestCommand.Builder(mDeviceSN, FUNCTION, startAddress, endAddress).build();
    }

    @Override
    public void request(final RequestCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                ResponseReadCommand responseCommand = new ResponseReadCommand(response);
                responseReadCommands.add(responseCommand);


                callback(responseCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseReadCommand responseCommand) {

        // A failed request or an ineffective frame is still parsed, with a null value, so the
        // items of this range are reported anyway. parsing must run before the index moves on,
        // because it reads the range from the current command.
        if (null == responseCommand || !responseCommand.getModbusFrame().isEffective()) {
            parsing(null);
        } else {
            parsing(responseCommand.getModbusFrame().getValue());
        }

        // The next request is sent only from here, so ranges go out strictly one after another;
        // onComplete fires once, after the last range, whether or not that reply succeeded.
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            RequestCommand nextCommand = getCurrentRequestCommand();
            request(nextCommand);
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String value) {
        BaseModbusFrame modbusFrame = getCurrentRequestCommand().getModbusFrame();

        // Addresses are hex strings; the end is the start plus the register count minus one, e.g.
        // a start of 3376 with a size of 3 gives 3376 + 3 - 1 = 3378 in hex.
        int startAddress = HexConversionUtils.hexToDec_U16(modbusFrame.getStartAddress());
        int endAddress = startAddress + HexConversionUtils.hexToDec_U16(modbusFrame.getAddressSize()) - 1;

        // distributionValues, inherited from BaseModel, takes the items, this inclusive range and
        // the value (null on failure) and returns the items to report; each is parsed before it is
        // passed to onItem.
        List<BaseItem> list = distributionValues(mItemList, HexConversionUtils.decToHex_U16(startAddress),
                HexConversionUtils.decToHex_U16(endAddress), value);
        for (BaseItem item : list) {
            item.parsing();
            getModelCallback().onItem(item);
        }
    }

}
