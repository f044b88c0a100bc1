/*
 * Sends a hex string typed by the user to the device as a modbus field inside a SendInstruction,
 * and reports the reply to an attached IDebuggingView. send calls prepare and then sendOrder from
 * BasePresenter. The model callback registered in the constructor later calls complete, then
 * either success with the reply's modbus field as text or error with null. send and both callbacks
 * return early while no view is attached.
 */
package com.draradex.localmode.daqin_b50d.presenter;

import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField;
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyInstruction;
import com.draradex.localmode.daqin_b50d.instruction.send.SendInstruction;
import com.draradex.localmode.daqin_b50d.model.DebuggingModel;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

/**
 * Describe：调试业务并关联调试model的业（View执行）
 */

public final class DebuggingPresenter extends BasePresenter<SendInstruction, ReplyInstruction,
        IDebuggingView> {
    /**
     * The reply may arrive after the view has been detached, so each method checks for a view
     * first.
     */
    private IBaseModel<ReplyInstruction> modelCallback = new IBaseModel<ReplyInstruction>() {
        @Override
        public void getReplyOrderSuccess(ReplyInstruction replyInstruction) {
            if (getViewCallback() == null) {
                return;
            }

            // complete runs before success or error on both paths, so the view hears the request
            // has ended whichever way it went.
            getViewCallback().complete();

            BaseModbusField modbus = replyInstruction.getDataField().getModbusField();
            getViewCallback().success(modbus.toString());
        }

        @Override
        public void getReplyOrderError(String message) {
            if (getViewCallback() == null) {
                return;
            }
            getViewCallback().complete();
            getViewCallback().error(null);
        }
    };

    /**
     * Field initializers run before the constructor body, so modelCallback is already set when
     * setModel receives it.
     */
    public DebuggingPresenter() {
        setModel(new DebuggingModel(), modelCallback);
    }

    public void send(String originalHex) {
        if (getViewCallback() == null) {
            return;
        }

        //为奇数时，在最后补0
        if (originalHex.length() % 2 > 0) {
            // Pads at the end so the field holds whole bytes, e.g. "ABC" becomes "ABC0".
            originalHex += "0";
        }

        getViewCallback().prepare();

        BaseModbusField modbus = new BaseModbusField();
        modbus.setField(originalHex);
        // The target serial number is read from the Device singleton at send time.
        sendOrder(new SendInstruction(Device.getInstance().getDeviceSN(), modbus));
    }
}
