/*
 * Writes one item's register values to a device over a socket, sometimes after a fixed sequence of
 * pre-commands chosen by the item's first register address. write() rebuilds the pre-command list,
 * then either chains those commands through SocketTask callbacks or sends the item write directly.
 * An effective response to each pre-command triggers the next one, and the last one triggers the
 * item write. An ineffective frame or a socket failure stops the chain and reports through
 * onFailed. The list and index are instance state that every write() resets, so overlapping writes
 * on one instance share them.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east_8306.contract.WriteContract;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseWriteCommand;

import java.util.ArrayList;
import java.util.List;

public final class WriteModel {

    private Context mContext;

    //通信前置指令
    private List<RequestCommand> mPreCommands = new ArrayList<>();
    /**
     * Position in mPreCommands of the command now in flight. setPrecondition resets it to 0, and
     * it advances only after an effective response.
     */
    private int mPreCommandIndex;

    public WriteModel(Context context) {
        mContext = context;
    }

    /**
     * Returns without any callback when baseItem or modelCallback is null. deviceSN is passed
     * unchecked into every command.
     */
    public void write(String deviceSN, BaseItem baseItem, WriteContract.IModel modelCallback) {

        if (baseItem == null || modelCallback == null) {
            return;
        }

        // Must run before the branch below because it clears and refills mPreCommands and resets
        // the index left by an earlier write.
        setPrecondition(deviceSN, baseItem);

        if (mPreCommands.size() > 0) {
            sendPreCommand(deviceSN, baseItem, modelCallback);
        } else {
            sendWriteCommand(deviceSN, baseItem, modelCallback);
        }
    }

    /**
     * 设置前置指令
     */
    private void setPrecondition(String deviceSN, BaseItem baseItem) {

        mPreCommands.clear();
        mPreCommandIndex = 0;

        // Reads the item's first register address as an unsigned 16-bit number, so the item needs
        // at least one register; for example "211a" gives 0x211a and the second case. Addresses in
        // no case leave the list empty, and write() then sends the item directly.
        switch (HexConversionUtils.hexToDec_U16(baseItem.getRegisters().get(0).getAddress())) {
            case 0x2125:
            case 0x2126:
            case 0x2128:
            case 0x2129:
            case 0x212b:
            case 0x212c:
            case 0x212e:
            case 0x212f:
            case 0x2131:
            case 0x2132:
            case 0x2133:
            case 0x2135:
            case 0x2136:
            case 0x2138:
            case 0x2139:
            case 0x213b:
            case 0x213c:
                // Each group queues two function-code 10 writes, and the first always targets
                // registers 2000 to 2001 with the same value. The groups differ only in the second
                // command's registers or value.
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2000", "2001")
                        .value("45415354").build());
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2112", "2113")
                        .value("45534554").build());
                break;
            case 0x211a:
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2000", "2001")
                        .value("45415354").build());
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2112", "2113")
                        .value("45415354").build());
                break;
            case 0x2104:
            case 0x211c:
            case 0x2120:
            case 0x2121:
            case 0x2157:
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2000", "2001")
                        .value("45415354").build());
                mPreCommands.add(new RequestCommand.Builder(deviceSN, "10", "2102", "2103")
                        .value("45415354").build());
                break;
            default:
                break;
        }
    }

    /**
     * 获取指令对象
     */
    private RequestCommand getRequestCommand(String deviceSN, BaseItem baseItem) {

        // The command spans the first to the last register address of the item and uses the item's
        // own write function code and register values.
        List<Register> registers = baseItem.getRegisters();
        RequestCommand requestCommand = new RequestCommand.Builder(
                deviceSN,
                baseItem.getFunctionCodeWrite(),
                registers.get(0).getAddress(),
                registers.get(registers.size() - 1).getAddress())
                .value(baseItem.getRegisterValues())
                .build();
        return requestCommand;
    }

    /**
     * 发送前置指令
     */
    private void sendPreCommand(String deviceSN, BaseItem baseItem, WriteContract.IModel modelCallback) {

        // Each call sends only the command at mPreCommandIndex, and the next one goes out from
        // this callback, so the commands are strictly ordered, one per response.
        new SocketTask(new SocketTask.TaskCallback() {

            @Override
            public void success(String data) {

                ResponseWriteCommand responseWriteCommand = new ResponseWriteCommand(data);
                // A reply that is not an effective frame ends the chain with that frame's error
                // message, and the item write is never sent.
                if (!responseWriteCommand.getModbusFrame().isEffective()) {
                    modelCallback.onFailed(responseWriteCommand.getModbusFrame().getErrorMsg());
                } else {
                    // With two pre-commands, index 0 succeeds and becomes 1 so the second is sent.
                    // Index 1 then equals size - 1, so the item write follows.
                    if (mPreCommandIndex < mPreCommands.size() - 1) {
                        mPreCommandIndex++;
                        sendPreCommand(deviceSN, baseItem, modelCallback);
                    } else {
                        sendWriteCommand(deviceSN, baseItem, modelCallback);
                    }
                }
            }

            @Override
            public void failed() {
                // A transport failure reports a generic localized message rather than a frame
                // error.
                modelCallback.onFailed(mContext.getString(R.string.local_request_failed));
            }
        }, mPreCommands.get(mPreCommandIndex).toString())
                .execute();
    }

    /**
     * 发送写指令
     */
    private void sendWriteCommand(String deviceSN, BaseItem baseItem, WriteContract.IModel modelCallback) {

        RequestCommand requestCommand = getRequestCommand(deviceSN, baseItem);
        new SocketTask(new SocketTask.TaskCallback() {

            @Override
            public void success(String data) {

                ResponseWriteCommand responseWriteCommand = new ResponseWriteCommand(data);
                if (!responseWriteCommand.getModbusFrame().isEffective()) {
                    modelCallback.onFailed(responseWriteCommand.getModbusFrame().getErrorMsg());
                } else {
                    // The item is flagged only after an effective reply, so a failed write leaves
                    // the flag unchanged.
                    baseItem.setChanged(true);  //标记已经被修改
                    modelCallback.onSuccess(baseItem);
                }
            }

            @Override
            public void failed() {
                modelCallback.onFailed(mContext.getString(R.string.local_request_failed));
            }
        }, requestCommand.toString()).execute();
    }
}
