/*
 * Obtains a local device number for the device through a three-step exchange and reports it
 * through onComplete. A number saved in SharedPreferences skips straight to step 3. Otherwise step
 * 1 registers and either returns a number or moves to step 2 to fetch one. Each response in
 * callback picks the next step and calls sendCommand again.
 */
package com.draradex.local.afore.single.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.local.afore.single.base.model.BaseModel;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.model.bean.command.DebugCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseDebugCommand;
import com.draradex.local.afore.single.presenter.registered.RegisterContract;

import java.util.ArrayList;
import java.util.List;

public class RegisterModel extends BaseModel<DebugCommand, RegisterContract.IRegisterModelCallback> {
    private String mDeviceSN;
    private String mLocalDeviceSN;
    //  获取本地设备号步骤，
    // 1  发送登记
    // 2  获取分配的序列号
    // 3  发送本地设备号
    private int step = 1;
    private List<ResponseDebugCommand> responseDebugCommands = new ArrayList<>();

    public RegisterModel(Context context, RegisterContract.IRegisterModelCallback modelCallback) {
        super(context, modelCallback);
        step = 1;
    }

    public void sendPreCommand(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }
        mDeviceSN = deviceSN;
        // Reads the number saved by an earlier sendAddr, with "" when none is stored.
        mLocalDeviceSN = SharedPrefUtil.getString(getContext(), "local_device_sn", "");
        if (TextUtils.isEmpty(mLocalDeviceSN)) {
            step = 1;//新的本地设备号，进行登记操作
        } else {
            //本地设备号已标记该设备，将本地设备号作为命令id去访问设备
            step = 3;
        }
        sendCommand();

    }

    /**
     * Any step other than 1 to 3 sends nothing and gives no callback.
     */
    private void sendCommand() {
        switch (step) {
            case 1:
                register();
                break;
            case 2:
                getDeviceSn();
                break;
            case 3:
                sendAddr();
                break;
            default:
                break;
        }
    }

    private void register() {
        String command = "59 5A 00 00 00 7D 94 FE".replaceAll(" ", "");
        DebugCommand debugCommand = new DebugCommand.Builder(mDeviceSN, command).build();
        request(debugCommand);
    }

    private void getDeviceSn() {
        String command = "59 5A 00 01 02 01 10 00 10 00 04 28".replaceAll(" ", "");
        request(new DebugCommand.Builder(mDeviceSN, command).build());
    }

    /**
     * The number is saved before sending, so a later run starts at step 3 even if this write
     * fails.
     */
    private void sendAddr() {
        if (!TextUtils.isEmpty(mLocalDeviceSN)) {
            SharedPrefUtil.putString(getContext(), "local_device_sn", mLocalDeviceSN);
        }
        String writeCommand = "59 5A 00 00 00 7E" + mLocalDeviceSN + "01 00" ;
        String command = writeCommand.replaceAll(" ", "");
        // The CRC is computed over the space-free frame, and its byte order is reversed before it
        // is appended.
        String crc = HexConversionUtils.getCRC16(command);
        String dataVerify = HexConversionUtils.reverseHex(crc);
        String data = writeCommand + dataVerify;
        data = data.replaceAll(" ", "");
        DebugCommand debugCommand = new DebugCommand.Builder(mDeviceSN, data).build();
        request(debugCommand);
    }

    @Override
    protected void setRequestCommands(List<DebugCommand> commands) {
        super.setRequestCommands(commands);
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

    /**
     * Failures, ineffective frames and an empty business field all end the exchange through
     * onComplete with whatever number is held, which may be empty.
     */
    private void callback(ResponseDebugCommand responseDebugCommand) {
        if (responseDebugCommand != null && responseDebugCommand.getModbusFrame().isEffective()) {
            String business = responseDebugCommand.getModbusFrame().getBusiness();
            String value = responseDebugCommand.getModbusFrame().getValue();
            if (TextUtils.isEmpty(business)) {
                if (getModelCallback() != null)
                    getModelCallback().onComplete(mLocalDeviceSN);
            } else {
                switch (step) {
                    case 1:
                        // In step 1, business "0500" or an empty value leads to fetching a number
                        // in step 2. Any other value is taken as the number and sent in step 3.
                        if (("0500".equals(business)) || TextUtils.isEmpty(value)) {
                            step = 2;
                        } else {
                            mLocalDeviceSN = value;
                            step = 3;
                        }
                        sendCommand();
                        break;
                    case 2:
                        // The value is accepted as is, even when empty.
                        mLocalDeviceSN = value;
                        step = 3;
                        sendCommand();
                        break;
                    case 3:
                        if (getModelCallback() != null)
                            getModelCallback().onComplete(mLocalDeviceSN);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (getModelCallback() != null)
                getModelCallback().onComplete(mLocalDeviceSN);
        }
    }


}
