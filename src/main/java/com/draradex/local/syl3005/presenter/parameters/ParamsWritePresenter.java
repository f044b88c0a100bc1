/*
 * Turns a parameter edit into one write request and drives the matching dialog through it.
 * showDialog opens the dialog chosen by the item's interaction type (1 input, 2 single choice, 3
 * multiple choice, 4 time). setValue stores the item, switches that dialog to loading and sends a
 * write of the value to the item's first register through WriteModel. The model's reply then
 * reaches modelCallback, which reads the stored currentItem to pick which dialog to close or to
 * show the error in, so setValue must run before any reply arrives.
 */
package com.draradex.local.syl3005.presenter.parameters;

import android.content.Context;

import com.draradex.local.syl3005.instruction.reply.ReplyInstruction;
import com.draradex.local.syl3005.instruction.send.SendInstruction;
import com.draradex.local.syl3005.instruction.send.business.SendWriteBusinessField;
import com.draradex.local.syl3005.model.WriteModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;

/**
 * 写入方式有：输入框、单选、多选、时间，具体哪种由配置表的交互类型决定
 */
public class ParamsWritePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {
    /**
     * Sent unchanged in every write field built by getSendInstruction.
     */
    private static final String FUNCTION_CODE = "06";// 功能码
    private Item currentItem;

    public Item getCurrentItem() {
        return currentItem;
    }

    /**
     * modelCallback is an instance field initializer, so it is already assigned once
     * super(context) returns and before setModel runs here, even though it is declared further
     * down.
     */
    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new WriteModel(context, modelCallback));
    }

    private String deviceSN;

    /**
     * Types other than 1 to 4 fall through the switch, so no dialog opens.
     */
    public void showDialog(Item item) {
        int type = item.getValueInfo().getInteractionType();
        switch (type) {
            case 1:
                ((IParamsViewCallback) getViewCallback()).showInputDialog(item);
                break;
            case 2:
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(item);
                break;
            case 3:
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(item);
                break;
            case 4:
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(item);
                break;
        }
    }

    /**
     * With no view attached it returns before storing the item or sending anything, so no write is
     * made.
     */
    public void setValue(String value, Item currentItem) {
        if (getViewCallback() == null)
            return;
        // Kept for the reply handlers, which have no other way to know which dialog the reply
        // belongs to.
        this.currentItem = currentItem;
        int type = currentItem.getValueInfo().getInteractionType();
        switch (type) {
            case 1:
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            case 2:
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            case 3:
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
            case 4:
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
        }
        SendInstruction ins = getSendInstruction(value, currentItem);
        request(ins);
    }

    private SendInstruction getSendInstruction(String value, Item item) {
        // Only the first register's address is used, as both start and end of the write, so the
        // item needs at least one register; the value string is passed on as given.
        int register = item.getRegisters().get(0).getAddress();
        SendWriteBusinessField field = new SendWriteBusinessField(FUNCTION_CODE, register, register, value);
        return new SendInstruction(deviceSN, field);
    }

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction instruction) {
            if (getViewCallback() == null)
                return;
            // The reply's content is not inspected; any successful reply just closes the dialog of
            // the stored item's type.
            int type = currentItem.getValueInfo().getInteractionType();
            switch (type) {
                case 1:
                    ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                    break;
                case 2:
                    ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                    break;
                case 3:
                    ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                    break;
                case 4:
                    ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                    break;
            }
        }

        @Override
        public void getReplyError(String errorInfo) {
            // Same view null check as the success branch.
            if (getViewCallback() == null)
                return;
            int type = currentItem.getValueInfo().getInteractionType();
            switch (type) {
                case 1:
                    ((IParamsViewCallback) getViewCallback()).onInputDialogError(errorInfo);
                    break;
                case 2:
                    ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(errorInfo);
                    break;
                case 3:
                    ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(errorInfo);
                    break;
                // Only the time dialog is closed before the error is shown; for types 1 to 3 the
                // dialog stays open to show the error.
                case 4:
                    ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                    ((IParamsViewCallback) getViewCallback()).onTimeDialogError(errorInfo);
                    break;
            }
        }
    };
}
