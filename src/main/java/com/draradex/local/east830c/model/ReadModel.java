/*
 * Reads a directory's registers from a device over a socket, sending one request per address
 * range, and fills the matching items with the returned values. read builds the command list and
 * resets the index, and request sends the current command. callback parses the answer, then
 * advances the index and sends the next command, so the requests run strictly one after another.
 * Each parsed item goes to refreshItem, and complete is called once per request, not once per
 * read.
 */
package com.draradex.local.east830c.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east830c.contract.ReadContract;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseReadCommand;
import com.draradex.local.east_8306.model.bean.resource.CommandAddressRange;
import com.draradex.local.east830c.model.bean.resource.Directory;

import java.util.ArrayList;
import java.util.List;

public final class ReadModel {

    private Context mContext;
    private ReadContract.IModel mModelCallback;
    private Directory mDirectory;
    private List<RequestCommand> mRequestCommands;
    private int mRequestCommandIndex;

    public ReadModel(Context context) {
        mContext = context;
    }

    /**
     * A null directory or callback returns with no callback at all. Otherwise the first request is
     * sent at once, and the remaining requests follow from callback.
     */
    public void read(String sn, Directory directory, ReadContract.IModel modelCallback) {
        if (directory == null || modelCallback == null) {
            return;
        }

        mDirectory = directory;
        mModelCallback = modelCallback;
        mRequestCommands = getCommands(sn, directory);
        mRequestCommandIndex = 0;
        request();
    }

    /**
     * Builds one command per address range. Every command uses the read function code of the
     * directory's first item, so that item must exist.
     */
    private List<RequestCommand> getCommands(String sn, Directory directory) {
        List<RequestCommand> commands = new ArrayList<>(directory.getCommandAddressRanges().size());
        for (CommandAddressRange commandAddressRange : directory.getCommandAddressRanges()) {

            RequestCommand command = new RequestCommand.Builder(
                    sn,
                    directory.getItems().get(0).getFunctionCodeRead(),
                    commandAddressRange.getStartAddress(),
                    commandAddressRange.getEndAddress()
            ).build();

            commands.add(command);
        }
        return commands;
    }

    private void request() {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                ResponseReadCommand responseCommand = new ResponseReadCommand(response);
                callback(responseCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, mRequestCommands.get(mRequestCommandIndex).toString()).execute();
    }

    /**
     * A failed socket call or an ineffective frame still goes through parsing, with null. Items in
     * that range then get empty values instead of being skipped, and the chain moves on to the
     * next range.
     */
    private void callback(ResponseReadCommand responseCommand) {
        if (responseCommand != null && responseCommand.getModbusFrame().isEffective()) {
            parsing(responseCommand.getModbusFrame().getValue());
        } else {
            parsing(null);
        }

        // Stops after the last command, so a list of n commands produces n requests and n complete
        // calls.
        if (mRequestCommandIndex < mRequestCommands.size() - 1) {
            mRequestCommandIndex++;
            request();
        }
    }

    /**
     * Rebuilds the requested range from the frame that was sent: the end is the start plus the
     * size minus one. For example, start 0x0010 with size 4 covers 0x0010 to 0x0013.
     */
    private void parsing(String responseData) {
        BaseModbusFrame baseModbusFrame = mRequestCommands.get(mRequestCommandIndex).getModbusFrame();
        int requestStartAddress = HexConversionUtils.hexToDec_U16(baseModbusFrame.getStartAddress());
        int requestEndAddress = requestStartAddress + HexConversionUtils.hexToDec_U16(baseModbusFrame.getAddressSize());
        requestEndAddress = requestEndAddress - 1;

        List<BaseItem> items = distributionValues(mDirectory.getItems(), HexConversionUtils.decToHex_U16(requestStartAddress), HexConversionUtils.decToHex_U16(requestEndAddress), responseData);
        for (BaseItem item : items) {
            item.parsing(mContext);
            item.setLoading(false);
            mModelCallback.refreshItem(item);
        }

        mModelCallback.complete();
    }

    /**
     * Splits the response into 4-hex-character words, one per register, so "000A0014" gives
     * ["000A", "0014"]. A null or empty value, or one whose length is not a multiple of 4, leaves
     * values null. Each register inside the range gets the word at its offset from the start, or
     * an empty string if no such word exists. An item is added once per matching register, so an
     * item with two registers in range appears twice and is refreshed twice.
     */
    private List<BaseItem> distributionValues(List<BaseItem> items, String startAddress, String endAddress, String value) {
        List<BaseItem> changedItems = new ArrayList<>();
        String[] values = null;
        if (!TextUtils.isEmpty(value) && value.length() % 4 == 0) {
            int commandValueNumber = value.length() / 4;
            values = new String[commandValueNumber];
            for (int i = 0; i < values.length; i++) {
                values[i] = value.substring(4 * i, 4 * i + 4);
            }
        }

        for (BaseItem item : items) {
            for (Register register : item.getRegisters()) {
                int registerAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                int requestStartAddress = HexConversionUtils.hexToDec_U16(startAddress);
                int requestEndAddress = HexConversionUtils.hexToDec_U16(endAddress);

                if (registerAddress >= requestStartAddress && registerAddress <= requestEndAddress) {
                    int index = registerAddress - requestStartAddress;
                    if (values == null || values.length <= index) {
                        register.setValue("");
                    } else {
                        register.setValue(values[index]);
                    }
                    changedItems.add(item);
                }
            }
        }
        return changedItems;
    }

}
