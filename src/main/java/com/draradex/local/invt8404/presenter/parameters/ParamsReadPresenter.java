/*
 * Reads the parameter items of one directory from the device as a chain of read requests.
 * getItemList builds the instructions for the directory's index, clears and marks every item as
 * loading, and sends the first instruction. Each successful reply passes its values and the
 * instruction's address range to distributionHexValue. Every item it returns whose registers are
 * all filled is parsed and passed to success, and then the next instruction is sent until the list
 * is exhausted, when complete() is called. An error stops the chain, clears loading on every item
 * and reports the error. directory, sendInstructions and sendInstructionIndex are shared across
 * these calls.
 */
package com.draradex.local.invt8404.presenter.parameters;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.invt8404.instruction.reply.ReplyDataField;
import com.draradex.local.invt8404.instruction.reply.ReplyInstruction;
import com.draradex.local.invt8404.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.local.invt8404.instruction.send.SendDataField;
import com.draradex.local.invt8404.instruction.send.SendInstruction;
import com.draradex.local.invt8404.instruction.send.business.SendReadBusinessField;
import com.draradex.local.invt8404.model.ReadModel;
import com.draradex.local.invt8404.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public final class ParamsReadPresenter extends BasePresenter<SendInstruction, ReplyInstruction> {
    private static final String FILE = "INVT8404_Params.txt";
    /**
     * "03" goes into every read instruction, and ReadModel compares it with the function code of
     * the reply.
     */
    private static final String FUNCTION_CODE = "03";

    private Directory directory;
    private String deviceSN;
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    /**
     * Position in sendInstructions of the request currently awaiting its reply.
     */
    private int sendInstructionIndex;

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            // start and end are the first and last register addresses covered by the instruction
            // that was just answered.
            int start = getAddressRangeStart(getSendInstruction());
            int end = getAddressRangeEnd(getSendInstruction());
            String[] values = getInstructionValues(replyInstruction);
            List<Item> items = distributionHexValue(directory.getItemList(), start, end, values);
            for (Item item : items)
                getItemViewValue(item);

            int size = sendInstructions.size();
            // Example: with two instructions, the reply to index 0 passes 0 < 1, so the index
            // becomes 1 and the second request is sent. After its reply, 1 < 1 fails and
            // complete() ends the chain.
            if (sendInstructionIndex < size - 1) {
                ++sendInstructionIndex;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String error) {
            // Every item of the directory, including ones already filled, is marked not loading
            // and passed to success, so the view stops waiting on all of them.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            complete();
            ParamsReadPresenter.this.error(error);
        }
    };

    public ParamsReadPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    public void getDirectoryList() {
        List<Directory> directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    public void getItemList(Directory directory) {
        // A null directory is ignored and leaves the previous directory and instructions in place.
        if (directory == null) return;
        this.directory = directory;

        // Clearing the list and zeroing the index first makes a repeated call start again from the
        // first instruction instead of appending to old ones.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        setInstructions(directory.getIndex());
        // A directory index other than 0 or 1 adds no instructions, so prepare, the reset and the
        // request are all skipped.
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            List<Item> items = directory.getItemList();
            resetItemList(items);
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    private void setInstructions(int index) {
        // Each call gives a first and last register address in decimal. For example, 9872 and 9883
        // span twelve addresses, and 9815 and 9815 cover one.
        switch (index) {
            case 1: {
                sendInstructions.add(getInstruction(9872, 9883));
                sendInstructions.add(getInstruction(9815, 9815));
                break;
            }
            case 0: {
                sendInstructions.add(getInstruction(9821, 9822));
                sendInstructions.add(getInstruction(9791, 9791));
                break;
            }
        }
    }

    /**
     * The deviceSN from the constructor goes into every instruction.
     */
    private SendInstruction getInstruction(int startAddress, int endAddress) {
        SendReadBusinessField businessField = new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress);
        return new SendInstruction(deviceSN, businessField);
    }

    private void resetItemList(List<Item> items) {
        for (Item item : items) {
            List<Register> registers = item.getRegisters();
            for (Register register : registers) {
                // Nulling every register value and view value means getItemViewValue parses an
                // item only after the new replies have filled all of its registers.
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        // Indices follow list order, from 0 to size - 1.
        resetItemIndex(items);
        setItemList(items);
    }

    private int getAddressRangeStart(SendInstruction instruction) {
        SendDataField sendDataField = (SendDataField) instruction.getDataField();
        SendReadBusinessField sendDataFieldBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        // The start address is stored as hex and read as unsigned 16-bit. Example: "2690" gives
        // 9872.
        return HexConversionUtil.hexToDec_U16(sendDataFieldBusinessField.getStartAddress());
    }

    private int getAddressRangeEnd(SendInstruction instruction) {
        SendDataField sendDataField = (SendDataField) instruction.getDataField();
        SendReadBusinessField sendDataFieldBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        int startAddress = HexConversionUtil.hexToDec_U16(sendDataFieldBusinessField.getStartAddress());
        // Example: start "2690" (9872) and size "000C" (12) give end 9872 + 11 = 9883, the last
        // address read.
        int size = HexConversionUtil.hexToDec_U16(sendDataFieldBusinessField.getAddressSize()) - 1;
        return startAddress + size;
    }

    private String[] getInstructionValues(ReplyInstruction instruction) {
        ReplyDataField replyDataField = (ReplyDataField) instruction.getDataField();
        ReplyOfReadBusinessField replyOfBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        // The reply value is cut into four-character pieces. Example: "000A0014" becomes "000A"
        // and "0014".
        return TextUtil.split(replyOfBusinessField.getValue(), 4);
    }

    private void resetItemIndex(List<Item> items) {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            Item item = items.get(index);
            item.setIndex(index);
        }
    }

    private void getItemViewValue(Item item) {
        boolean isPrepareComplete = true;
        List<Register> registers = item.getRegisters();
        for (Register register : registers) {
            // One empty register is enough to hold the item back until a later reply in the chain
            // fills it.
            if (TextUtil.isEmpty(register.getValue())) {
                isPrepareComplete = false;
                break;
            }
        }

        // The empty view-values check keeps an item that an earlier reply already parsed from
        // being parsed and passed to success a second time.
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isPrepareComplete) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    public String getIndividualChoiceViewValue(String viewValue, Item item) {
        // An empty view value or a null item yields an empty string without consulting the base
        // presenter.
        if (TextUtils.isEmpty(viewValue) || item == null)
            return "";

        // On register 0x263F every value other than 0xAAAA is shown as the "0000" choice
        Register register = item.getRegisters().get(0);
        // 0x263F is 9791, the single address read by the second instruction for directory index 0.
        // Example: "1234" becomes "0000", while "AAAA" passes through unchanged.
        if (register.getAddress() == 0x263F && HexConversionUtil.hexToDec_U16(viewValue) != 0xAAAA) {
            viewValue = "0000";
        }

        return super.getIndividualChoiceViewValue(viewValue, item);
    }

    private void setDirectoryList(List<Directory> directoryList) {
        // With no view attached there is nowhere to show the list, so the call does nothing.
        if (getViewCallback() == null)
            return;
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null)
            return;
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }
}
