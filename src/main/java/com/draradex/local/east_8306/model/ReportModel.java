/*
 * Collects fault report data by sending five fixed read requests over a socket in sequence and
 * routing each reply by its position. The first reply goes to the serial number, the second to the
 * version and the third to a timestamp. The last two fill each report item's limit and trip
 * registers. Each request starts only from the previous reply's callback, and the reply handlers
 * use the shared mRequestCommandIndex to know which command they answer. setReportItems fires once
 * after the last reply, whether or not replies arrived.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east_8306.contract.ReportContract;
import com.draradex.local.east_8306.model.bean.ReportItem;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障报告的M
 *
 */
public final class ReportModel {

    /**
     * 读功能码
     */
    private static final String FUNCTION = "04";

    /**
     * Context
     */
    private Context mContext;

    /**
     * M回调
     */
    private ReportContract.IModel mModelCallback;

    /**
     * 指令集合
     */
    private List<RequestCommand> mRequestCommands = new ArrayList<>();
    /**
     * 请求第几条指令
     */
    private int mRequestCommandIndex;
    /**
     * 故障报告列表
     */
    private List<ReportItem> mReportItems;

    public ReportModel(Context context, ReportContract.IModel modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;

    }

    /**
     * 获取故障报告所需的寄存器值
     *
     * @param SN
     * @param reportItems
     */
    public void getReportValues(String SN, List<ReportItem> reportItems) {

        // The report items are filled in place, and this same list is handed back at the end.
        mReportItems = reportItems;

        // Clearing the list and resetting the index lets the model be reused for another report.
        mRequestCommands.clear();
        mRequestCommandIndex = 0;

        // The order of these five commands fixes what each reply means in setRegisterValue and
        // distribution. Moving one changes which callback or register it feeds.
        mRequestCommands.add(new RequestCommand.Builder(SN, FUNCTION, "003C", "004B").build());
        mRequestCommands.add(new RequestCommand.Builder(SN, FUNCTION, "0022", "0031").build());
        mRequestCommands.add(new RequestCommand.Builder(SN, FUNCTION, "1004", "1006").build());
        mRequestCommands.add(new RequestCommand.Builder(SN, FUNCTION, "0FA1", "0FBE").build());
        mRequestCommands.add(new RequestCommand.Builder(SN, FUNCTION, "1007", "101E").build());

        request();
    }

    /**
     * 请求
     */
    private void request() {

        RequestCommand command = mRequestCommands.get(mRequestCommandIndex);

        SocketTask socketTask = new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String s) {

                ResponseReadCommand response = new ResponseReadCommand(s);

                callback(response);
            }

            @Override
            public void failed() {

                callback(null);
            }
        }, command.toString());

        socketTask.execute();
    }

    /**
     * 回调
     *
     * @param response
     */
    private void callback(ResponseReadCommand response) {

        if (response == null || !response.getModbusFrame().isEffective()) {
            setRegisterValue(null);
        } else {
            setRegisterValue(response.getModbusFrame().getValue());
        }

        // A failed request still moves on, so the chain always ends in setReportItems, possibly
        // with some values unset.
        if (mRequestCommandIndex < mRequestCommands.size() - 1) {

            mRequestCommandIndex++;

            request();
        } else {
            mModelCallback.setReportItems(mReportItems);
        }
    }

    /**
     * 将返回值赋予寄存器
     *
     * @param value
     */
    private void setRegisterValue(String value) {

        // An empty or missing reply changes nothing, so any earlier values stay.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (mRequestCommandIndex == 0) {

            mModelCallback.setSN(HexConversionUtils.hexToText(value));

        } else if (mRequestCommandIndex == 1) {

            mModelCallback.setVersion(HexConversionUtils.hexToText(value));

        } else if (mRequestCommandIndex == 2) {

            // The reply is read as six two-character fields: year offset from 2000, month, day,
            // hour, minute and second. A year field worth 24 gives 2024.
            int year = HexConversionUtils.hexToDec_U16(value.substring(0, 2)) + 2000;
            int mon = HexConversionUtils.hexToDec_U16(value.substring(2, 4));
            int day = HexConversionUtils.hexToDec_U16(value.substring(4, 6));
            int hour = HexConversionUtils.hexToDec_U16(value.substring(6, 8));
            int min = HexConversionUtils.hexToDec_U16(value.substring(8, 10));
            int sec = HexConversionUtils.hexToDec_U16(value.substring(10, 12));

            // Each field is padded to two digits, so month 3 and minute 5 appear as 03 and 05.
            String time = fillZero(year) + "-" + fillZero(mon) + "-" + fillZero(day) + " " +
                    fillZero(hour) + ":" + fillZero(min) + ":" + fillZero(sec);

            mModelCallback.setTime(time);

        } else {
            distribution(value);
        }
    }

    /**
     * Single-digit values get a leading zero, so 7 becomes 07; values of 10 and above are returned
     * unchanged.
     */
    private String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 分配
     *
     * @param valuesCompact
     */
    private void distribution(String valuesCompact) {

        BaseModbusFrame modbusFrame = mRequestCommands.get(mRequestCommandIndex).getModbusFrame();

        int startAddressDec = HexConversionUtils.hexToDec_U16(modbusFrame.getStartAddress());
        int addressSizeDec = HexConversionUtils.hexToDec_U16(modbusFrame.getAddressSize());
        int endAddressDec = startAddressDec + addressSizeDec - 1;

        // A reply whose word count differs from the requested size is dropped. This also means the
        // value array covers every requested register.
        if (valuesCompact.length() / 4 != addressSizeDec) {
            return;
        }

        String[] values = new String[addressSizeDec];

        for (int i = 0; i < addressSizeDec; i++) {

            int start = i * 4;
            values[i] = valuesCompact.substring(start, start + 4);
        }

        // The fourth command fills each item's limit value and time, and the fifth fills its trip
        // value and time. Each item picks its word by register address.
        for (ReportItem item : mReportItems) {

            if (mRequestCommandIndex == mRequestCommands.size() - 2) {

                int limitValueAddressDec = HexConversionUtils.hexToDec_U16(item.getLimitValue().getAddress());

                // The index reduces to address minus start. With start 100, size 24 and end 123,
                // an address of 105 gives 24 - 18 - 1 = 5.
                item.getLimitValue().setValue(values[addressSizeDec - (endAddressDec - limitValueAddressDec) - 1]);

                int timeAddressDec = HexConversionUtils.hexToDec_U16(item.getLimitTime().getAddress());

                item.getLimitTime().setValue(values[addressSizeDec - (endAddressDec - timeAddressDec) - 1]);

            } else if (mRequestCommandIndex == mRequestCommands.size() - 1) {

                int tripValueAddressDec = HexConversionUtils.hexToDec_U16(item.getTripValue().getAddress());

                item.getTripValue().setValue(values[addressSizeDec - (endAddressDec - tripValueAddressDec) - 1]);

                int timeAddressDec = HexConversionUtils.hexToDec_U16(item.getTripTime().getAddress());

                item.getTripTime().setValue(values[addressSizeDec - (endAddressDec - timeAddressDec) - 1]);
            }
        }
    }

}
