/*
 * Sends one raw frame, given as text, to a device over a socket and reports the reply's business
 * payload to the debug callback. send stores the serial number and data, setRequestCommands turns
 * them into a single DebugCommand, and request runs it in a SocketTask whose result goes through
 * callback. Because the list holds one command, each send ends with onSuccess or onError followed
 * by onComplete.
 */
package com.draradex.local.afore.three.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.BaseModel;
import com.draradex.local.afore.three.base.model.task.SocketTask;
import com.draradex.local.afore.three.model.bean.command.DebugCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseDebugCommand;
import com.draradex.local.afore.three.presenter.debug.DebugContract;

import java.util.ArrayList;
import java.util.List;

/**
 * debug model
 */
public class DebugModel extends BaseModel<DebugCommand, DebugContract.IDebugModelCallback> {
    private String mDeviceSN;
    private String data;
    /**
     * Collects every parsed reply; send does not clear it.
     */
    private List<ResponseDebugCommand> responseDebugCommands;

    public DebugModel(Context context, DebugContract.IDebugModelCallback modelCallback) {
        super(context, modelCallback);
        this.responseDebugCommands = new ArrayList<>();
    }

    public void send(String sn, String data) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(data)) {
            return;
        }

        this.mDeviceSN = sn;
        this.data = data;

        // Must run after the fields above are set, because the override builds its command from
        // mDeviceSN and data.
        setRequestCommands(new ArrayList<DebugCommand>());

        request(getCurrentRequestCommand());
    }

    @Override
    protected void setRequestCommands(List<DebugCommand> commandList) {
        // The data is upper-cased before it goes into the command, so "0a03" is sent as "0A03".
        DebugCommand command = new DebugCommand.Builder(mDeviceSN, data.toUpperCase()).build();

        commandList.add(command);

        super.setRequestCommands(commandList);
        setRequestCommandIndex(0);
    }

    @Override
    public void request(DebugCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {

            @Override
            public void success(String response) {
                ResponseDebugCommand responseCommand = new ResponseDebugCommand(response);
                responseDebugCommands.add(responseCommand);
                callback(responseCommand);
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseDebugCommand responseCommand) {
        // A missing reply, an ineffective frame and an empty business payload all end in
        // onError(null) through parsing.
        if ((responseCommand != null) && responseCommand.getModbusFrame().isEffective()) {
            parsing(responseCommand.getModbusFrame().getBusiness());
        } else {
            parsing(null);
        }

        // With one command, index 0 equals size - 1, so completion follows the first reply
        // directly.
        if (getRequestCommandIndex() < (getRequestCommands().size() - 1)) {
            setRequestCommandIndex(getRequestCommandIndex() + 1);
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    private void parsing(String value) {
        if (TextUtils.isEmpty(value)) {
            getModelCallback().onError(null);
            return;
        }
        getModelCallback().onSuccess(value);
    }
}
