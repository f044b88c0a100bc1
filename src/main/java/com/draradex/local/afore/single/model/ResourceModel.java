/*
 * Supplies directory and item lists for a screen, loading the menu tree once from one of two asset
 * files. When a directory requires it, getItemList first reads the second child's register range
 * from the device. The value from that read then picks which children are shown. Without that
 * read, the directory's children are returned unchanged.
 */
package com.draradex.local.afore.single.model;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.local.afore.single.base.model.BaseModel;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.model.task.SocketTask;
import com.draradex.local.afore.single.constant.ResourceConsts;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;

import java.util.ArrayList;
import java.util.List;

public final class ResourceModel extends BaseModel<RequestCommand, ResourceContract.IResourceModelCallback> {

    /**
     * getResourceFileName picks the real-time file for true and the parameter file for false.
     */
    private static final String RESOURCE_REAL_TIME = "AFORE_1E0B_Real.txt";
    private static final String RESOURCE_PARAMS = "AFORE_1E0B_Params.txt";

    private List<BaseItem> mResource;
    private String mDeviceSN;
    private BaseItem mDirectory;
    // 条件数据作为控制动态资源列表的依据
    // key: 0;  value: 任务动作指令编号: 00-04
    private SparseArray<String> mCondition = new SparseArray<>();

    public ResourceModel(Context context, ResourceContract.IResourceModelCallback modelCallback) {
        super(context, modelCallback);
    }

    /**
     * Loads only once. Later calls reuse the cached list whatever file, password or authority flag
     * they pass.
     */
    private void setResource(boolean realOrDesign, String password, boolean checkAuthority) {
        if (mResource == null) {
            mResource = ResourceConsts.getResource(getContext(), getResourceFileName(realOrDesign), password, checkAuthority);
        }
    }

    public void getDirectoryList(boolean realOrDesign, String password, boolean checkAuthority) {
        setResource(realOrDesign, password, checkAuthority);
        getModelCallback().onDirectoryList(realOrDesign, mResource);
    }

    public void getItemList(String deviceSN, BaseItem directory) {
        mDeviceSN = deviceSN;
        mDirectory = directory;
        mCondition.clear();
        setRequestCommands(new ArrayList<>());
        // No command is built unless the directory needs a pre-read and has at least two children.
        if (getRequestCommands().size() > 0) {
            request(getCurrentRequestCommand());
        } else {
            getModelCallback().onItemList(mDirectory.getChildItemList());
        }
    }

    @Override
    protected void setRequestCommands(List<RequestCommand> commands) {
        setRequestCommandIndex(0);
        // At most one command is built, the second child's range, so callback never advances the
        // index.
        if (mDirectory.isNeedPre() && mDirectory.getChildItemList() != null && mDirectory.getChildItemList().size() > 1) {
            BaseItem item = mDirectory.getChildItemList().get(1);
            String block = item.getBlock();
            String functionCode = item.getFunctionCodeRead();
            int startAddress = item.getStartAddress();
            int endAddress = item.getEndAddress();
            int addressSize = endAddress - startAddress + 1;
            commands.add(getCommand(block, functionCode, startAddress, endAddress, Math.max(addressSize, 1)));
        }
        super.setRequestCommands(commands);
    }

    private RequestCommand getCommand(String block, String functionCode, int startAddress, int endAddress, int addressSize) {
        return new RequestCommand.Builder(mDeviceSN, block, functionCode, startAddress, endAddress, addressSize).build();
    }

    @Override
    public void request(final RequestCommand requestCommand) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String frame) {
                callback(new ResponseReadCommand(frame, requestCommand.getModbusFrame().getFunction()));
            }

            @Override
            public void failed() {
                callback(null);
            }
        }, requestCommand.toString()).execute();
    }

    private void callback(ResponseReadCommand responseReadCommand) {
        if (getModelCallback() == null) {
            return;
        }
        // The condition is stored only for an effective reply. Otherwise screenControlMode runs
        // with no key and keeps just the first two children.
        if (getRequestCommandIndex() == 0 && responseReadCommand != null && responseReadCommand.getModbusFrame().isEffective()) {
            mCondition.put(0, responseReadCommand.getModbusFrame().getValue());
        }
        screenControlMode();
    }

    private void screenControlMode() {
        List<BaseItem> list = mDirectory.getChildItemList();
        List<BaseItem> mlist = new ArrayList<>();
        // Filtering applies only with more than five children. For example, key "03" gives
        // [child0, child1, child4], while "00" or a missing key gives just the first two.
        if (list != null && list.size() > 5 && mCondition != null) {
            String key = mCondition.get(0);
            // 前两项始终保留
            mlist.add(list.get(0));
            mlist.add(list.get(1));
            // 指令数据对应有效的资源
            if ("00".equals(key)) {
                //00：默认

            } else if ("01".equals(key)) {
                //01：削峰填谷
                mlist.add(list.get(2));
            } else if ("02".equals(key)) {
                //02：功率挖低
                mlist.add(list.get(3));
            } else if ("03".equals(key)) {
                //03：备供
                mlist.add(list.get(4));
            } else if ("04".equals(key)) {
                //04：自定义
                mlist.add(list.get(5));
            }
            resetItemID(mlist);
            getModelCallback().onItemList(mlist);
        } else {
            getModelCallback().onItemList(list);
        }
    }

    //重置所有mItem的Index
    private void resetItemID(List<BaseItem> mlist) {
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            mlist.get(i).setId(i);
        }
    }

    public static String getResourceFileName(boolean realOrDesign) {
        return realOrDesign ? RESOURCE_REAL_TIME : RESOURCE_PARAMS;
    }

}
