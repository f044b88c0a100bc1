/*
 * Loads the items of a parameter directory by reading one or three device values first, then using
 * them to trim the item list and set input ranges. getItemList builds the read requests for the
 * directory and sends the first. Each reply, or 0 on failure, goes to callback, which sends the
 * next request in order until the last reply arrives and then hands the list to the view. The
 * first reply decides which items are dropped, and directory index 0 also reads the values at 0x03
 * and 0x80, which choose the ranges. Progress is kept in fields that getItemList resets, so
 * starting a new chain while one is in flight mixes their state.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public final class ParametersItemListPresenter extends
        BasePresenter<SendOrder, ReplyOrder, IItemListView> {
    private static final String FUNCTION_CODE = "03";
    private String deviceSN;
    private Directory directory;
    private List<Item> itemList;
    /**
     * Position in conditionOrders of the request whose reply is awaited.
     */
    private int orderIndex;
    /**
     * Value read at address 32 (0x20); the same reply chose the item set, and this value picks the
     * auto-recovery pair.
     */
    private int condition_0020;
    /**
     * Value read at address 3; it selects which range each address gets.
     */
    private int condition_0003;
    /**
     * Value read at address 128 (0x80); only 110 changes the output range.
     */
    private int condition_0080;
    /**
     * Reused for each request: getItemList clears and refills it.
     */
    private List<SendOrder> conditionOrders = new ArrayList<>();
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            if (getViewCallback() == null) return;
            // Reads the reply's value span as an unsigned number.
            int value = NumericUtil.hexToDec_Unsigned(((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue());
            callback(value);
        }

        @Override
        public void getReplyOrderError(String message) {
            if (getViewCallback() == null) return;
            // A failed read feeds 0 into the same path as a reply, so the chain goes on and 0
            // picks the items and ranges.
            callback(0);
        }
    };

    public ParametersItemListPresenter() {
        setModel(new ReadModel(), modelCallback);
    }

    public void getItemList(String deviceSN, Directory directory) {
        // A failing guard returns before prepare.
        if (TextUtil.isEmpty(deviceSN) || directory == null || getViewCallback() == null)
            return;
        getViewCallback().prepare();
        this.deviceSN = deviceSN;
        this.directory = directory;
        // Clearing the list and resetting the index before building keeps a previous chain's
        // orders from being sent.
        conditionOrders.clear();
        orderIndex = 0;
        getConditionOrders();
        sendOrder(conditionOrders.get(orderIndex));
    }

    private void getConditionOrders() {
        // Index 0 reads addresses 32, 3 and 128 in that order, and callback relies on this order
        // to map the replies to condition_0020, condition_0003 and condition_0080; other
        // directories read address 64.
        if (directory.getIndex() == 0) {
            conditionOrders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, 32, 32)));
            conditionOrders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, 3, 3)));
            conditionOrders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, 128, 128)));
        } else {
            conditionOrders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, 64, 64)));
        }
    }

    private void callback(int value) {
        // Only the first reply shapes the list; later replies only feed the ranges.
        if (orderIndex == 0) {
            itemList = getItemList(value);
        }
        // Directory index 1 has a single request, so its first reply finishes the load without
        // setting ranges.
        if (directory.getIndex() == 1) {
            getViewCallback().complete();
            getViewCallback().getItemList(itemList);
        } else {
            if (orderIndex == 0) {
                condition_0020 = value;
                // The pre-increment moves orderIndex to the request being sent, so the next reply
                // lands in the next branch.
                sendOrder(conditionOrders.get(++orderIndex));
            } else if (orderIndex == 1) {
                condition_0003 = value;
                sendOrder(conditionOrders.get(++orderIndex));
            } else if (orderIndex == 2) {
                condition_0080 = value;
                // Ranges are set only after all three values are in, because they combine
                // condition_0003 with condition_0020 or condition_0080.
                setInputRanges(itemList);
                getViewCallback().complete();
                getViewCallback().getItemList(itemList);
            }
        }
    }

    private List<Item> getItemList(int value) {
        // Copying lets removals leave the directory's list alone, but the copy holds the same Item
        // references that getItemList returned, so resetIndex renumbers those objects.
        List<Item> originalItemList = new ArrayList<>(directory.getItemList());
        List<Item> tempItemList = new ArrayList<>();
        if (directory.getIndex() == 0) {
            // For index 0 the value comes from address 32: anything but 3 drops positions 5
            // through 10, six items, while 3 keeps them.
            if (value != 0x0003) {
                for (int i = 5; i <= 10; ++i)
                    tempItemList.add(originalItemList.get(i));
                originalItemList.removeAll(tempItemList);
            }
        } else {
            // Other directories drop positions value×2 through 15: value 3 drops 6–15, and value 8
            // or more drops none.
            for (int i = value * 2; i <= 15; ++i)
                tempItemList.add(originalItemList.get(i));
            // removeAll drops every equal element, not only these positions.
            originalItemList.removeAll(tempItemList);
        }
        resetIndex(originalItemList);
        return originalItemList;
    }

    private void resetIndex(List<Item> originalItemList) {
        // Renumbers each item to its position in the trimmed list.
        int size = originalItemList.size();
        for (int i = 0; i < size; ++i) {
            Item item = originalItemList.get(i);
            if (item.getIndex() != i) {
                item.setIndex(i);
            }
        }
    }

    private void setInputRanges(List<Item> originalItemList) {
        for (Item item : originalItemList) {
            // Only the first register's address decides the range.
            int address = item.getRegisters().get(0).getAddress();
            if (needSetRange(address)) {
                // Replaces the item's ranges with a single range rather than adding to them.
                List<Range> inputRanges = new ArrayList<>();
                inputRanges.add(getInputRange(address));
                item.getValueInfo().setRanges(inputRanges);
            }
        }
    }

    private boolean needSetRange(int address) {
        // These are exactly the addresses that have a case in getInputRange, so its null default
        // is not reached from setInputRanges.
        return address == 0x0016
                || address == 0x0017
                || address == 0x0018
                || address == 0x0019
                || address == 0x001A
                || address == 0x0023
                || address == 0x0025
                || address == 0x001B;
    }

    private InputRange getInputRange(int address) {
        switch (address) {
            // For these six addresses, a condition_0003 of 1, 2, 4, 6 or 8 multiplies the case-1
            // pair by that number, and any other value uses the factor-2 pair. For example, 0x0016
            // with 4 gives 13.0×4 to 14.5×4, which is 52.0 to 58.0.
            case 0x0016:
                if (condition_0003 == 1)
                    return new InputRange(13.0, 14.5);
                else if (condition_0003 == 2)
                    return new InputRange(26.0, 29.0);
                else if (condition_0003 == 4)
                    return new InputRange(52.0, 58.0);
                else if (condition_0003 == 6)
                    return new InputRange(78.0, 87.0);
                else if (condition_0003 == 8)
                    return new InputRange(104.0, 116.0);
                else
                    return new InputRange(26.0, 29.0);
            case 0x0017:
                if (condition_0003 == 1)
                    return new InputRange(14.0, 14.5);
                else if (condition_0003 == 2)
                    return new InputRange(28.0, 29.0);
                else if (condition_0003 == 4)
                    return new InputRange(56.0, 58.0);
                else if (condition_0003 == 6)
                    return new InputRange(84.0, 87.0);
                else if (condition_0003 == 8)
                    return new InputRange(112.0, 116.0);
                else
                    return new InputRange(28.0, 29.0);
            case 0x0018:
                // The base pair is 9.0–11.0, so a condition_0003 of 6 gives 54.0–66.0.
                if (condition_0003 == 1)
                    return new InputRange(9.0, 11.0);
                else if (condition_0003 == 2)
                    return new InputRange(18.0, 22.0);
                else if (condition_0003 == 4)
                    return new InputRange(36.0, 44.0);
                else if (condition_0003 == 6)
                    return new InputRange(54.0, 66.0);
                else if (condition_0003 == 8)
                    return new InputRange(72.0, 88.0);
                else
                    return new InputRange(18.0, 22.0);
            case 0x0019:
                if (condition_0003 == 1)
                    return new InputRange(10.2, 11.5);
                else if (condition_0003 == 2)
                    return new InputRange(20.4, 23.0);
                else if (condition_0003 == 4)
                    return new InputRange(40.8, 46.0);
                else if (condition_0003 == 6)
                    return new InputRange(61.2, 69.0);
                else if (condition_0003 == 8)
                    return new InputRange(81.6, 92.0);
                else
                    return new InputRange(20.4, 23.0);
            case 0x001A:
                if (condition_0003 == 1)
                    return new InputRange(12.5, 13.8);
                else if (condition_0003 == 2)
                    return new InputRange(25.0, 27.6);
                else if (condition_0003 == 4)
                    return new InputRange(50.0, 55.2);
                else if (condition_0003 == 6)
                    return new InputRange(75.0, 82.8);
                else if (condition_0003 == 8)
                    return new InputRange(100.0, 110.4);
                else
                    return new InputRange(25.0, 27.6);
            case 0x0023:
                if (condition_0003 == 1)
                    return new InputRange(12.0, 14.0);
                else if (condition_0003 == 2)
                    return new InputRange(24.0, 28.0);
                else if (condition_0003 == 4)
                    return new InputRange(48.0, 56.0);
                else if (condition_0003 == 6)
                    return new InputRange(72.0, 84.0);
                else if (condition_0003 == 8)
                    return new InputRange(96.0, 112.0);
                else
                    return new InputRange(24.0, 28.0);
            case 0x0025:
                // Depends on both condition_0003 and condition_0020.
                return getAutoRecoveryInputRange();
            case 0x001B:
                // Depends only on condition_0080.
                return getOutputVoltageSettingsRange();
            default:
                return null;
        }
    }

    private InputRange getAutoRecoveryInputRange() {
        // condition_0003 picks the multiplier as in getInputRange, and condition_0020 picks the
        // pair: 0 or 1, 2, and 3 give case-1 pairs of 13–14, 11–12 and 12–14, each multiplied by
        // condition_0003. For example, 4 with 2 gives 44.0–48.0.
        if (condition_0003 == 1) {
            if (condition_0020 == 0 || condition_0020 == 1)
                return new InputRange(13.0, 14.0);
            else if (condition_0020 == 2)
                return new InputRange(11.0, 12.0);
            else if (condition_0020 == 3)
                return new InputRange(12.0, 14.0);
            else
                return new InputRange(26.0, 28.0);
        } else if (condition_0003 == 2) {
            // Any other condition_0020 gives 26.0–28.0 at every multiplier. Under 2 this matches
            // the 0-or-1 pair, but under 4, 6 and 8 it stays unscaled, and the same pair serves
            // any condition_0003 outside the listed values.
            if (condition_0020 == 0 || condition_0020 == 1)
                return new InputRange(26.0, 28.0);
            else if (condition_0020 == 2)
                return new InputRange(22.0, 24.0);
            else if (condition_0020 == 3)
                return new InputRange(24.0, 28.0);
            else
                return new InputRange(26.0, 28.0);
        } else if (condition_0003 == 4) {
            if (condition_0020 == 0 || condition_0020 == 1)
                return new InputRange(52.0, 56.0);
            else if (condition_0020 == 2)
                return new InputRange(44.0, 48.0);
            else if (condition_0020 == 3)
                return new InputRange(48.0, 56.0);
            else
                return new InputRange(26.0, 28.0);
        } else if (condition_0003 == 6) {
            if (condition_0020 == 0 || condition_0020 == 1)
                return new InputRange(78.0, 84.0);
            else if (condition_0020 == 2)
                return new InputRange(66.0, 72.0);
            else if (condition_0020 == 3)
                return new InputRange(72.0, 84.0);
            else
                return new InputRange(26.0, 28.0);
        } else if (condition_0003 == 8) {
            if (condition_0020 == 0 || condition_0020 == 1)
                return new InputRange(104.0, 112.0);
            else if (condition_0020 == 2)
                return new InputRange(88.0, 96.0);
            else if (condition_0020 == 3)
                return new InputRange(96.0, 112.0);
            else
                return new InputRange(26.0, 28.0);
        } else
            return new InputRange(26.0, 28.0);
    }

    private InputRange getOutputVoltageSettingsRange() {
        // Only exactly 110 gives 105.0–120.0; every other value, including 0 from a failed read,
        // gives 210.0–240.0.
        if (condition_0080 == 110)
            return new InputRange(105.0, 120.0);
        else
            return new InputRange(210.0, 240.0);
    }
}
