/*
 * Reads live register values for one directory of items at a time. getDirectoryList loads the
 * directory list from the JSON in SYL3005_Real.txt. getItemList then builds the read instructions
 * for the chosen directory's index, clears its items and sends the first one through ReadModel.
 * Each reply in modelCallback spreads its values over the directory's items, parses and reports
 * them, then sends the next queued instruction, so requests go out strictly one after another
 * until complete(); any error ends the chain.
 */
package com.draradex.local.syl3005.presenter.realtime;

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

public final class RealTimePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    private Directory directory;
    /**
     * Queue of reads for the current directory and the position of the one awaiting a reply; both
     * are reset by getItemList.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    /**
     * @param context:上下文环境变量
     * @param deviceSN：设备唯一ID
     */
    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    private static final String FILE = "SYL3005_Real.txt";
    private static final String FUNCTION_CODE = "04";// 功能码
    private String deviceSN;

    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
    }

    /**
     * A directory index other than 0, 1 or 2 gives no instructions, so nothing is reset or sent,
     * though the directory is still stored.
     */
    public void getItemList(Directory directory) {
        if (directory == null) return;
        this.directory = directory;
        sendInstructions.clear();
        sendInstructionIndex = 0;
        setInstructions(directory.getIndex());
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();
            resetItemList(directory.getItemList());
            SendInstruction instruction = sendInstructions.get(sendInstructionIndex);
            request(instruction);
        }
    }

    /**
     * Index 0 needs two separate reads, so its directory is filled in two round trips.
     */
    private void setInstructions(int index) {
        switch (index) {
            case 0:
                sendInstructions.add(getInstruction(1302, 1310));
                sendInstructions.add(getInstruction(1370, 1374));
                break;
            case 1:
                sendInstructions.add(getInstruction(1358, 1367));
                break;
            case 2:
                sendInstructions.add(getInstruction(1318, 1321));
        }
    }

    private SendInstruction getInstruction(int startAddress, int endAddress) {
        SendReadBusinessField field = new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress);
        return new SendInstruction(deviceSN, field);
    }

    /**
     * Clears register values and shown values and marks every item loading before the view gets
     * the list, so values from an earlier visit are not shown while the new reads run.
     */
    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(itemList);
    }

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction data) {
            // The address span is rebuilt from the start and size fields of the instruction
            // returned by getSendInstruction(); e.g. start 1302 and size 9 give min 1302 and max
            // 1310.
            int min = getAddressRangeStart(getSendInstruction());
            int max = getAddressRangeEnd(getSendInstruction());
            // The reply value is cut into four-hex-character pieces, i.e. two bytes each.
            String[] values = getInstructionValues(data);
            List<Item> itemList = directory.getItemList();
            itemList = distributionHexValue(itemList, min, max, values);
            // Every item of the directory is parsed and reported after each reply, not only those
            // in this address span.
            for (Item item : itemList) {
                parsing(item);
                item.setLoading(false);
                success(item);
            }
            // Example: index 0 queues two reads; the first reply sends index 1, the second reply
            // reaches complete().
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String errorInfo) {
            // On error all items stop loading and the remaining queued reads are never sent.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(errorInfo);
        }
    };

    private int getAddressRangeStart(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField businessField = (SendReadBusinessField) sendDataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(businessField.getStartAddress());
    }

    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField businessField = (SendReadBusinessField) sendDataField.getBusinessField();
        int start = HexConversionUtil.hexToDec_U16(businessField.getStartAddress());
        int size = HexConversionUtil.hexToDec_U16(businessField.getAddressSize());
        return start + size - 1;
    }

    private String[] getInstructionValues(ReplyInstruction instruction) {
        ReplyDataField dataField = (ReplyDataField) instruction.getDataField();
        ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) dataField.getBusinessField();
        return TextUtil.split(businessField.getValue(), 4);
    }


    //region IBaseViewCallback
    private void setDirectoryList(List<Directory> directoryList) {
        // Without an attached view the list is dropped silently; the same holds in setItemList.
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }

    //endregion
}
