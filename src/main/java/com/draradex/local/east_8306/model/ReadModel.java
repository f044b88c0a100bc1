/*
 * Reads a directory's register values from a device over a socket, one request per address range,
 * and writes them into the directory's items. read builds the command list and starts at index 0.
 * Each SocketTask result goes to callback, which parses it against the current command. Only then
 * does it advance the shared index and send the next request, so requests run one after another.
 * Failed or ineffective responses still advance, leaving the covered registers empty. refreshItem
 * fires once per item and complete once per command.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.east_8306.contract.ReadContract;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseReadCommand;
import com.draradex.local.east_8306.model.bean.resource.CommandAddressRange;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取的M
 *
 */
public final class ReadModel {

    private Context mContext;

    /**
     * 指令集合
     */
    private List<RequestCommand> mRequestCommands;
    /**
     * 请求第几条指令
     */
    private int mRequestCommandIndex;
    /**
     * 目录
     */
    private Directory mDirectory;
    /**
     * M回调
     */
    private ReadContract.IModel mModelCallback;

    public ReadModel(Context context) {
        mContext = context;
    }

    /**
     * Keeps the directory and callback in fields so the chained requests can reach them. Calling
     * again replaces them and resets the index to 0.
     */
    public void read(String SN, Directory directory, ReadContract.IModel modelCallback) {

        if (directory == null) {
            return;
        }

        if (modelCallback == null) {
            return;
        }

        mDirectory = directory;
        mModelCallback = modelCallback;
        // The directory needs at least one item and at least one address range. getCommands reads
        // the function code from the first item, and request always starts with command 0.
        mRequestCommands = getCommands(SN, directory);
        mRequestCommandIndex = 0;
        request();
    }

    /**
     * 提取所需的指令
     *
     * @param SN
     * @param directory
     */
    private List<RequestCommand> getCommands(String SN, Directory directory) {

        // Every range uses the first item's read function code, so the directory is taken to use
        // one read function for all its ranges.
        List<RequestCommand> commands = new ArrayList<>(directory.getCommandAddressRanges().size());

        for (CommandAddressRange range : directory.getCommandAddressRanges()) {

            RequestCommand.Builder builder = new RequestCommand.Builder(
                    SN,
                    directory.getItems().get(0).getFunctionCodeRead(),
                    range.getStartAddress(),
                    range.getEndAddress()
            );

            RequestCommand command = builder.build();

            commands.add(command);
        }

        return commands;
    }

    /**
     * 请求指令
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
     * 请求指令回调
     *
     * @param response
     */
    private void callback(ResponseReadCommand response) {

        // A missing or ineffective frame is parsed as null. That blanks every register the current
        // command covers rather than keeping old values.
        if (response == null || !response.getModbusFrame().isEffective()) {
            parsing(null);
        } else {
            parsing(response.getModbusFrame().getValue());
        }

        // The index advances only after parsing, because parsing looks up the current command's
        // frame through mRequestCommandIndex. After the last command the chain stops.
        if (mRequestCommandIndex < mRequestCommands.size() - 1) {

            mRequestCommandIndex++;

            request();
        }
    }

    /**
     * 解析寄存器的新的值
     *
     * @param value
     */
    private void parsing(String value) {

        // The address range is rebuilt from the frame's start address and size. For example, start
        // 16 and size 4 give end 19.
        BaseModbusFrame modbusFrame = mRequestCommands.get(mRequestCommandIndex).getModbusFrame();

        int startAddressDec = HexConversionUtils.hexToDec_U16(modbusFrame.getStartAddress());
        int endAddressDec = startAddressDec + HexConversionUtils.hexToDec_U16(modbusFrame.getAddressSize()) - 1;

        String startAddressHex = HexConversionUtils.decToHex_U16(startAddressDec);
        String endAddressHex = HexConversionUtils.decToHex_U16(endAddressDec);

        List<BaseItem> items = distributionValues(mDirectory.getItems(), startAddressHex, endAddressHex, value);

        for (BaseItem item : items) {

            setValue_32(item);

            item.parsing(mContext);

            item.setLoading(false);

            mModelCallback.refreshItem(item);
        }

        // complete is called after every command, so a directory with three ranges produces three
        // complete calls.
        mModelCallback.complete();
    }

    /**
     * 处理32位选项的值
     *
     * @param item
     */
    private void setValue_32(BaseItem item) {

        if (TextUtils.isEmpty(item.getRegisterValues())) {
            return;
        }

        // 交互类型2为选项，解析规则32为32位
        boolean isOption = item.getInteractionType() == BaseItem.InteractionConsts.INDIVIDUAL_CHOICE;
        boolean isU32 = item.getParserRule() == BaseItem.ParserConsts.U32;

        if (!isOption) {
            return;
        }

        if (!isU32) {
            return;
        }

        List<OptionRange> payloads = item.getOptionRanges();

        // Only the second option range's value is kept. Any other 32-bit reading zeroes every
        // register of the item, and at least two option ranges must exist.
        if (HexConversionUtils.hexToDec_U32(item.getRegisterValues()) != payloads.get(1).getValue()) {
            for (Register register : item.getRegisters()) {
                register.setValue("0000");
            }
        }
    }

    /**
     * 将返回值分配到各寄存器
     *
     * @param itemList
     * @param startAddress
     * @param endAddress
     * @param value
     * @return
     */
    private List<BaseItem> distributionValues(List<BaseItem> itemList, String startAddress, String endAddress, String value) {

        List<BaseItem> result = new ArrayList<>();

        String[] values = null;

        // Splits the reply into 4-character register words, so twelve characters give three words.
        // An empty value, or a length not divisible by 4, leaves values null.
        if (!TextUtils.isEmpty(value) && value.length() % 4 == 0) {

            int size = value.length() / 4;

            values = new String[size];

            for (int i = 0; i < size; i++) {
                int start = i * 4;
                values[i] = value.substring(start, start + 4);
            }
        }

        for (BaseItem item : itemList) {

            for (Register register : item.getRegisters()) {

                int addressDec = HexConversionUtils.hexToDec_U16(register.getAddress());
                int startAddressDec = HexConversionUtils.hexToDec_U16(startAddress);
                int endAddressDec = HexConversionUtils.hexToDec_U16(endAddress);

                // Registers outside this command's range are left untouched so that later commands
                // can fill them.
                if (addressDec >= startAddressDec && addressDec <= endAddressDec) {

                    // The offset into the reply: with start 16 and a register at 18, the index is
                    // 2 and picks the third word.
                    int index = addressDec - startAddressDec;

                    // A short reply or no reply blanks the register instead of keeping an earlier
                    // value.
                    if (values == null || values.length <= index) {
                        register.setValue("");
                    } else {
                        register.setValue(values[index]);
                    }

                    // An item is added once per matching register. An item with two registers in
                    // range therefore appears twice and is parsed and refreshed twice.
                    result.add(item);
                }
            }
        }

        return result;
    }

}
