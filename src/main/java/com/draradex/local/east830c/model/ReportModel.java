/*
 * Collects the values for a report from a device by sending five fixed read commands in sequence
 * over a socket. getReportValues resets the command list and the index, then starts the chain.
 * Each reply is routed by the current index: serial number, version text, device time, then two
 * register blocks whose words are written into the report items. mRequestCommandIndex decides both
 * which command is sent and how its reply is read, so the command order in getReportValues must
 * match the branches in setRegisterValue and distribution. After the last reply, the items are
 * passed to setReportItems.
 */
package com.draradex.local.east830c.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east830c.contract.ReportContract;
import com.draradex.local.east830c.model.bean.ReportItem;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

public final class ReportModel {

    /**
     * Function code shared by all five report commands.
     */
    private static final String FUNCTION = "04";

    private Context mContext;
    private ReportContract.IModel mModelCallback;
    private String sn;

    private List<RequestCommand> mRequestCommands;
    private int mRequestCommandIndex;
    private List<ReportItem> mReportItems;

    /**
     * sn starts empty; the command list is created once here and reused by every call to
     * getReportValues.
     */
    public ReportModel(Context context, ReportContract.IModel callback) {
        this.sn = "";
        mRequestCommands = new ArrayList<>();
        mContext = context;
        mModelCallback = callback;
    }

    /**
     * The order of these five commands matters. Indexes 0 to 2 are read as serial, version and
     * time, and indexes 3 and 4 as the limit and trip blocks.
     */
    public void getReportValues(String sn, List<ReportItem> items) {
        this.sn = sn;
        mReportItems = items;

        mRequestCommands.clear();
        mRequestCommandIndex = 0;
        RequestCommand requestCommand1 = new RequestCommand.Builder(sn, FUNCTION, "003C", "004B").build();
        mRequestCommands.add(requestCommand1);

        RequestCommand requestCommand2 = new RequestCommand.Builder(sn, FUNCTION, "0022", "0031").build();
        mRequestCommands.add(requestCommand2);

        RequestCommand requestCommandTime = new RequestCommand.Builder(sn, FUNCTION, "1004", "1006").build();
        mRequestCommands.add(requestCommandTime);

        RequestCommand requestCommandErrorHistory = new RequestCommand.Builder(sn, FUNCTION, "0FA0", "0FC0").build();
        mRequestCommands.add(requestCommandErrorHistory);

        RequestCommand requestCommandErrorStatus = new RequestCommand.Builder(sn, FUNCTION, "1004", "101E").build();
        mRequestCommands.add(requestCommandErrorStatus);

        request();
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
     * Like a failed request, an ineffective frame is passed on as null, which setRegisterValue
     * ignores, and the chain still continues. setReportItems is only called after the final
     * command, with whatever values were filled in by then.
     */
    private void callback(ResponseReadCommand responseCommand) {
        if (responseCommand != null && responseCommand.getModbusFrame().isEffective()) {
            setRegisterValue(responseCommand.getModbusFrame().getValue());
        } else {
            setRegisterValue(null);
        }

        if (mRequestCommandIndex < mRequestCommands.size() - 1) {
            mRequestCommandIndex++;
            request();
        } else {
            mModelCallback.setReportItems(mReportItems);
        }
    }

    private void setRegisterValue(String responseData) {
        // Empty or null data skips this command completely; for index 0 this means setSN is never
        // called.
        if (TextUtils.isEmpty(responseData)) {
            return;
        }
        // For index 0 the reply content is not used; the serial that was passed to getReportValues
        // is reported instead.
        if (mRequestCommandIndex == 0) {
            mModelCallback.setSN(this.sn);
        } else if (mRequestCommandIndex == 1) {
            mModelCallback.setVersion(HexConversionUtils.hexToText(responseData));
        } else if (mRequestCommandIndex == 2) {
            // One byte each: year since 2000, month, day, hour, minute, second
            int year = HexConversionUtils.hexToDec_U16(responseData.substring(0, 2)) + 2000;
            // The reply needs at least 12 hex characters, two for each of the six fields.
            int month = HexConversionUtils.hexToDec_U16(responseData.substring(2, 4));
            int date = HexConversionUtils.hexToDec_U16(responseData.substring(4, 6));
            int hour = HexConversionUtils.hexToDec_U16(responseData.substring(6, 8));
            int min = HexConversionUtils.hexToDec_U16(responseData.substring(8, 10));
            int sec = HexConversionUtils.hexToDec_U16(responseData.substring(10, 12));
            // Each field is padded to two digits, so month 3 becomes "03". The year is at least
            // 2000 and is never padded.
            String time = fillZero(year) + "-" +
                    fillZero(month) + "-" +
                    fillZero(date) + " " +
                    fillZero(hour) + ":" +
                    fillZero(min) + ":" +
                    fillZero(sec);
            mModelCallback.setTime(time);
        } else {
            distribution(responseData);
        }
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07", while 12 stays "12".
     */
    private String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Reached only for the last two commands. The reply must hold exactly one 4-character word per
     * requested register (its length divided by 4, rounded down, must equal the size); otherwise
     * no item is changed.
     */
    private void distribution(String responseData) {
        BaseModbusFrame modbusFrame = mRequestCommands.get(mRequestCommandIndex).getModbusFrame();
        int startAddress = HexConversionUtils.hexToDec_U16(modbusFrame.getStartAddress());
        int addressSize = HexConversionUtils.hexToDec_U16(modbusFrame.getAddressSize());
        int endAddress = startAddress + addressSize - 1;

        String[] values = null;
        if (responseData.length() / 4 == addressSize) {
            values = new String[addressSize];
            for (int j = 0; j < values.length; j++) {
                values[j] = responseData.substring(4 * j, 4 * j + 4);
            }
        } else {
            return;
        }
        for (ReportItem item : mReportItems) {
            // size minus 2 is the fourth command, whose block supplies each item's limit value and
            // time. size minus 1 is the fifth, which supplies trip value, trip time and step
            // result.
            if (mRequestCommandIndex == mRequestCommands.size() - 2) {
                int limitValueAddress = HexConversionUtils.hexToDec_U16(item.getLimitValue().getAddress());
                // addressSize - (endAddress - address) - 1 reduces to address minus startAddress.
                // For example, with start 100 and size 10 the end is 109, and address 103 gives 10
                // - 6 - 1 = 3. Each item's register addresses must therefore lie within the
                // requested block.
                item.getLimitValue().setValue(values[addressSize - (endAddress - limitValueAddress) - 1]);

                int limitTimeAddress = HexConversionUtils.hexToDec_U16(item.getLimitTime().getAddress());
                item.getLimitTime().setValue(values[addressSize - (endAddress - limitTimeAddress) - 1]);

            } else if (mRequestCommandIndex == mRequestCommands.size() - 1) {
                int tripValueAddress = HexConversionUtils.hexToDec_U16(item.getTripValue().getAddress());
                item.getTripValue().setValue(values[addressSize - (endAddress - tripValueAddress) - 1]);

                int tripTimeAddress = HexConversionUtils.hexToDec_U16(item.getTripTime().getAddress());
                item.getTripTime().setValue(values[addressSize - (endAddress - tripTimeAddress) - 1]);

                int stepResultAddress = HexConversionUtils.hexToDec_U16(item.getStepResult().getAddress());
                item.getStepResult().setValue(values[addressSize - (endAddress - stepResultAddress) - 1]);
            }
        }
    }
}
