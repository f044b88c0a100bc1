/*
 * Reads one value at address 0x40 from a device and uses it as a device type to trim a
 * caller-supplied directory list for either the real-time or the parameter view. getDirectoryList
 * stores the mode and the list, and the model callback then completes the view; a failed read
 * falls back to type 0. The list passed in is changed in place and returned with its indices
 * renumbered.
 */
package com.draradex.localmode.fsy.presenter.directoryList;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListPresenter extends
        BasePresenter<SendOrder, ReplyOrder, IDirectoryListView> {
    private boolean realTime;
    private List<Directory> dataResource;
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            if (getViewCallback() == null) return;
            getViewCallback().complete();
            int deviceType = NumericUtil.hexToDec_Unsigned(((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue());
            getViewCallback().getDirectoryList(realTime ?
                    getRealTimeDirectoryList(deviceType) : getParametersDirectoryList(deviceType));
        }

        @Override
        public void getReplyOrderError(String message) {
            if (getViewCallback() == null) return;
            getViewCallback().complete();
            getViewCallback().getDirectoryList(realTime ?
                    getRealTimeDirectoryList(0) : getParametersDirectoryList(0));
        }
    };

    public DirectoryListPresenter() {
        setModel(new ReadModel(), modelCallback);
    }

    public void getDirectoryList(String deviceSN, boolean realTime, List<Directory> dataResource) {
        // Any failed guard returns before prepare, so the view gets neither prepare nor complete.
        if (TextUtil.isEmpty(deviceSN) || TextUtil.isEmpty(dataResource) || getViewCallback() == null)
            return;
        getViewCallback().prepare();
        this.realTime = realTime;
        this.dataResource = dataResource;
        sendOrder(new SendOrder(deviceSN,
                new SendOfReadBusinessField("03", 0x40, 0x40)));
    }

    private List<Directory> getRealTimeDirectoryList(int deviceType) {
        List<Directory> tempDirectoryList = new ArrayList<>();
        // Removes positions deviceType+6 through 13: type 0 drops 6–13, type 7 drops only 13, and
        // type 8 or more drops none.
        for (int i = deviceType + 6; i <= 24 - 11; ++i)
            tempDirectoryList.add(dataResource.get(i));
        // removeAll drops every element equal to a collected one, not only those positions.
        dataResource.removeAll(tempDirectoryList);
        resetIndex();
        return dataResource;
    }

    private List<Directory> getParametersDirectoryList(int deviceType) {
        // Types 1 to 8 keep position 1; any other value, including 0 from a failed read, removes
        // it.
        if (deviceType < 1 || deviceType > 8)
            dataResource.remove(1);
        resetIndex();
        return dataResource;
    }

    private void resetIndex() {
        // Sets each directory's index to its new position after the removals.
        int size = dataResource.size();
        for (int i = 0; i < size; ++i) {
            Directory directory = dataResource.get(i);
            if (directory.getIndex() != i)
                directory.setIndex(i);
        }
    }
}
