/*
 * Writes one edited item value to the device and moves the matching dialog through its states.
 * showDialog opens the dialog for an item's interaction type. setValue records the item, puts that
 * dialog into loading and sends a write with function code "10" over the item's register range.
 * The reply callbacks then dismiss the dialog or report the error on it. Interaction types 1 to 4
 * map to input, uniterming, multiple choice and time, and any other type touches no dialog.
 * currentItem carries the item from setValue to the reply callbacks, which read its interaction
 * type.
 */
package com.draradex.local.invt8404.presenter.parameters;

import android.content.Context;

import com.draradex.local.invt8404.instruction.reply.ReplyInstruction;
import com.draradex.local.invt8404.instruction.send.SendInstruction;
import com.draradex.local.invt8404.instruction.send.business.SendWriteBusinessField;
import com.draradex.local.invt8404.model.WriteModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;

public class ParamsWritePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {
    private static final String FUNCTION_CODE = "10";

    private String deviceSN;
    /**
     * Set by setValue and read by both reply callbacks to pick the dialog. It is also exposed
     * through getCurrentItem.
     */
    private Item currentItem;

    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
            @Override
            public void getReplySuccess(ReplyInstruction replyInstruction) {
                // Without an attached view the reply has no dialog to update, so it is dropped.
                if (getViewCallback() == null)
                    return;

                switch (currentItem.getValueInfo().getInteractionType()) {
                    case 1: {
                        ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                        break;
                    }
                    case 2: {
                        ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                        break;
                    }
                    case 3: {
                        ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                        break;
                    }
                    case 4: {
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        break;
                    }
                }
            }

            @Override
            public void getReplyError(String error) {
                // As on success, a missing view means the error is not shown anywhere.
                if (getViewCallback() == null)
                    return;
                switch (currentItem.getValueInfo().getInteractionType()) {
                    case 1: {
                        ((IParamsViewCallback) getViewCallback()).onInputDialogError(error);
                        break;
                    }
                    case 2: {
                        ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(error);
                        break;
                    }
                    case 3: {
                        ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(error);
                        break;
                    }
                    // For a time dialog the error path dismisses the dialog before reporting the
                    // error. The other three types only report the error.
                    case 4: {
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        ((IParamsViewCallback) getViewCallback()).onTimeDialogError(error);
                        break;
                    }
                }
            }
        };

    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new WriteModel(context, modelCallback));
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    /**
     * Opening a dialog sends nothing. The write starts only when the dialog's value comes back
     * through setValue.
     */
    public void showDialog(Item item) {
        switch (item.getValueInfo().getInteractionType()) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).showInputDialog(item);
                break;
            }
            case 2: {
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(item);
                break;
            }
            case 3: {
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(item);
                break;
            }
            case 4: {
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(item);
                break;
            }
        }
    }

    public void setValue(String value, Item item) {
        if (getViewCallback() == null)
            return;
        // The item is stored before the request so that the reply callbacks update the dialog of
        // this item's type.
        currentItem = item;
        switch (currentItem.getValueInfo().getInteractionType()) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            }
            case 2: {
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            }
            case 3: {
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
            }
            case 4: {
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
            }
        }
        // The request is sent after the loading state is shown, whatever the interaction type.
        request(getSendInstruction(value, item));
    }

    private SendInstruction getSendInstruction(String value, Item item) {
        // The item's registers are written from its first to its last address, so the register
        // count agrees with the value's length (six registers for a date and time).
        int address = item.getRegisters().get(0).getAddress();
        int endAddress = item.getRegisters().get(item.getRegisters().size() - 1).getAddress();
        // The value is passed through as given, together with the first and last register
        // addresses of the item.
        SendWriteBusinessField businessField = new SendWriteBusinessField(FUNCTION_CODE, address, endAddress, value);
        return new SendInstruction(deviceSN, businessField);
    }
}
