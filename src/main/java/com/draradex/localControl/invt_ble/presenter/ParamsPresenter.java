/*
 * Mediates the parameter screen. It builds its ParamsModel on attach, forwards catalog, item-list,
 * value-read and write requests to it, and relays the model's results back to the view through
 * mModelCallback. Reading all values in a catalog first blanks every register, marks the items as
 * loading and locks tab switching through a static flag that allItemsComplete releases. A write
 * closes the input, choice and time dialogs and shows a loading state until writeSuccess or
 * writeFailed arrives.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.constant.InteractionConsts;
import com.draradex.localControl.invt_ble.contract.IParamsContract;
import com.draradex.localControl.invt_ble.model.ParamsModel;

import java.util.List;

public final class ParamsPresenter extends BasePres<IParamsContract.IViewCallback> {

    /**
     * Static, so it is shared by every ParamsPresenter instance. It is false from
     * getItemListValues until the model reports allItemsComplete.
     */
    private static boolean sTabChangeable = true;
    private ParamsModel mParamsModel;

    public static boolean isTabChangeable() {
        return sTabChangeable;
    }

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IParamsContract.IViewCallback callback) {
        super.attachView(callback);
        // The model is created here rather than in the constructor, so getCatalogs, getItemList
        // and write depend on attachView having run first. Each attach builds a fresh model bound
        // to the same callback.
        mParamsModel = new ParamsModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mParamsModel.getResource();
    }

    public void getItemList(CatalogEntity catalogEntity) {
        mParamsModel.getItemList(catalogEntity);
    }

    //读取所有项目的数值
    public void getItemListValues(CatalogEntity catalogEntity) {

        if (!isAttach()) {
            return;
        }

        // Tab switching and refresh are disabled before the request so another bulk read cannot
        // start while values are still streaming in.
        sTabChangeable = false;
        getViewCallback().onRefreshable(false);

        for (BaseItemEntity item : catalogEntity.getItems()) {
            item.setLoading(true);
            //清除已有的值显示
            for (RegisterEntity register : item.getRegisters()) {
                // Blanking the values keeps stale numbers off screen while each item reloads;
                // getItemValue later clears the loading flag one item at a time.
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(catalogEntity.getItems());

        mParamsModel.getItemListValues(catalogEntity);
    }

    //触发对话框
    public void showDialog(BaseItemEntity item) {
        if (!isAttach()) {
            return;
        }

        // Interaction types not listed in this switch open no dialog.
        switch (item.getInteraction()) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_WRITE: {//文本输入对话框
                getViewCallback().onInputDialog(true, item);
            }
            break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE: {//列表选择对话框
                getViewCallback().onSingleChoiceDialog(true, item);
            }
            break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_WRITE: {//日历选择对话框
                getViewCallback().onTimePicker(true, item);
            }
            break;
        }
    }

    //写入单个项目的数值
    public void write(BaseItemEntity item, String text) {
        if (!isAttach()) {
            return;
        }

        // All three dialogs are dismissed, whichever one was open, before the loading state is
        // shown.
        getViewCallback().onInputDialog(false, item);
        getViewCallback().onSingleChoiceDialog(false, item);
        getViewCallback().onTimePicker(false, item);
        getViewCallback().onWriteLoading(true, item);
        mParamsModel.write(item, text);
    }


    /**
     * Model results arrive after the requests that caused them, so every method checks isAttach
     * before touching the view.
     */
    private final IParamsContract.IModelCallback mModelCallback = new IParamsContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> bodyItems) {
            if (isAttach()) {
                getViewCallback().onCatalogList(bodyItems);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> itemList) {
            if (isAttach()) {
                getViewCallback().onItemList(itemList);
            }
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (isAttach()) {
                item.setLoading(false);
                getViewCallback().onRefreshItem(item);
            }
        }

        @Override
        public void allItemsComplete() {
            // Reset before the attach check so the tabs unlock even if the view detached during
            // the read.
            sTabChangeable = true;
            if (isAttach()) {
                getViewCallback().onRefreshable(true);
            }
        }

        @Override
        public void writeSuccess() {
            if (isAttach()) {
                getViewCallback().onWriteLoading(false, null);
                getViewCallback().onWriteSuccess();
            }
        }

        @Override
        public void writeFailed(String code) {
            if (isAttach()) {
                getViewCallback().onWriteLoading(false, null);
                String errorInfo = getContext().getString(R.string.local_invt_ble_write_error);
                //返回错误码
                String exceptionCode = code;
                // Codes starting with 01 keep only their first four characters. For example,
                // 01A3FF becomes the error text followed by (01A3), while 02 is shown as the error
                // text followed by (02).
                if (exceptionCode.startsWith("01")) {
                    exceptionCode = errorInfo + "(" + exceptionCode.substring(0, 4) + ")";
                } else {
                    exceptionCode = errorInfo + "(" + exceptionCode + ")";
                }
                getViewCallback().onWriteFailed(exceptionCode);
            }
        }
    };
}
