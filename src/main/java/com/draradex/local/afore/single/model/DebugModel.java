/*
 * Sends one raw command string to a device over a socket task and reports the response's business
 * field to the callback. send stores the serial and command and builds a one-element command list.
 * It then requests it, and callback reports success or error before advancing or completing.
 */
package com.draradex.local.afore.single.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.BaseModel;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.model.bean.command.DebugCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseDebugCommand;
import com.draradex.local.afore.single.presenter.debug.DebugContract;

import java.util.ArrayList;
import java.util.List;

public class DebugModel extends BaseModel<DebugCommand, DebugContract.IDebugModelCallback> {

    private String mDeviceSN;
    // 写入指令
    private String data;
    private List<ResponseDebugCommand> responseDebugCommands = new ArrayList<>();

    public DebugModel(Context context, DebugContract.IDebugModelCallback modelCallback) {
        super(context, modelCallback);
    }

    public void send(String deviceSN, String command) {
        if (TextUtils.isEmpty(deviceSN) || TextUtils.isEmpty(command)) {
            return;
        }
        // Both fields must be set before setRequestCommands, because the override builds the
        // command from them.
        mDeviceSN = deviceSN;
        data = command;
        setRequestCommands(new ArrayList<>());
        request(getCurrentRequestCommand());
    }


    @Override
    protected void setRequestCommands(List<DebugCommand> commands) {
        // The command text is upper-cased, so lower-case hex input produces the same frame.
        commands.add(new DebugCommand.Builder(mDeviceSN, data.toUpperCase()).build());
        super.setRequestCommands(commands);
        setRequestCommandIndex(0);
    }

    @Override
    public void request(DebugCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String frame) {
                ResponseDebugCommand responseDebugCommand = new ResponseDebugCommand(frame);
                responseDebugCommands.add(responseDebugCommand);
                callback(responseDebugCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseDebugCommand responseDebugCommand) {
        // A failed request and an ineffective frame are both reported through onError(null).
        if (responseDebugCommand != null && responseDebugCommand.getModbusFrame().isEffective()) {
            parsing(responseDebugCommand.getModbusFrame().getBusiness());
        } else {
            parsing(null);
        }
        // With a single command the index never advances, so onComplete follows the first response
        // every time.
        if (getRequestCommandIndex() < getRequestCommands().size() - 1) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String business) {
        if (TextUtils.isEmpty(business)) {
            getModelCallback().onError(null);
        } else {
            getModelCallback().onSuccess(business);
        }
    }
}
