/*
 * Builds the list of setting items shown for one directory of a settings tab, hiding items that do
 * not apply to the device's current state. getDirectoryList loads the tab's item tree from a text
 * resource and hands it to the callback. For the two directories that depend on device state,
 * getItemList reads one or three register ranges in sequence with Modbus function 03 and stores
 * the replies in mCondition. It then filters a copy of the directory's children by fixed
 * positions, renumbers them and reports them; other directories are reported unfiltered at once.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.syw.base.model.BaseModel;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.task.SocketTask;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.constant.ResourceConsts;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;

import java.util.ArrayList;
import java.util.List;

public final class ResourceModel extends BaseModel<RequestCommand, ResourceContract.IResourceModelCallback> {
    private static final String FUNCTION = "03";

    private static final String RESOURCE_BASIC_SET = "SYW_C802_Basic.txt";
    private static final String RESOURCE_REAL_TIME = "SYW_C802_Real.txt";
    private static final String RESOURCE_ADVANCED_SET = "SYW_C802_Advanced.txt";

    private String mDeviceSN;

    private List<BaseItem> mResource;
    private BaseItem mDirectory;
    /**
     * Holds one slot per condition value for the current getItemList call. Slots are read and
     * written by index through valueAt and setValueAt, which follow SparseArray's ascending key
     * order, and a slot stays null when its reply fails. callback uses the slot count to tell the
     * one-register case from the three-request case.
     */
    private SparseArray<String> mCondition = new SparseArray<>();

    private int tabType = 0;

    public ResourceModel(Context context, ResourceContract.IResourceModelCallback callback, int tabType) {
        super(context, callback);
        this.tabType = tabType;
    }

    /**
     * Loads the resource only while the list is still null; later calls update tabType but keep
     * the list already loaded. A tabType other than 1, 2 or 3 leaves the list null, and that null
     * is what onDirectoryList then receives.
     */
    private void setResource(int tabType) {
        this.tabType = tabType;
        if (mResource == null) {
            if (tabType == 1) {
                mResource = ResourceConsts.getResource(getContext(), RESOURCE_BASIC_SET, tabType);
            } else if (tabType == 2) {
                mResource = ResourceConsts.getResource(getContext(), RESOURCE_REAL_TIME, tabType);
            } else if (tabType == 3) {
                mResource = ResourceConsts.getResource(getContext(), RESOURCE_ADVANCED_SET, tabType);
            }

        }
    }

    public void getDirectoryList(int tabType) {
        setResource(tabType);
        getModelCallback().onDirectoryList(mResource);
    }

    /**
     * mCondition must be cleared because setRequestCommands only adds keys and its size steers
     * callback. When no condition registers apply, the children are reported as they are and
     * nothing is sent.
     */
    public void getItemList(String deviceSN, BaseItem directory) {
        this.mDeviceSN = deviceSN;
        this.mDirectory = directory;
        mCondition.clear();

        setRequestCommands(new ArrayList<>());

        if (getRequestCommands().size() > 0) {
            RequestCommand currentCommand = getCurrentRequestCommand();
            request(currentCommand);
        } else {
            getModelCallback().onItemList(mDirectory.getChildItemList());
        }
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        // Only two directories need device state. Directory 3 of tab 1 reads three ranges (two
        // registers, then one, then one) that fill four slots, and directory 2 of tab 3 reads one
        // register that fills one slot.
        setRequestCommandIndex(0);

        int id = mDirectory.getId();
        if (tabType == 1) {
            // 基本设置
            if (id == 3) {
                mCondition.put(13828, null);
                mCondition.put(13829, null);
                mCondition.put(13169, null);
                mCondition.put(13878, null);
                commands.add(getCommand(mDeviceSN, "3604", "3605"));
                commands.add(getCommand(mDeviceSN, "3371", "3371"));
                commands.add(getCommand(mDeviceSN, "3636", "3636"));
            }
        } else if (tabType == 3) {
            // 高级设置
            if (id == 2) {
                mCondition.put(13085, null);
                commands.add(getCommand(mDeviceSN, "331D", "331D"));

            }
        }

        super.setRequestCommands(commands);
    }

    private RequestCommand getCommand(String deviceSN, String startAddress, String endAddress) {
        return new RequestCommand.Builder(deviceSN, FUNCTION, startAddress, endAddress).build();
    }

    @Override
    public void request(final RequestCommand command) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String response) {

                callback(new ResponseReadCommand(response));
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, command.toString()).execute();
    }

    private void callback(ResponseReadCommand responseCommand) {
        // Without a callback the reply is dropped and no further request is sent.
        if (getModelCallback() == null) {
            return;
        }
        // One slot means the tab 3 case: store the register value if the reply is valid, then
        // filter at once.
        if (mCondition.size() == 1) {
            if (null != responseCommand && responseCommand.getModbusFrame().isEffective()) {
                mCondition.setValueAt(0, responseCommand.getModbusFrame().getValue());

            }

            screenPower();

        } else {
            // Tab 1 case: the three replies arrive in order. The first range holds two registers
            // of four hex digits each, so its value is split at 0-4 and 4-8 into slots 0 and 1. A
            // failed or ineffective reply leaves its slots null, but the chain still continues,
            // and filtering runs after the third reply.
            if (getRequestCommandIndex() == 0) {
                if (null != responseCommand && responseCommand.getModbusFrame().isEffective()) {
                    mCondition.setValueAt(0, responseCommand.getModbusFrame().getValue().substring(0, 4));
                    mCondition.setValueAt(1, responseCommand.getModbusFrame().getValue().substring(4, 8));

                }

                setRequestCommandIndex(getRequestCommandIndex() + 1);
                RequestCommand nextCommand = getCurrentRequestCommand();
                request(nextCommand);
            } else if (getRequestCommandIndex() == 1) {
                if (null != responseCommand && responseCommand.getModbusFrame().isEffective()) {
                    mCondition.setValueAt(2, responseCommand.getModbusFrame().getValue());
                }

                setRequestCommandIndex(getRequestCommandIndex() + 1);
                RequestCommand nextCommand = getCurrentRequestCommand();
                request(nextCommand);

            } else if (getRequestCommandIndex() == 2) {
                if (null != responseCommand && responseCommand.getModbusFrame().isEffective()) {
                    mCondition.setValueAt(3, responseCommand.getModbusFrame().getValue());
                }

                screenWorkingMode();
            }
        }
    }

    /**
     * Keeps child 1 only for a register value of 0 or 1 and child 2 only for 2 or 3; any other
     * value, or no value, removes them, and all other children stay. E.g. a value of 3 removes
     * child 1 and keeps child 2. Removing from a copy leaves the directory's own list unchanged.
     */
    private void screenPower() {
        List<BaseItem> list = new ArrayList<>(mDirectory.getChildItemList());

        List<BaseItem> removes = new ArrayList<>();

        String value = mCondition.valueAt(0);
        if (!TextUtils.isEmpty(value)) {
            int workingMode = HexConversionUtils.hexToDec_U16(value);
            if (workingMode == 0 || workingMode == 1) {
                // 保留该项

            } else {
                removes.add(list.get(1));
            }

            if (workingMode == 2 || workingMode == 3) {
                // 保留该项

            } else {
                removes.add(list.get(2));
            }

        } else {
            removes.add(list.get(1));
            removes.add(list.get(2));
        }

        list.removeAll(removes);

        // Renumbers the remaining items 0, 1, 2 and onward so their ids match their new positions;
        // the copy holds the same item objects as the directory, so their ids change there too.
        resetItemID(list);

        getModelCallback().onItemList(list);
    }

    private void resetItemID(List<BaseItem> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            BaseItem item = list.get(i);
            item.setId(i);
        }
    }

    /**
     * All three removal lists are computed against the unfiltered copy so their fixed positions
     * stay valid, and nothing is removed until all three are built. The directory needs at least
     * 64 children, since positions up to 63 are used.
     */
    private void screenWorkingMode() {
        List<BaseItem> list = new ArrayList<>(mDirectory.getChildItemList());

        List<BaseItem> removes = new ArrayList<>();
        List<BaseItem> removesOfCharge = getRemovesOfCharge(list);
        List<BaseItem> removesOfDischarge = getRemovesOfDischarge(list);
        List<BaseItem> removesOfOther = getRemovesOfOther(list);

        removes.addAll(removesOfCharge);
        removes.addAll(removesOfDischarge);
        removes.addAll(removesOfOther);

        list.removeAll(removes);

        resetItemID(list);

        getModelCallback().onItemList(list);
    }

    /**
     * Children 4 to 31 form seven groups of four. Unless the mode in slot 2 is 2 and slot 0 holds
     * a value, all 28 are removed. Otherwise the slot 0 value is expanded to 16 bits, and each of
     * bits 0 to 6 that getBitValue reports as clear removes its group, e.g. a clear bit 1 removes
     * children 1*4+4 to 1*4+7, that is 8 to 11.
     */
    private List<BaseItem> getRemovesOfCharge(List<BaseItem> list) {
        List<BaseItem> removes = new ArrayList<>();

        String batteryType = mCondition.valueAt(0);
        String workingMode0 = mCondition.valueAt(2);

        int workingMode = HexConversionUtils.hexToDec_U16(workingMode0);
        if (TextUtils.isEmpty(batteryType) || TextUtils.isEmpty(workingMode0) || workingMode != 2) {
            for (int i = 4; i <= 31; i++) {
                removes.add(list.get(i));
            }
        } else {
            String bit_16 = HexConversionUtils.hexToBinary_16(batteryType, false);
            for (int i = 0; i < 7; i++) {
                if (!HexConversionUtils.getBitValue(bit_16, i)) { //对应位为0，就添加对应的Item到集合，最后删除
                    for (int j = 0; j < 4; j++) {
                        removes.add(list.get(i * 4 + j + 4));
                    }
                }
            }
        }
        return removes;
    }

    /**
     * Same rule as getRemovesOfCharge, but it uses the value in slot 1 and the seven groups of
     * four in children 32 to 59; e.g. a clear bit 0 removes children 32 to 35.
     */
    private List<BaseItem> getRemovesOfDischarge(List<BaseItem> list) {
        List<BaseItem> removes = new ArrayList<>();

        String batteryType = mCondition.valueAt(1);
        String workingMode0 = mCondition.valueAt(2);

        int workingMode = HexConversionUtils.hexToDec_U16(workingMode0);
        if (TextUtils.isEmpty(batteryType) || TextUtils.isEmpty(workingMode0) || workingMode != 2) {
            for (int i = 32; i <= 59; i++) {
                removes.add(list.get(i));
            }
        } else {
            String bit_16 = HexConversionUtils.hexToBinary_16(batteryType, false);
            for (int i = 0; i < 7; i++) {
                if (!HexConversionUtils.getBitValue(bit_16, i)) { //对应位为0，就添加对应的Item到集合，最后删除
                    for (int j = 0; j < 4; j++) {
                        removes.add(list.get(i * 4 + j + 32));
                    }
                }
            }
        }
        return removes;
    }

    /**
     * With the mode or slot 3 missing, children 2, 3 and 60 to 63 are all removed. Otherwise
     * children 2 and 3 stay only in mode 2, child 60 only in mode 3, and children 61 to 63 only in
     * mode 4. In mode 4, 61 always stays, 62 stays only if slot 3 is 2, and 63 only if it is 1;
     * e.g. mode 4 with slot 3 equal to 1 keeps 61 and 63 and removes 62.
     */
    private List<BaseItem> getRemovesOfOther(List<BaseItem> list) {
        List<BaseItem> removes = new ArrayList<>();

        String workingMode = mCondition.valueAt(2);
        String gridEnable = mCondition.valueAt(3);
        if (TextUtils.isEmpty(workingMode) || TextUtils.isEmpty(gridEnable)) {
            removes.add(list.get(2));
            removes.add(list.get(3));
            for (int i = 60; i <= 63; i++) {
                removes.add(list.get(i));
            }
        } else {
            int mode = HexConversionUtils.hexToDec_U16(workingMode);
            if (mode != 2) {
                removes.add(list.get(2));
                removes.add(list.get(3));
            }
            if (mode != 3) {
                removes.add(list.get(60));
            }

            if (mode != 4) {
                for (int i = 61; i <= 63; i++) {
                    removes.add(list.get(i));
                }
            } else {
                int grid = HexConversionUtils.hexToDec_U16(gridEnable);
                if (grid != 2) {
                    removes.add(list.get(62));
                }
                if (grid != 1) {
                    removes.add(list.get(63));
                }
            }
        }
        return removes;
    }

}
