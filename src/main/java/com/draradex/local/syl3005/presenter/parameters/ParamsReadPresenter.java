/*
 * Reads a directory's parameter items by sending a fixed list of register-read instructions
 * through ReadModel, one at a time. Each reply's value is split into 4-character words and spread
 * over the directory's items by address range, and any item whose registers are all filled is
 * parsed and pushed to the view. modelCallback drives the chain: each success advances
 * sendInstructionIndex and sends the next instruction, and the last reply calls complete(). An
 * error stops the chain. directory, sendInstructions and sendInstructionIndex are shared between
 * getItemList and the callback.
 */
package com.draradex.local.syl3005.presenter.parameters;

import android.content.Context;

import com.draradex.local.syl3005.instruction.reply.ReplyDataField;
import com.draradex.local.syl3005.instruction.reply.ReplyInstruction;
import com.draradex.local.syl3005.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.local.syl3005.instruction.send.SendDataField;
import com.draradex.local.syl3005.instruction.send.SendInstruction;
import com.draradex.local.syl3005.instruction.send.business.SendReadBusinessField;
import com.draradex.local.syl3005.model.ReadModel;
import com.draradex.local.syl3005.presenter.IReadViewCallback;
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

/**
 * 读
 * 参数设置协议
 */

public final class ParamsReadPresenter extends BasePresenter<SendInstruction, ReplyInstruction> {
    /**
     * Asset from which ResourceConsts loads the directories and their items as JSON.
     */
    private static final String FILE = "SYL3005_Params.txt";

    /**
     * Function code placed in every read request built by getInstruction.
     */
    private static final String FUNCTION_CODE = "03";

    private String deviceSN;

    private Directory directory;

    private int sendInstructionIndex;

    private List<SendInstruction> sendInstructions = new ArrayList<>();

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            // 设置数据
            int startAddress = getAddressRangeStart(getSendInstruction());
            int endAddress = getAddressRangeEnd(getSendInstruction());
            // Each register value is four hex characters, so a value of "00010002" gives "0001"
            // and "0002".
            String[] values = getInstructionValues(replyInstruction);
            for (Item item : distributionHexValue(directory.getItemList(), startAddress, endAddress, values)) {
                getItemViewValue(item);
            }

            // The next request is sent only after this reply is handled; with two instructions,
            // index 0 moves to 1 and then complete() runs.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));

            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String message) {
            // Every item, including those already parsed, is set to not loading and sent to the
            // view before the error is reported.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }

            complete();

            error(message);
        }

    };

    public ParamsReadPresenter(Context context, String deviceSN) {
        super(context);

        this.deviceSN = deviceSN;

        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * 获取分类列表
     */
    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
    }

    /**
     * 获取项目列表
     *
     * @param directory 分类
     */
    public void getItemList(Directory directory) {
        // A null directory is ignored and leaves the previous directory and instruction list in
        // place.
        if (directory == null) {
            return;
        }
        this.directory = directory;

        // Clearing the list and index first keeps a new directory from resending the previous
        // one's instructions.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        setInstructions(directory.getIndex());
        // A directory index without a case in setInstructions leaves the list empty, so nothing is
        // sent and neither prepare nor complete runs.
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            resetItemList(directory.getItemList());
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    private void setInstructions(int index) {
        switch (index) {
            case 0:
                // Index 0 reads registers 0x0FA0 through 0x0FAB (12 registers), then the single
                // register 0x1450.
                sendInstructions.add(getInstruction(0x0FA0, 0x0FAB));
                sendInstructions.add(getInstruction(0x1450, 0x1450));
                break;
        }
    }

    private SendInstruction getInstruction(int startAddress, int endAddress) {
        return new SendInstruction(
                deviceSN,
                new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress)
        );
    }

    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            // View values must be cleared, because getItemViewValue parses only items whose view
            // values are empty.
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);

            // Items stay loading until their registers are filled and parsed, or until an error
            // clears the flag.
            item.setLoading(true);
        }
        resetItemIndex(itemList);
        setItemList(itemList);
    }

    private int getAddressRangeStart(SendInstruction sendInstruction) {
        SendReadBusinessField sendReadBusinessField = (SendReadBusinessField) ((SendDataField) (sendInstruction.getDataField())).getBusinessField();
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress());
    }

    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendReadBusinessField sendReadBusinessField = (SendReadBusinessField) ((SendDataField) (sendInstruction.getDataField())).getBusinessField();
        // End is start plus count minus one, e.g. start 0x1450 with count 1 gives 0x1450.
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress()) + HexConversionUtil.hexToDec_U16(sendReadBusinessField.getAddressSize()) - 1;
    }

    private String[] getInstructionValues(ReplyInstruction replyInstruction) {
        ReplyOfReadBusinessField replyOfReadBusinessField = (ReplyOfReadBusinessField) ((ReplyDataField) replyInstruction.getDataField()).getBusinessField();
        return TextUtil.split(replyOfReadBusinessField.getValue(), 4);
    }

    private void resetItemIndex(List<Item> itemList) {
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            itemList.get(i).setIndex(i);
        }
    }

    private void getItemViewValue(Item item) {
        // 数据是否已满
        boolean isFull = true;
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                isFull = false;
                break;
            }
        }

        // The empty-view-values check keeps an item from being parsed and pushed twice when a
        // later reply covers it again.
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isFull) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    private void setDirectoryList(List<Directory> directoryList) {
        // With no view attached, the directory list is dropped.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    private void setItemList(List<Item> itemList) {
        // With no view attached, the item list is dropped, but the items still keep their reset
        // state.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }
}
