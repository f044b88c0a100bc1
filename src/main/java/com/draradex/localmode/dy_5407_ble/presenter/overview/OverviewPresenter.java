/*
 * Loads directories and items from a JSON asset, then reads device registers one address range at
 * a time to fill the items. getDirectoryList must run first, because getItemList returns early
 * while directoryList is null or empty. getItemList builds the fixed list of read commands, clears
 * old values and sends the first command. modelCallback then sends the next command after every
 * reply or error, so only one request is pending at a time. After the last command, items still
 * loading are released, and the list is pushed to the view before complete() is called.
 */
package com.draradex.localmode.dy_5407_ble.presenter.overview;

import android.content.Context;

import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.dy_5407_ble.model.ReadModel;
import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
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

public final class OverviewPresenter extends BasePresenter<SendOfReadCommand, ReplyOfReadCommand> {
    /**
     * JSON文件
     */
    private static final String FILE = "local_5407_ble_overview.json";

    /**
     * 功能码
     */
    private static final String FUNCTION_CODE = "03";

    /**
     * 设备序列号
     */
    private String deviceSN;

    /**
     * 发送指令集合
     */
    private List<SendOfReadCommand> sendInstructions = new ArrayList<>();

    /**
     * 发送指令索引
     */
    private int sendInstructionIndex;

    private List<Directory> directoryList;

    /**
     * Runs once for each command sent. sendInstructionIndex, shared with getItemList, decides
     * whether to send another command or finish.
     */
    private BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfReadCommand>() {
        @Override
        public void getReplySuccess(ReplyOfReadCommand instruction) {
            // The register range comes from the command returned by getSendInstruction, so values
            // in the reply are matched against that range.
            int startAddress = getAddressRangeStart(getSendInstruction());
            int endAddress = getAddressRangeEnd(getSendInstruction());
            String[] values = getInstructionValues(instruction);
            for (Directory d : directoryList) {
                List<Item> itemList = d.getItemList();
                itemList = distributionHexValue(itemList, startAddress, endAddress, values);
                for (Item item : itemList) {
                    // Reports only items whose registers are all filled now, so an item spanning
                    // two ranges waits for both replies.
                    getItemViewValue(item);
                }
            }
            // There are 15 commands, at indices 0 to 14. A reply at index 13 sends index 14, and
            // the reply at index 14 finishes the round.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                // Items left without a value by a failed range stop loading as well.
                for (Directory d : directoryList) {
                    for (Item item : d.getItemList()) {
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
        public void getReplyError(String error) {
            // A failed range is skipped; its registers stay empty and the next range is still
            // read.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                // At the end, every item is released and reported again, including items already
                // reported with values.
                for (Directory d : directoryList) {
                    List<Item> itemList = d.getItemList();
                    for (Item item : itemList) {
                        item.setLoading(false);
                        success(item);
                    }
                }
                setDirectoryList(directoryList);
                complete();
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param deviceSN 设备序列号
     */
    public OverviewPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // Field initialisers run before the constructor body, so modelCallback is already set when
        // the model is created here.
        setModel(new ReadModel(context, modelCallback));
    }

    public void getDirectoryList() {
        directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    public void getItemList() {
        if (directoryList == null || directoryList.isEmpty()) {
            return;
        }
        // Clearing the list and resetting the index lets a refresh start over at the first range
        // instead of appending duplicate commands.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        setInstructions();
        if (TextUtil.isEmpty(sendInstructions)) {
            return;
        }
        prepare();
        for (Directory directory : directoryList) {
            // Clearing values before the first request keeps stale data from a previous round from
            // counting as filled.
            resetItemList(directory.getItemList());
        }
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * 定义指令集
     */
    private void setInstructions() {
        // The commands are sent in list order, which is not sorted by address: 280–286 goes before
        // 244–247. The bounds are decimal register addresses.
        sendInstructions.add(getInstruction(59, 59));
        sendInstructions.add(getInstruction(71, 79));
        sendInstructions.add(getInstruction(80, 86));
        sendInstructions.add(getInstruction(96, 111));
        sendInstructions.add(getInstruction(112, 112));
        sendInstructions.add(getInstruction(150, 158));
        sendInstructions.add(getInstruction(166, 175));
        sendInstructions.add(getInstruction(176, 191));
        sendInstructions.add(getInstruction(193, 195));
        sendInstructions.add(getInstruction(213, 213));
        sendInstructions.add(getInstruction(235, 235));
        sendInstructions.add(getInstruction(280, 286));
        sendInstructions.add(getInstruction(244, 247));
        sendInstructions.add(getInstruction(417, 417));
        sendInstructions.add(getInstruction(440, 440));
    }

    /**
     * 获取指令
     *
     * @param startAddress 起始地址
     * @param endAddress   结束地址
     * @return 返回指令
     */
    private SendOfReadCommand getInstruction(int startAddress, int endAddress) {
        // Both decimal addresses are converted to 16-bit hex strings before the command is built.
        String start = HexConversionUtils.decToHex_U16(startAddress);
        String end = HexConversionUtils.decToHex_U16(endAddress);
        return new SendOfReadCommand(start, end);
    }

    /**
     * 重置Item列表
     *
     * @param itemList Item列表
     */
    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                // Nulled registers count as unfilled until a reply covering their address supplies
                // a value.
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(itemList);
    }

    /**
     * 获取地址范围起始地址
     * 十六进制格式
     * @param sendInstruction 指令对象
     * @return 返回十进制值
     */
    private int getAddressRangeStart(SendOfReadCommand sendInstruction) {
        String startAddress = sendInstruction.getStartAddress();
        return HexConversionUtils.hexToDec_U16(startAddress);
    }

    /**
     * 获取地址范围结束地址
     * 十进制格式
     * @param sendInstruction 指令对象
     * @return 返回十进制值
     */
    private int getAddressRangeEnd(SendOfReadCommand sendInstruction) {
        // For a command starting at 71 (hex 0047) whose register size is 9 (hex 0009), the end
        // address is 71 + 9 - 1 = 79.
        int start = getAddressRangeStart(sendInstruction);
        String registerSize = sendInstruction.getRegisterSize();
        int size = HexConversionUtil.hexToDec_U16(registerSize);
        return start + size - 1;
    }

    /**
     * 获取指令值
     * @param replyInstruction 返回的指令对象
     * @return 返回指令值
     */
    private String[] getInstructionValues(ReplyOfReadCommand replyInstruction){
        return replyInstruction.getValue();
    }

    /**
     * 获取ItemNormal类型显示值
     *
     * @param item Item
     */
    private void getItemViewValue(Item item) {
        // An item with no registers counts as filled and is reported on the first reply.
        boolean allFilled = true;
        for (Register register : item.getRegisters()) {
            String value = register.getValue();
            if (TextUtil.isEmpty(value)) {
                allFilled = false;
                break;
            }
        }
        // Items whose view values are already set are not reported again here.
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && allFilled) {
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    protected void parsing(Item item) {
        super.parsing(item);
    }

    @Override
    public String getNormalViewValue(String value, Item item) {
        return super.getNormalViewValue(value, item);
    }

    @Override
    public String getIndividualChoiceViewValue(String value, Item item) {
        return super.getIndividualChoiceViewValue(value, item);
    }

    private void setDirectoryList(List<Directory> directoryList) {
        // Replies can still arrive after detachView, so a missing view drops the update instead of
        // throwing.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    /**
     * 通知View层数据准备完成
     *
     * @param itemList Item列表
     */
    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }
}
