/*
 * Builds write orders for edited items and routes each outcome back to the dialog that made the
 * edit. getNormalHexValue turns an edited number into hex, and getSendOrder writes a given hex
 * value at the first register of the first updated item, using function code "06". Items whose
 * first register is 0x0071 or higher are handled in adjacent pairs (index 0 with 1, 2 with 3) by
 * isTied, getTiedItemList and getTiedItemIndex. On a reply, the number of updated items and the
 * interaction type choose which dialog is closed or shown the error.
 */
package com.draradex.localmode.fsy.presenter.write;

import android.content.Context;

import com.draradex.localmode.fsy.model.WriteModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfWriteBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.write.BaseWritePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设置参数P层
 *
 */

public class WritePresenter extends BaseWritePresenter<SendOrder, ReplyOrder> {

    private static final String FUNCTION_CODE = "06";
    private Context context;
    private String deviceSN;

    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            // With one updated item, interaction types 1 to 4 pick the dialog to close and any
            // other type closes none. More than one item closes the tied-list dialog. Every
            // updated item is then refreshed.
            if (getViewCallback() == null) return;
            List<Item> itemList = getUpDateItems();
            if (itemList.size() == 1) {
                Item item = itemList.get(0);
                int interactionType = item.getValueInfo().getInteractionType();
                switch (interactionType) {
                    case 1:
                        getViewCallback().inputDialogDismiss();
                        break;
                    case 2:
                        getViewCallback().unitermingDialogDismiss();
                        break;
                    case 3:
                        getViewCallback().multipleChoiceDialogDismiss();
                        break;
                    case 4:
                        getViewCallback().timeDialogDismiss();
                        break;
                }
            } else {
                getViewCallback().tiedItemListDialogDismiss();
            }
            for (Item item : itemList) {
                getViewCallback().onRefreshItem(item);
            }
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            if (getViewCallback() == null) return;
            // errorCode must be a decimal integer string; anything else makes parseInt throw
            // before any dialog is told.
            String errorMessage = StatusConsts.getMessage(context, Integer.parseInt(errorCode));
            List<Item> itemList = getUpDateItems();
            if (itemList.size() == 1) {
                Item item = itemList.get(0);
                int interactionType = item.getValueInfo().getInteractionType();
                switch (interactionType) {
                    case 1:
                        getViewCallback().onInputDialogError(errorMessage);
                        break;
                    case 2:
                        getViewCallback().onUnitermingDialogError(errorMessage);
                        break;
                    case 3:
                        getViewCallback().onMultipleChoiceDialogError(errorMessage);
                        break;
                    case 4:
                        // For time edits the dialog is closed before the error is passed on, while
                        // the other types get their error call without a dismiss.
                        getViewCallback().timeDialogDismiss();
                        getViewCallback().onTimeDialogError(errorMessage);
                        break;
                }
            } else {
                getViewCallback().onTiedItemListDialogError(errorMessage);
            }
        }
    };

    public WritePresenter(Context context, String deviceSN) {
        this.context = context;
        this.deviceSN = deviceSN;
        setModel(new WriteModel(), modelCallback);
    }

    @Override
    protected SendOrder getSendOrder(String hexValue) {
        List<Item> upDateItems = getUpDateItems();
        // The write address is the first register of the first updated item, and hexValue is sent
        // there as one field.
        int startAddress = upDateItems.get(0).getRegisters().get(0).getAddress();
        List<Register> registers = upDateItems.get(upDateItems.size() - 1).getRegisters();
        int endAddress = registers.get(registers.size() - 1).getAddress();
        SendOfWriteBusinessField businessField = new SendOfWriteBusinessField(FUNCTION_CODE, startAddress, hexValue);
        return new SendOrder(deviceSN, businessField);
    }

    /**
     * 0x0071及以后的参数两两成对，需要绑定在一起设置
     */
    @Override
    public boolean isTied(Item item) {
        return item.getRegisters().get(0).getAddress() >= 0x0071;
    }

    @Override
    public List<Item> getTiedItemList(List<Item> wholeList, Item item) {
        List<Item> tiedItemList = new ArrayList<>();
        // Relies on the item's index matching its position in wholeList. Example: index 3 gives
        // newIndex 4, which is even, so the pair is wholeList[2] then the item. Index 2 gives
        // newIndex 3, so the pair is the item then wholeList[3].
        int index = item.getIndex();
        int newIndex = index + 1;
        if (newIndex % 2 == 0) {
            tiedItemList.add(wholeList.get(index - 1));
            tiedItemList.add(item);
        } else {
            tiedItemList.add(item);
            tiedItemList.add(wholeList.get(newIndex));
        }
        return tiedItemList;
    }

    @Override
    public int getTiedItemIndex(Item item) {
        int index = item.getIndex();
        int newIndex = index + 1;
        // The item's position inside the pair that getTiedItemList builds: 1 for an odd index, 0
        // for an even one.
        return newIndex % 2 == 0 ? 1 : 0;
    }

    @Override
    public String getNormalHexValue(Item item, String editValue) {
        if (item == null || TextUtil.isEmpty(editValue)) return "";
        ValueInfo valueInfo = item.getValueInfo();
        // Double.toString passes the decimal text, so a ratio of 0.1 divides as exactly 0.1.
        // Example: "12.5" with ratio 0.1 gives 125, while "12.55" gives 125.5 and the int cast
        // cuts it to 125.
        int transValue = (int) new BigDecimal(Double.toString(Double.parseDouble(editValue))).divide(new BigDecimal(Double.toString(valueInfo.getRatio())), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        return getHex(transValue, !valueInfo.isAllowMinus());
    }

    private String getHex(int value, boolean isPositive) {
        // The short cast keeps only the low 16 bits, so signed values outside -32768 to 32767 wrap
        // before they are encoded.
        String hexString = isPositive ? NumericUtil.decToHex_Unsigned(value) : NumericUtil.decToHex_Signed((short) value);
        return NumericUtil.hexFill(hexString, 2);
    }
}
