/*
 * Loads the items of a directory into the list view, calling prepare first and complete once the
 * list is ready. The directory with index 1 is not shown at once: a status read goes out through
 * ReadModel, and the reply callback parses the status (or uses 3 on error) to filter and renumber
 * the items. Any other directory's items go straight to the view. The directory field links the
 * request to its later callback.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 实时数据列表展示P层
 *
 */

public final class RealTimeItemListPresenter extends BasePresenter<SendOrder, ReplyOrder, IItemListView> {

    /**
     * Set by getItemList before any read is sent and used by getOperatingParamItemList in the
     * callbacks, so a reply must follow a getItemList call.
     */
    private Directory directory;

    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {

        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            // The view may detach while the read is pending; without this check the view calls
            // below would throw a NullPointerException.
            if (getViewCallback() == null) return;
            getViewCallback().complete();
            String value = ((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue();
            int statusNum = NumericUtil.hexToDec_Unsigned(value);
            getViewCallback().getItemList(getOperatingParamItemList(statusNum));
        }

        @Override
        public void getReplyOrderError(String code) {
            if (getViewCallback() == null) return;
            getViewCallback().complete();
            getViewCallback().getItemList(getOperatingParamItemList(3));//读取失败时按状态3筛选参数
        }
    };

    public RealTimeItemListPresenter() {
        setModel(new ReadModel(), modelCallback);
    }

    public void getItemList(String deviceSn, Directory directory) {
        // A blank serial, null directory or detached view returns before prepare, so the view gets
        // no complete call either.
        if (TextUtil.isEmpty(deviceSn) || directory == null || getViewCallback() == null) return;
        getViewCallback().prepare();
        this.directory = directory;
        if (directory.getIndex() == 1) {//“运行参数”目录需要先读取状态再筛选，其余直接取值展示
            sendOrder(new SendOrder(deviceSn, new SendOfReadBusinessField("03", 0x20, 32)));//读取运行状态参数
            return;
        }
        getViewCallback().complete();
        getViewCallback().getItemList(directory.getItemList());
    }

    /**
     * 根据返回的状态具体内容来筛选“运行参数”需要展示的参数
     */
    private List<Item> getOperatingParamItemList(int statusNum) {
        // Copied so removals leave the directory's own list intact; the Item objects are shared,
        // so the indexes that resetIndex writes also show on the directory's items.
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> filterList = new ArrayList<>();
        // Example: with status 3 and first registers 0x15, 0x17, 0x23 and 0x24, the 0x17 and 0x23
        // items are dropped, leaving 0x15 at index 0 and 0x24 at index 1. Any other status keeps
        // every item.
        if (statusNum == 3) {
            for (Item item : itemList) {
                int address = item.getRegisters().get(0).getAddress();
                if ((address >= 0x16 && address <= 0x1A) || address == 0x23) {
                    filterList.add(item);
                }
            }
            itemList.removeAll(filterList);
        }
        resetIndex(itemList);
        return itemList;
    }

    /**
     * 列表筛选后按新的位置重新设置index
     */
    private void resetIndex(List<Item> itemList) {
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            Item item = itemList.get(i);
            if (item.getIndex() != i) {
                item.setIndex(i);
            }
        }
    }
}
