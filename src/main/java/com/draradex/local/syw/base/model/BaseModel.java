/*
 * Base for models that run a list of request commands in order and pass results to a callback.
 * Subclasses fill the command list, move the index, and read the command at that index through
 * getCurrentRequestCommand. distributionValues maps a hex reply over a register address range back
 * onto the items whose registers fall within it.
 */
package com.draradex.local.syw.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RequestCommand and IModelCallback here are type parameters, not concrete types.
 */
public abstract class BaseModel<RequestCommand, IModelCallback> {
    private Context mContext;
    private IModelCallback mModelCallback;
    private List<RequestCommand> mRequestCommands = new ArrayList<>();
    /**
     * Index into mRequestCommands; getCurrentRequestCommand throws if the index is outside the
     * list.
     */
    private int mRequestCommandIndex; // 命令顺序

    public BaseModel(Context context, IModelCallback callback) {
        mContext = context;
        mModelCallback = callback;
    }

    protected final Context getContext() {
        return mContext;
    }

    protected final IModelCallback getModelCallback() {
        return mModelCallback;
    }

    protected final List<RequestCommand> getRequestCommands() {
        return mRequestCommands;
    }

    protected void setRequestCommands(List<RequestCommand> value) {
        mRequestCommands = value;
    }

    protected final int getRequestCommandIndex() {
        return mRequestCommandIndex;
    }

    protected void setRequestCommandIndex(int value) {
        mRequestCommandIndex = value;
    }

    protected final RequestCommand getCurrentRequestCommand() {
        return mRequestCommands.get(mRequestCommandIndex);
    }

    protected List<BaseItem> distributionValues(List<BaseItem> itemList, String startAddress, String endAddress, String value) {
        List<BaseItem> refreshItems = new ArrayList<>();

        String[] values = null;
        // The reply is split into four-character chunks, one per register. An empty value, or a
        // length not divisible by four, leaves values null, so no register is written but matching
        // items are still returned.
        if (!TextUtils.isEmpty(value) && value.length() % 4 == 0) {
            values = new String[value.length() / 4];
            for (int i = 0; i < values.length; i++) {
                int startIndex = i * 4;
                values[i] = value.substring(startIndex, startIndex + 4);
            }
        }

        for (BaseItem item : itemList) {
            for (Register register : item.getRegisters()) {
                // Addresses are compared as converted ints. For example, if startAddress converts
                // to 16 and a register's address to 17, index is 1 and that register takes chunk
                // 1; with an 8-character value, only indexes 0 and 1 get values.
                int currentAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                int low = HexConversionUtils.hexToDec_U16(startAddress);
                int high = HexConversionUtils.hexToDec_U16(endAddress);
                if (currentAddress >= low && currentAddress <= high) {
                    int index = currentAddress - low;
                    // 设置item的value
                    if (values != null && values.length > index) {
                        register.setValue(values[index]);
                    }
                    // An item is added once for each of its registers inside the range, so an item
                    // with two such registers appears twice.
                    refreshItems.add(item);
                }
            }
        }

        return refreshItems;
    }

    public abstract void request(RequestCommand command);
}
