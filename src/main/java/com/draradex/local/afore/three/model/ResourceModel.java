/*
 * Loads the real-time or parameter directory list from assets and, for a chosen directory,
 * delivers its child items to the resource callback. The directory list is loaded once through
 * ResourceConsts and then kept. For a plain directory, getItemList returns the children straight
 * away. For a directory that needs a pre-read, it asks the device for the directory's read
 * function code, stores the second split value of the reply as the PQ mode, and screenPqMode
 * filters the children by it.
 */
package com.draradex.local.afore.three.model;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.local.afore.three.base.model.BaseModel;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.model.task.SocketTask;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;
import com.draradex.local.afore.three.constant.ResourceConsts;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * resource model
 */
public final class ResourceModel extends BaseModel<RequestCommand, ResourceContract.IResourceModelCallback> {
    /*****************************************************************
     *                      Resource Content
     *****************************************************************/
    private static final String RESOURCE_REAL_TIME = "AFORE_1E05_Real.txt";
    private static final String RESOURCE_PARAMS = "AFORE_1E05_Params.txt";

    /**
     * Serves both as the key of the PQ mode in mCondition and as the request index of the pre-read
     * command, which is the only command built.
     */
    private static final int INDEX_PQ_MODE = 0;

    /*****************************************************************
     *                      Variable Definition
     *****************************************************************/
    private String mDeviceSN;
    /**
     * Cached after the first load. Later calls reuse it whatever isRealTime, password or
     * checkAuthority they pass.
     */
    private List<BaseItem> mResource;
    private BaseItem mDirectory;
    private SparseArray<String> mCondition;

    public ResourceModel(Context context, ResourceContract.IResourceModelCallback modelCallback) {
        super(context, modelCallback);
        mCondition = new SparseArray<>();
    }

    private void setResource(boolean isRealTime, String password, boolean checkAuthority) {
        // Only a null cache triggers loading, so if getResource returned null it is tried again on
        // the next call.
        if (mResource == null) {
            mResource = ResourceConsts.getResource(getContext(), getResourceFileName(isRealTime), password, checkAuthority);
        }
    }

    public void getDirectoryList(boolean isRealTime, String password, boolean checkAuthority) {
        setResource(isRealTime, password, checkAuthority);
        // The list passed on may be null when the asset could not be read or parsed.
        getModelCallback().onDirectoryList(isRealTime, mResource);
    }

    public void getItemList(String sn, BaseItem directory) {
        this.mDeviceSN = sn;
        this.mDirectory = directory;

        // Sets the PQ mode back to null so a value from an earlier directory cannot filter this
        // one.
        resetCondition();

        // Only a directory marked isNeedPre gets the pre-read command; otherwise the list stays empty
        // and the branch goes straight to the unfiltered child list.
        setRequestCommands(new ArrayList<RequestCommand>());

        if (getRequestCommands().size() > 0) {// need condition
            request(getCurrentRequestCommand());
        } else {
            if (getModelCallback() != null)
                getModelCallback().onItemList(mDirectory.getChildItemList());
        }
    }

    /*****************************************************************
     *                       Condition
     *****************************************************************/
    private void resetCondition() {
        mCondition.clear();
        // Storing key 0 keeps exactly one entry, at index 0. setValueAt(INDEX_PQ_MODE, ...) and
        // valueAt(INDEX_PQ_MODE) work by index, so they reach this key.
        mCondition.put(INDEX_PQ_MODE, null);
    }

    /*****************************************************************
     *                       Request
     *****************************************************************/
    @Override
    protected void setRequestCommands(List<RequestCommand> commandList) {
        // The index is reset before the list is built, so getCurrentRequestCommand then returns
        // the pre-read command. mDirectory must already be set, as getItemList does.
        setRequestCommandIndex(0);
        if (mDirectory.isNeedPre()) {
            commandList.add(getCommand(mDirectory.getFunctionCodeRead()));
        }
        super.setRequestCommands(commandList);
    }

    private RequestCommand getCommand(String functionCode) {
        return new RequestCommand.Builder(mDeviceSN, functionCode).build();
    }

    @Override
    public void request(RequestCommand command) {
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
        if (getModelCallback() == null) return;
        // Only the first request carries the PQ mode. The reply value is split and the entry at
        // index 1 is kept, so a reply with fewer than two values leaves the mode null.
        if (getRequestCommandIndex() == INDEX_PQ_MODE) {
            if ((responseCommand != null) && responseCommand.getModbusFrame().isEffective()) {
                String[] values = HexConversionUtils.splitString(responseCommand.getModbusFrame().getValue());
                if ((values != null) && (values.length > 1))
                    mCondition.setValueAt(INDEX_PQ_MODE, values[1]);
            }
        }

        // Filtering also runs after a failed or ineffective reply, and then uses a null mode.
        screenPqMode();
    }

    private void screenPqMode() {
        List<BaseItem> itemList = mDirectory.getChildItemList();
        List<BaseItem> filterItemList;

        if (getModelCallback() != null) {
            filterItemList = StringUtils.getRunParameterItems(itemList, mCondition != null ? mCondition.valueAt(INDEX_PQ_MODE) : null);
            getModelCallback().onItemList(filterItemList);
        }
    }

    // 按列表位置重置下标
    private void resetItemID(List<BaseItem> items) {
        // Sets each item's id to its position, so ids run 0, 1, 2 in list order.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i).setId(i);
        }
    }

    /**
     * Static, so it can be called without a model. True selects the real-time file and false the
     * parameter file.
     */
    public static String getResourceFileName(boolean isRealTime) {
        String fileName;

        if (isRealTime) {
            fileName = RESOURCE_REAL_TIME;
        } else {
            fileName = RESOURCE_PARAMS;
        }

        return fileName;
    }
}
