/*
 * Presents the parameter screen: catalogs, their items, reading item values and writing new
 * values. attachView creates the model and wires it to the private model callback, so it must run
 * before any call that uses the model. Requests go out through the model, and results come back
 * through the callback, which drops them if the view has detached. While values are loading,
 * category switching and refresh stay disabled until the model reports that all items are
 * complete. A write closes every dialog and shows a loading state, which the success or failure
 * callback then clears.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.constant.InteractionConsts;
import com.draradex.localmode.deye_5406_ble.contract.IParamsContract;
import com.draradex.localmode.deye_5406_ble.model.ParamsModel;

import java.util.List;

public final class ParamsPresenter extends BasePres<IParamsContract.IViewCallback> {

    /**
     * Receives every model result, and each method returns early when no view is attached so late
     * results are dropped.
     */
    private final IParamsContract.IModelCallback mModelCallback = new IParamsContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> catalogEntities) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onCatalogList(catalogEntities);
        }

        @Override
        public void getItemList(List<BaseItemEntity> listEntities) {
            if (!isAttach()) {
                return;
            }
            // Clears the loading state that getItemList set before asking the model.
            getViewCallback().onListLoading(false);
            getViewCallback().onItemList(listEntities);
        }

        @Override
        public void getItemValue(BaseItemEntity itemEntity) {
            if (!isAttach()) {
                return;
            }
            // Each item leaves the loading state as its own value arrives, so the list fills in
            // one item at a time.
            itemEntity.setLoading(false);
            getViewCallback().onRefreshItem(itemEntity);
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }
            // Undoes the disabling done in getItemListValues once every requested item has
            // reported.
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
        }

        @Override
        public void writeSuccess() {
            if (!isAttach()) {
                return;
            }
            getViewCallback().onWriteLoading(false, null);
            getViewCallback().onWriteSuccess();
        }

        @Override
        public void writeFailed(String error) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onWriteLoading(false, null);
            String tips = getContext().getString(R.string.local_deye_5406_write_error);
            // An empty error shows the generic failure text without a code.
            if (TextUtils.isEmpty(error)) {
                getViewCallback().onWriteFailed(tips);
                return;
            }

            // An error starting with "01" is cut to its first four characters, for example
            // "0106ABCD" shows as "(0106)", while any other error such as "E5" is appended whole
            // as "(E5)".
            if (error.startsWith("01")) {
                tips += "(" + error.substring(0, 4) + ")";
            } else {
                tips += "(" + error + ")";
            }

            getViewCallback().onWriteFailed(tips);
        }
    };
    private ParamsModel mParamsModel;

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IParamsContract.IViewCallback iViewCallback) {
        super.attachView(iViewCallback);
        // A new model is created on every attach and is bound to this presenter's callback.
        mParamsModel = new ParamsModel(getContext(), mModelCallback);
    }


    /**
     * 获取资源
     */
    public void getCatalogs() {
        mParamsModel.getResource();
    }

    public void getItemList(CatalogEntity catalogEntity) {
        if (!isAttach()) {
            return;
        }
        // Shows list loading until the model's getItemList callback hides it.
        getViewCallback().onListLoading(true);
        mParamsModel.getItemList(catalogEntity);
    }


    public void getItemListValues(CatalogEntity catalogEntity, List<BaseItemEntity> items) {
        // A null catalog, or a null or empty item list, does nothing, so the category controls are
        // never left disabled without a load to re-enable them.
        if (!isAttach() || catalogEntity == null || items == null || items.size() == 0) {
            return;
        }
        // Switching category and refreshing stay off until allItemsComplete turns them back on.
        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);
        //清空值
        for (BaseItemEntity item : items) {
            item.setLoading(true);
            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }
        getViewCallback().onItemListLoading(items);
        mParamsModel.getItemListValues(catalogEntity, items);
    }

    /**
     * 显示弹窗
     *
     * @param itemEntity 显示弹窗输入对应的操作
     */
    public void showDialog(BaseItemEntity itemEntity) {
        if (!isAttach()) {
            return;
        }

        // Editable kinds open an input dialog, a single-choice dialog or a time picker; read-only
        // kinds, all multiple-choice kinds and unknown values open nothing.
        int interaction = itemEntity.getInteraction();
        switch (interaction) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                getViewCallback().onInputDialog(true, itemEntity);
                break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                getViewCallback().onSingleChoiceDialog(true, itemEntity);
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_WRITE:
                getViewCallback().onTimePicker(true, itemEntity);
                break;
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
            case InteractionConsts.TIME_ONLY_READ:
            default:
                break;


        }
    }

    /**
     * 写入操作
     *
     * @param itemEntity 写入项
     * @param newValue   新值
     */
    public void write(BaseItemEntity itemEntity, String newValue) {
        if (!isAttach()) {
            return;
        }
        // All three dialog types are hidden, whichever one was open, before the write starts.
        getViewCallback().onInputDialog(false, itemEntity);
        getViewCallback().onSingleChoiceDialog(false, itemEntity);
        getViewCallback().onTimePicker(false, itemEntity);
        // The write loading state stays on until writeSuccess or writeFailed clears it.
        getViewCallback().onWriteLoading(true, itemEntity);
        mParamsModel.write(itemEntity, newValue);
    }
}
