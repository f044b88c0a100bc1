/*
 * Loads item directories from a bundled JSON file and reads the values of a chosen directory's
 * items from the device. Choosing a directory first reads the single register 0x2608. Its reply
 * may drop one item before the range reads start, and if that read fails the full list is read
 * instead. The range reads are queued in sendInstructions and sent one at a time, each next
 * request issued from the previous reply's callback, and the returned values are spread over the
 * items in mItems and pushed to the view.
 */
package com.draradex.local.invt8404.presenter.realtime;

import android.content.Context;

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

public final class RealTimePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    private final static String FUNCTION_CODE = "03";
    private final static String FILE = "INVT8404_Real.txt";

    private String deviceSN;
    private List<Item> mItems;

    /**
     * Range reads for the current item list; sendInstructionIndex points at the one whose reply is
     * awaited.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * Every reply of the ReadModel arrives here; the 0x2608 read and the range reads are told
     * apart only by the start address of the current send instruction.
     */
    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            int startAddress = getAddressRangeStart(getSendInstruction());
            int endAddress = getAddressRangeEnd(getSendInstruction());
            String[] replyValues = getInstructionValues(replyInstruction);

            // Reply to the 0x2608 probe decides which items are shown
            if (startAddress == 0x2608) {
                // The 0x2608 read asks for one register, so only the first four-digit word of the
                // reply is used.
                screening(HexConversionUtil.hexToDec_U16(replyValues[0]));
                return;
            }

            // Distribution hex value
            List<Item> items = distributionHexValue(mItems, startAddress, endAddress, replyValues);
            // Only items whose registers fall in start..end get values; each is parsed and shown
            // as no longer loading.
            for (Item item : items) {
                parsing(item);
                item.setLoading(false);
                success(item);
            }

            // Pre-increment moves to the next range before sending it: with two ranges, index 0 is
            // answered, index 1 is sent, and its reply calls complete().
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                request(sendInstructions.get(++sendInstructionIndex));
            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String msg) {

            // The 0x2608 probe failed: show and read all items unfiltered
            int startAddress = getAddressRangeStart(getSendInstruction());
            if (startAddress == 0x2608) {
                setItemList(mItems);
                getItemListValues(mItems);
                return;
            }

            // Every item is released from loading with whatever values it holds, then the read is
            // completed before the error reaches the view.
            for (Item item : mItems) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(msg);
        }
    };

    public void getDirectoryList() {
        List<Directory> directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    public void getItemList(Directory directory) {
        if (directory == null) {
            return;
        }
        // Kept unfiltered so a failed 0x2608 read can fall back to the whole list.
        mItems = directory.getItemList();

        // Read the 0x2608 register first; its value filters the item list
        int addr = 0x2608;  // 9736
        request(new SendInstruction(deviceSN, new SendReadBusinessField(FUNCTION_CODE, addr, addr)));
    }

    private void getItemListValues(List<Item> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        mItems = items;
        sendInstructions.clear();
        sendInstructionIndex = 0;
        // The first register of the first item picks the ranges, so the list needs an item with at
        // least one register.
        setInstructions(mItems.get(0).getRegisters().get(0).getAddress());
        // An address setInstructions does not know leaves the queue empty, so nothing is sent and
        // the items are not reset.
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            // Clears old values and shows loading before the first request goes out.
            resetItemList(mItems);
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    /**
     * Ranges are inclusive; a 0x2664 list is read in two requests, 0x2664..0x2670 first, then
     * 0x2632..0x263C.
     */
    private void setInstructions(int addr) {
        switch (addr) {
            case 0x2664:
                sendInstructions.add(getInstruction(0x2664, 0x2670));
                sendInstructions.add(getInstruction(0x2632, 0x263C));
                break;
            case 0x2677:
                sendInstructions.add(getInstruction(0x2677, 0x2680));
                break;
            case 0x2690:
                sendInstructions.add(getInstruction(0x2690, 0x2690));
                break;
        }
    }

    private SendInstruction getInstruction(int start, int end) {
        return new SendInstruction(deviceSN, new SendReadBusinessField(FUNCTION_CODE, start, end));
    }

    /**
     * Clearing register values and view values keeps values from an earlier read off screen while
     * the new read runs.
     */
    private void resetItemList(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(items);
    }

    private int getAddressRangeStart(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField sendBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(sendBusinessField.getStartAddress());
    }

    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField sendBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        int startAddress = HexConversionUtil.hexToDec_U16(sendBusinessField.getStartAddress());
        int addressSize = HexConversionUtil.hexToDec_U16(sendBusinessField.getAddressSize());
        // Size counts registers, so the range is inclusive: start 0x2664 with size 13 gives 9828 +
        // 13 - 1 = 9840, that is 0x2670.
        return (startAddress + addressSize - 1);
    }

    private String[] getInstructionValues(ReplyInstruction replyInstruction) {
        ReplyDataField replyDataField = (ReplyDataField) replyInstruction.getDataField();
        ReplyOfReadBusinessField readBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        // Splits the reply's hex value into four-digit pieces, so each piece can be read as one
        // unsigned 16-bit register.
        return TextUtil.split(readBusinessField.getValue(), 4);
    }

    /**
     * Drops one item depending on the value read from 0x2608, then reads the rest
     */
    private void screening(int value) {
        // Works on a copy so removing an item does not change mItems; getItemListValues later
        // replaces mItems with the filtered list.
        List<Item> items = new ArrayList<>(mItems);

        int addr = items.get(0).getRegisters().get(0).getAddress();
        if (addr == 0x2664 && value == 2) {
            // Index-based removal assumes the 0x2664 list has at least nine items and the 0x2677
            // list at least four.
            items.remove(8);
        } else if (addr == 0x2677 && value != 2) {
            items.remove(3);
        }

        // Reset index
        int size = items.size();
        // Renumbers items to match their new positions: after removing index 3, the item at 4 gets
        // index 3.
        for (int i = 0; i < size; i++) {
            if (i != items.get(i).getIndex()) {
                items.get(i).setIndex(i);
            }
        }
        setItemList(items);
        getItemListValues(items);
    }

    private void setDirectoryList(List<Directory> directoryList) {
        // Without an attached view the directories are dropped.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }

}
