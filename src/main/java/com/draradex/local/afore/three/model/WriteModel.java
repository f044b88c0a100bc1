/*
 * Writes item values to a device and reports one overall result to the write callback. The list
 * form of write stores the serial number, items, read replies and function code, and
 * setRequestCommands builds write commands from the items' original values. request and callback
 * then send these commands one after another over a socket. The single-item form builds its one
 * command directly. After the last command the callback gets either onSuccess or onFailed.
 */
package com.draradex.local.afore.three.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.BaseModel;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.model.task.SocketTask;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseWriteCommand;
import com.draradex.local.afore.three.presenter.write.WriteContract;

import java.util.ArrayList;
import java.util.List;

/**
 * write model
 */
public final class WriteModel extends BaseModel<RequestCommand, WriteContract.IWriteModelCallback> {
    private String mDeviceSN;
    private List<BaseItem> mItemList;
    private List<ResponseReadCommand> mResponseReadCommands;
    private String mFunctionCode;
    /**
     * The first failure message of the current sequence; empty means no failure so far.
     */
    private String mFailedMsg = "";

    public WriteModel(Context context, WriteContract.IWriteModelCallback modelCallback) {
        super(context, modelCallback);

        mFunctionCode = "";
    }

    public void write(String sn, List<BaseItem> itemList, List<ResponseReadCommand> responseReadCommands, String functionCode) {
        // itemList and responseReadCommands must be non-null, because their sizes are read before
        // any other check.
        if (TextUtils.isEmpty(sn) || (itemList.size() == 0) || (responseReadCommands.size() == 0))
            return;

        this.mDeviceSN = sn;
        this.mItemList = itemList;
        this.mResponseReadCommands = responseReadCommands;
        this.mFunctionCode = functionCode;

        setRequestCommands(new ArrayList<RequestCommand>());

        request(getRequestCommands().get(getRequestCommandIndex()));
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commandList) {
        setRequestCommandIndex(0);

        // With a function code set, all items go into one command whose value is their original
        // values joined in list order. Otherwise each item gets its own command with its write
        // function code and its value.
        if (!TextUtils.isEmpty(mFunctionCode)) {
            commandList.add(getCommand(mFunctionCode));
        }else {
            if ((mItemList != null) && (mItemList.size() > 0)) {
                for (BaseItem item : mItemList) {
                    commandList.add(new RequestCommand.Builder(mDeviceSN, item.getFunctionCodeWrite()).value(item.getOriginalValue()).build());
                }
            }
        }

        super.setRequestCommands(commandList);
    }

    private RequestCommand getCommand(String functionCode) {
        StringBuilder builder = new StringBuilder();

        if ((mItemList != null) && !mItemList.isEmpty()) {
            for (BaseItem item : mItemList) {
                builder.append(item.getOriginalValue());
            }
        }
        // For example, items with original values "0001" and "00FA" give the value "000100FA".
        return new RequestCommand.Builder(mDeviceSN, functionCode).value(builder.toString()).build();
    }

    private String[] getValues(String value) {
        // Splits the string into 4-character groups and drops any shorter tail: "000100FA1" gives
        // "0001" and "00FA".
        int len = value.length() / 4;
        String[] values = new String[len];

        for (int i = 0; i < len; i++) {
            values[i] = value.substring(i * 4, i * 4 + 4);
        }

        return values;
    }

    //-----------------------------------------------------------------------------
    // 单条数据写入
    //-----------------------------------------------------------------------------
    public void write(String sn, BaseItem item) {
        List<RequestCommand> commands = new ArrayList<>();
        // Single-item writes use the item's write function code.
        commands.add(new RequestCommand.Builder(sn, item.getFunctionCodeWrite()).value(item.getOriginalValue()).build());

        // Calls the base setRequestCommands directly, so the override, mItemList and mFunctionCode
        // play no part. Here the index is set after the list rather than before it.
        super.setRequestCommands(commands);
        setRequestCommandIndex(0);

        request(getRequestCommands().get(getRequestCommandIndex()));
    }

    @Override
    public void request(RequestCommand command) {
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
        // failedMsg holds the latest reply's result; mFailedMsg keeps the first failure of this
        // write so a later success does not hide it.
        String failedMsg = "";
        // The first reply of a sequence clears the message left over from the previous write.
        if (getRequestCommandIndex() == 0) {
            mFailedMsg = "";
        }
        if (responseCommand == null) {
            // No reply, as after a socket failure, gets the generic localized request-failed text.
            failedMsg = getContext().getString(R.string.local_request_failed);
        } else if (!responseCommand.getModbusFrame().isEffective()) {
            // An ineffective frame uses the frame's own error text. When that text is empty, the
            // generic text is used instead.
            failedMsg = responseCommand.getModbusFrame().getErrorMsg();
            if (TextUtils.isEmpty(failedMsg)) {
                failedMsg = getContext().getString(R.string.local_request_failed);
            }
        }
        if (TextUtils.isEmpty(mFailedMsg)) {
            mFailedMsg = failedMsg;
        }

        // Failures do not stop the sequence, so every command is sent. For example, three commands
        // where the second fails with "E" and the third succeeds end in onFailed("E").
        if (getRequestCommandIndex() < (getRequestCommands().size() - 1)) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getRequestCommands().get(getRequestCommandIndex()));
        } else {
            if (TextUtils.isEmpty(mFailedMsg)) {
                getModelCallback().onSuccess();
            } else {
                getModelCallback().onFailed(mFailedMsg);
            }
        }
    }
}
