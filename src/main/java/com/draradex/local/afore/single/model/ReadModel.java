/*
 * Reads the current values of a list of items from a device. It optionally runs registration first
 * through RegisterModel and then continues in sendCommand. Items are grouped into one read command
 * per consecutive run of equal block, spanning the run's lowest to highest address. Commands are
 * sent one at a time. Each response is split back onto the items and reported through onItem, then
 * onComplete fires after the last command.
 */
package com.draradex.local.afore.single.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.BaseModel;
import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.single.presenter.read.ReadContract;
import com.draradex.local.afore.single.presenter.registered.RegisterContract;

import java.util.ArrayList;
import java.util.List;

public final class ReadModel extends BaseModel<RequestCommand, ReadContract.IReadModelCallback> {

    private String mDeviceSN;
    private List<BaseItem> mItemList;
    private List<ResponseReadCommand> responseReadCommands = new ArrayList<>();

    public ReadModel(Context context, ReadContract.IReadModelCallback modelCallback) {
        super(context, modelCallback);
    }

    /**
     * Collects a response for each successful socket call across every request made by this
     * instance.
     */
    public List<ResponseReadCommand> getResponseReadCommands() {
        return responseReadCommands;
    }

    public void getItemListValues(String deviceSN, List<BaseItem> items) {
        // Null or empty input returns without any callback.
        if (TextUtils.isEmpty(deviceSN) || items == null || items.size() == 0) {
            return;
        }
        mDeviceSN = deviceSN;
        mItemList = items;
        //检查是否需要先进行登记
        boolean needRegister = StringUtils.checkIsNeedRegister();
        // When registration is needed, reading starts only from registerModelCallback once
        // RegisterModel finishes.
        if (needRegister) {
            RegisterModel registerModel = new RegisterModel(getContext(), registerModelCallback);
            registerModel.sendPreCommand(mDeviceSN);
        } else {
            sendCommand();
        }
    }

    //发送命令去读取数据
    private void sendCommand() {
        setRequestCommands(new ArrayList<>());
        request(getCurrentRequestCommand());
    }
    //登记结果回调
    RegisterContract.IRegisterModelCallback registerModelCallback = new RegisterContract.IRegisterModelCallback() {
        @Override
        public void onComplete(String localDeviceSN) {
            sendCommand();
        }
    };

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        // Only consecutive items with equal block merge. For example, A 10-12, A 15-16, B 3-4
        // gives A 10..16 (size 7) and B 3..4 (size 2), while A, B, A gives three commands. Each
        // run uses the read function code of its first item.
        String block = mItemList.get(0).getBlock();
        String functionCode = mItemList.get(0).getFunctionCodeRead();
        int startAddress = mItemList.get(0).getStartAddress();
        int endAddress = mItemList.get(0).getEndAddress();
        for (BaseItem item : mItemList) {
            item.isOnlyWrite();
            if (block.equals(item.getBlock())) {
                if (startAddress > item.getStartAddress()) {
                    startAddress = item.getStartAddress();
                }
                if (endAddress < item.getEndAddress()) {
                    endAddress = item.getEndAddress();
                }
            } else {
                // Math.max keeps the requested size at least 1 when an end address lies below the
                // start.
                int addressSize = endAddress - startAddress + 1;
                commands.add(getCommand(block, functionCode, startAddress, endAddress, Math.max(addressSize, 1)));
                block = item.getBlock();
                functionCode = item.getFunctionCodeRead();
                startAddress = item.getStartAddress();
                endAddress = item.getEndAddress();
            }
        }
        int addressSize = endAddress - startAddress + 1;
        commands.add(getCommand(block, functionCode, startAddress, endAddress, Math.max(addressSize, 1)));
        super.setRequestCommands(commands);
        setRequestCommandIndex(0);
    }

    private RequestCommand getCommand(String block, String functionCode, int startAddress, int endAddress, int addressSize) {
        return new RequestCommand.Builder(mDeviceSN, block, functionCode, startAddress, endAddress, addressSize).build();
    }

    @Override
    public void request(final RequestCommand requestCommand) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String frame) {
                ResponseReadCommand responseReadCommand = new ResponseReadCommand(frame, requestCommand.getModbusFrame().getFunction());
                responseReadCommands.add(responseReadCommand);
                callback(responseReadCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, requestCommand.toString()).execute();
    }

    /**
     * Parsing happens before the index advances, so parsing's getCurrentRequestCommand is the
     * command this response answered.
     */
    private void callback(ResponseReadCommand responseReadCommand) {
        if (responseReadCommand != null && responseReadCommand.getModbusFrame().isEffective()) {
            parsing(responseReadCommand.getModbusFrame().getValue());
        } else {
            parsing(null);
        }
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String value) {
        // On failure, every item in the full list is reported unparsed, not only those covered by
        // this command.
        if (TextUtils.isEmpty(value)) {
            for (BaseItem item : mItemList) {
                getModelCallback().onItem(item);
            }
        } else {
            BaseModbusFrame modbusFrame = getCurrentRequestCommand().getModbusFrame();
            String block = modbusFrame.getBlock();
            // Start address and size are stored in the frame with reversed byte order, so they are
            // reversed before being decoded as unsigned 16-bit numbers.
            int startAddressU10 = HexConversionUtils.hexToDec_U16(HexConversionUtils.reverseHex(modbusFrame.getStartAddress()));
            int startAddress = HexConversionUtils.hexToDec_U16(HexConversionUtils.reverseHex(modbusFrame.getStartAddress()));
            int addressSize = HexConversionUtils.hexToDec_U16(HexConversionUtils.reverseHex(modbusFrame.getAddressSize()));
            List<BaseItem> items = distributionValues(mItemList, block, startAddressU10, startAddress, addressSize, value);
            for (BaseItem item : items) {
                item.parsing();
                getModelCallback().onItem(item);
            }
        }
    }
}
