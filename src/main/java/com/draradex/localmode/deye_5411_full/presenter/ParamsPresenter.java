/*
 * Drives a parameter screen: it loads catalogs and their item lists from a ParamsModel, reads
 * register values for a list, and writes a new hex value for one item. A read disables category
 * change and refresh on the view until allItemsComplete turns them back on. A write closes all
 * three editor dialogs, shows a write spinner and waits for writeSuccess or writeFailed. Each
 * model callback is ignored once the view is detached.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.constant.InteractionConsts;
import com.draradex.localmode.deye_5411_full.contract.IParamsContract;
import com.draradex.localmode.deye_5411_full.model.ParamsModel;

import java.util.List;

public final class ParamsPresenter extends BasePres<IParamsContract.IViewCallback> {

    private ParamsModel mParamsModel;

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IParamsContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        // The model is created here, so getCatalogs, which has no attach check, must not run
        // before attachView.
        mParamsModel = new ParamsModel(getContext(), mModelCallback);
    }

    private final IParamsContract.IModelCallback mModelCallback = new IParamsContract.IModelCallback() {
        @Override
        public void getItemList(List<BaseItemEntity> itemList) {
            if (!isAttach()) {
                return;
            }

            // Hides the spinner that getItemList showed, now that the list has arrived.
            getViewCallback().showLoading(false);
            getViewCallback().onItemList(itemList);
        }

        @Override
        public void getResource(List<CatalogEntity> resource) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onCatalogList(resource);
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (!isAttach()) {
                return;
            }

            item.setLoading(false);
            getViewCallback().onRefreshItem(item);
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }

            // Turns category change and refresh back on, undoing getItemListValues, once the model
            // reports every item done.
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
        }

        @Override
        public void writeSuccess() {
            if (!isAttach()) {
                return;
            }

            // Ends the write spinner that setValue started.
            getViewCallback().onWriteLoading(false, null);
            getViewCallback().onWriteSuccess();
        }

        @Override
        public void writeFailed(String msg) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onWriteLoading(false, null);

            String baseError = getContext().getString(R.string.local_deye_5411_write_error);
            String errorMessage;

            // A message starting with 01 is cut to its first four characters, so "01830000" is
            // shown as the base text followed by (0183); any other message is shown whole in
            // brackets.
            if (msg.startsWith("01")) {
                errorMessage = baseError + "(" + msg.substring(0, 4) + ")";
            } else {
                errorMessage = baseError + "(" + msg + ")";
            }

            getViewCallback().onWriteFailed(errorMessage);
        }
    };

    public void getCatalogs() {
        mParamsModel.getResource();
    }

    public void getItemList(CatalogEntity catalog) {
        if (!isAttach()) {
            return;
        }

        getViewCallback().showLoading(true);
        mParamsModel.getItemList(catalog);
    }

    public void getItemListValues(CatalogEntity catalog, List<BaseItemEntity> itemList) {
        if (!isAttach()) {
            return;
        }

        // Disables category change and refresh until allItemsComplete turns them back on.
        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);

        // Every item is marked loading and each register value is blanked, so the view shows empty
        // values rather than stale ones until the model fills them in.
        for (BaseItemEntity itemEntity : itemList) {
            itemEntity.setLoading(true);

            List<RegisterEntity> registers = itemEntity.getRegisters();

            for (RegisterEntity register : registers) {
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(itemList);
        mParamsModel.getItemListValues(catalog, itemList);
    }

    public void showDialog(BaseItemEntity item) {
        if (!isAttach()) {
            return;
        }

        int interaction = item.getInteraction();

        // Picks the editor by interaction type, with each write-only variant opening the same
        // editor as its plain type; any other type opens nothing.
        switch (interaction) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                getViewCallback().onInputDialog(true, item);
                break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                getViewCallback().onSingleChoiceDialog(true, item);
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_WRITE:
                getViewCallback().onTimePicker(true, item);
                break;
        }
    }

    public void setValue(BaseItemEntity item, String hexValue) {
        if (!isAttach()) {
            return;
        }

        // All three editors are closed whichever one was open, then the write spinner is shown for
        // this item until writeSuccess or writeFailed.
        getViewCallback().onInputDialog(false, item);
        getViewCallback().onSingleChoiceDialog(false, item);
        getViewCallback().onTimePicker(false, item);
        getViewCallback().onWriteLoading(true, item);

        mParamsModel.setValue(item, hexValue);
    }
}
