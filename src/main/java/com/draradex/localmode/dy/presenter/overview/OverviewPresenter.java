/*
 * Loads a directory and item tree from a JSON resource, then fills its registers by sending five
 * read instructions one after another through a ReadModel. Call getDirectoryList before
 * getItemList. getItemList resets every item to loading and sends the first read. After each
 * reply, modelCallback spreads the returned values over the items of every directory, publishes
 * items whose registers are all filled, and sends the next read. After the last instruction,
 * successful or not, leftover items are published as not loading, the directory list is pushed to
 * the view, and complete() runs.
 */
package com.draradex.localmode.dy.presenter.overview;

import android.content.Context;

import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendReadBusinessField;
import com.draradex.localmode.dy.model.ReadModel;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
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
 * 实时概览Presenter
 */

public final class OverviewPresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    /**
     * Name of the JSON resource that ResourceConsts.getJSONData turns into this screen's
     * directories and items.
     */
    private static final String FILE = "local_5407_DYOverview.json";
    /**
     * Function code put into every read built here; ReadModel requires the reply to echo it along
     * with the address.
     */
    private static final String FUNCTION_CODE = "03";

    private String deviceSN;
    private List<Directory> directoryList;

    /**
     * Holds the reads for one refresh, and sendInstructionIndex marks the one in flight.
     * getItemList resets both, and the callback advances the index after each reply or error, so
     * reads go out strictly one at a time.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            // The decimal address window of the instruction from getSendInstruction(), together
            // with the reply's value strings, is handed to distributionHexValue for each
            // directory.
            int addressRangeStart = getAddressRangeStart(getSendInstruction());
            int addressRangeEnd = getAddressRangeEnd(getSendInstruction());
            String[] values = getInstructionValues(replyInstruction);

            for (Directory directory : directoryList) {
                List<Item> items = distributionHexValue(directory.getItemList(), addressRangeStart, addressRangeEnd, values);
                // Each returned item is published by getItemViewValue only when every one of its
                // registers holds a value.
                for (Item item : items) getItemViewValue(item);
            }

            // With five instructions, indexes 0 to 3 send the next read, and index 4 ends the
            // refresh.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                // Items that were never reported (for example after an earlier range failed) are
                // shown as no longer loading.
                for (Directory directory : directoryList) {
                    for (Item item : directory.getItemList()) {
                        if (TextUtil.isEmpty(item.getValueInfo().getViewValues())) {
                            item.setLoading(false);
                            success(item);
                        }
                    }
                }
                setDirectoryList(directoryList);
                complete();
            }
        }

        @Override
        public void getReplyError(String errorStr) {
            // An error only skips that range. At the last index, every item in every directory is
            // marked not loading and passed to success, including items already published. Then
            // the list is pushed and complete() runs.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                for (Directory directory : directoryList) {
                    for (Item item : directory.getItemList()) {
                        item.setLoading(false);
                        success(item);
                    }
                }
                setDirectoryList(directoryList);
                complete();
            }
        }
    };

    public OverviewPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // modelCallback is a field initializer, so it is already set when this line runs, and the
        // ReadModel's replies land in it.
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * 获取目录列表
     */
    public void getDirectoryList() {
        // getItemList returns without sending anything while directoryList is null or empty, so
        // this must run first.
        directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    /**
     * 获取寄存器的值
     */
    public void getItemList() {
        if (directoryList == null || directoryList.isEmpty()) return;

        sendInstructions.clear();
        sendInstructionIndex = 0;
        setInstructions();

        if (TextUtil.isEmpty(sendInstructions)) return;

        // Every item is cleared and marked loading before the first read, so the final pass can
        // tell unfilled items by their empty view values.
        prepare();
        for (Directory directory : directoryList) {
            resetItemList(directory.getItemList());
        }
        request(sendInstructions.get(sendInstructionIndex));
    }

    private void setInstructions() {
        // Five fixed ranges, read in this order; each pair goes to SendReadBusinessField as start
        // and end, with the decimal values in the trailing comments.
        sendInstructions.add(getInstruction(0x003B, 0x00A9));   // (59, 169)
        sendInstructions.add(getInstruction(0x0060, 0x00B1));   // (96, 177)
        sendInstructions.add(getInstruction(0x00B2, 0x00F7));   // (178, 247)
        sendInstructions.add(getInstruction(0x011E, 0x011E));   // (286, 286)
        sendInstructions.add(getInstruction(0x01A1, 0x01A1));   // (417, 417)
    }

    private SendInstruction getInstruction(int startAddress, int endAddress) {
        return new SendInstruction(deviceSN, new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress));
    }

    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            // Nulling register and view values lets getItemViewValue and the final pass detect
            // items not yet filled during this refresh.
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(itemList);
    }

    /**
     * 获取十进制开始地址
     */
    private int getAddressRangeStart(SendInstruction sendInstruction) {
        return HexConversionUtil.hexToDec_U16(((SendReadBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField()).getStartAddress());
    }

    /**
     * 获取十进制结束地址
     */
    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendReadBusinessField sendReadBusinessField = (SendReadBusinessField) ((SendDataField) sendInstruction.getDataField()).getBusinessField();
        // Last register covered is start plus count minus one. For example, start hex 003B (59)
        // with size hex 000A (10) gives 59 + 10 - 1 = 68.
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress())
                + HexConversionUtil.hexToDec_U16(sendReadBusinessField.getAddressSize()) - 1;
    }

    /**
     * 获取应答指令的值列表
     */
    private String[] getInstructionValues(ReplyInstruction replyInstruction) {
        String data = ((ReplyOfReadBusinessField) ((ReplyDataField) replyInstruction.getDataField()).getBusinessField()).getValue();
        // The business field's value string is divided by TextUtil.split with a width of 4 before
        // distributionHexValue maps it onto addresses.
        return TextUtil.split(data, 4);
    }

    /**
     * item的寄存器的值全部获取之后，获取item的显示值
     */
    private void getItemViewValue(Item item) {
        // An item with no registers counts as complete. An item whose view values are already set
        // is not published again here.
        boolean isAllRegisters = true;
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                isAllRegisters = false;
                break;
            }
        }
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isAllRegisters) {
            item.setLoading(false);
            success(item);
        }
    }

    /**
     * 对item的值进行处理
     *
     * @param item 目标item
     */
    @Override
    public void parsing(Item item) {
        // Delegates to BasePresenter unchanged, as do the two view-value overrides below.
        super.parsing(item);
    }

    /**
     * 获取普通类型的显示值
     */
    @Override
    public String getNormalViewValue(String hexStr, Item item) {
        return super.getNormalViewValue(hexStr, item);
    }

    /**
     * 获取个性化选择类型的显示值
     */
    @Override
    public String getIndividualChoiceViewValue(String hexStr, Item item) {
        return super.getIndividualChoiceViewValue(hexStr, item);
    }

    /**
     * 设置目录列表
     */
    private void setDirectoryList(List<Directory> directoryList) {
        // Without an attached view the list is silently dropped. An attached view must implement
        // IReadViewCallback, or the cast throws ClassCastException.
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    /**
     * 设置item列表
     */
    private void setItemList(List<Item> itemList) {
        // Same rule as setDirectoryList: dropped without a view, and the cast requires
        // IReadViewCallback.
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }
}
