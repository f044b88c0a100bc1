/*
 * Writes one item's register values to a device in a single socket request and reports the result
 * through the write callback. The request spans the item's first to last register address and
 * carries the item's combined register values. A valid reply marks the item changed before
 * onSuccess is called. An invalid frame reports the frame's own error message, and a transport
 * failure reports a localized request-failed string.
 */
package com.draradex.local.east830c.model;

import android.content.Context;

import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.east830c.contract.WriteContract;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseWriteCommand;

import java.util.List;

public final class WriteModel {

    private Context mContext;

    public WriteModel(Context context) {
        mContext = context;
    }

    public void write(String sn, final BaseItem item, final WriteContract.IModel modelCallback) {
        // A null item or callback returns with no callback at all.
        if (item == null || modelCallback == null) {
            return;
        }
        RequestCommand requestCommand = getRequestCommand(sn, item);
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {
                ResponseWriteCommand responseCommand = new ResponseWriteCommand(response);
                if (!responseCommand.getModbusFrame().isEffective()) {
                    modelCallback.onFailed(responseCommand.getModbusFrame().getErrorMsg());
                } else {
                    item.setChanged(true);
                    modelCallback.onSuccess(item);
                }
            }

            @Override
            public void failed() {
                modelCallback.onFailed(mContext.getString(R.string.local_request_failed));
            }
        }, requestCommand.toString()).execute();
    }

    /**
     * The address range is taken from the first and last register in list order, so the register
     * list must not be empty.
     */
    private RequestCommand getRequestCommand(String sn, BaseItem item) {
        List<Register> registers = item.getRegisters();
        return new RequestCommand.Builder(
                sn,
                item.getFunctionCodeWrite(),
                registers.get(0).getAddress(),
                registers.get(registers.size() - 1).getAddress()
        ).value(item.getRegisterValues()).build();
    }

}
