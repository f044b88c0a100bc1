/*
 * Reads values from a device by function code and hands them, matched to items, to the read
 * callback. getItemListValues stores the serial number, item list and function code, and
 * setRequestCommands builds the commands from them. request and callback then step through the
 * commands one at a time, and each reply goes through distributionValues before the resulting
 * items are passed to onItem. After the last command the callback gets onComplete.
 */
package com.draradex.local.afore.three.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.BaseModel;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.model.task.SocketTask;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.three.presenter.read.ReadContract;

import java.util.ArrayList;
import java.util.List;

/**
 * read model
 */
public final class ReadModel extends BaseModel<RequestCommand, ReadContract.IReadModelCallback> {
    private String mDeviceSN;
    private List<BaseItem> mItemList;
    /**
     * Every parsed reply is appended here across calls and exposed by getResponseReadCommands.
     */
    private List<ResponseReadCommand> responseReadCommands;
    private String mFunctionCode;

    public ReadModel(Context context, ReadContract.IReadModelCallback modelCallback) {
        super(context, modelCallback);

        responseReadCommands = new ArrayList<>();
        mFunctionCode = "";
    }

    public List<ResponseReadCommand> getResponseReadCommands() {
        return responseReadCommands;
    }

    public void getItemListValues(String sn, List<BaseItem> itemList, String functionCode) {
        // Cleared first, so an early return below leaves no code from a previous call.
        mFunctionCode = "";
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(functionCode) || (itemList == null) || (itemList.size() == 0)) {
            return;
        }

        this.mDeviceSN = sn;
        this.mItemList = itemList;
        this.mFunctionCode = functionCode;

        setRequestCommands(new ArrayList<RequestCommand>());

        request(getCurrentRequestCommand());
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commandList) {
        // With a function code set, one read command covers the whole item list. Otherwise each
        // item gets its own command from its read function code, in list order.
        if (!TextUtils.isEmpty(mFunctionCode)) {
            commandList.add(getCommand(mFunctionCode));
        }else {
            if ((mItemList != null) && (mItemList.size() > 0)) {
                for (BaseItem item : mItemList) {
                    commandList.add(getCommand(item.getFunctionCodeRead()));
                }
            }
        }

        super.setRequestCommands(commandList);
        setRequestCommandIndex(0);
    }

    private RequestCommand getCommand(String functionCode) {
       return new RequestCommand.Builder(mDeviceSN, functionCode).build();
    }

    @Override
    public void request(RequestCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {

            @Override
            public void success(String response) {
                ResponseReadCommand responseCommand = new ResponseReadCommand(response);
                responseReadCommands.add(responseCommand);
                callback(responseCommand);
            }

            @Override
            public void failed() {
                // A socket failure still goes through callback, so the sequence moves on to the
                // next command instead of stopping.
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseReadCommand responseCommand) {
        if ((responseCommand != null) && responseCommand.getModbusFrame().isEffective()) {
            parsing(responseCommand.getModbusFrame().getValue(), responseCommand.getModbusFrame().getFunctionCode());
        } else {
            // A failed or ineffective reply still goes to distributionValues, with a null value
            // and a null code.
            parsing(null, null);
        }

        if (getRequestCommandIndex() < (getRequestCommands().size() - 1)) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String value, String functionCode) {
        List<BaseItem> itemList = distributionValues(mItemList, value, functionCode);
        for (BaseItem item : itemList) {
            getModelCallback().onItem(item);
        }
    }
}
