/*
 * Connects a parameter screen to ParamsModel. Requests from the view go to the model, and the
 * model answers through mModelCallback, which passes results on to the view only while one is
 * attached. attachView must run before any request, because it creates the model that getCatalogs,
 * getItemList, getItemListValues and write all use. Reading values disables category change and
 * refresh until allItemsComplete turns them back on. A write closes any open editor and shows a
 * write spinner until writeSuccess or writeFailed ends it.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.constant.InteractionConsts;
import com.draradex.localmode.deye_5406_wifi.contract.IParamsContract;
import com.draradex.localmode.deye_5406_wifi.model.ParamsModel;

import java.util.List;

public final class ParamsPresenter extends BasePres<IParamsContract.IViewCallback> {

    private ParamsModel mParamsModel;

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IParamsContract.IViewCallback iViewCallback) {
        super.attachView(iViewCallback);

        // Each attach builds a fresh model bound to mModelCallback, replacing any earlier one, so
        // answers from the new model reach the newly attached view.
        mParamsModel = new ParamsModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mParamsModel.getResource();
    }

    public void getItemList(CatalogEntity entity) {
        if (!isAttach()) {
            return;
        }
        // The list spinner shown here is hidden again in the callback's getItemList.
        getViewCallback().onListLoading(true);
        mParamsModel.getItemList(entity);
    }

    public void getItemListValues(CatalogEntity catalog, List<BaseItemEntity> items) {
        if (!isAttach()) {
            return;
        }

        // A null catalog, a null list or an empty list returns before the view is locked, so no
        // spinner or lock is left waiting for allItemsComplete.
        if (catalog == null || items == null || items.size() == 0) {
            return;
        }

        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);

        // Every item is marked loading and its register values are blanked so old readings do not
        // show while new ones arrive; getItemValue clears the flag one item at a time.
        for (BaseItemEntity item : items) {
            item.setLoading(true);

            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(items);
        mParamsModel.getItemListValues(catalog, items);
    }


    public void showDialog(BaseItemEntity entity) {
        if (!isAttach()) {
            return;
        }
        // Interaction type decides which editor is shown
        switch (entity.getInteraction()) {
            // An interaction value outside these six cases shows no editor at all.
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_WRITE:

                getViewCallback().onInputDialog(true, entity);
                break;
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
            case InteractionConsts.SINGLE_CHOICE:
                getViewCallback().onSingleChoiceDialog(true, entity);
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_WRITE:
                getViewCallback().onTimePicker(true, entity);
                break;
        }
    }

    public void write(BaseItemEntity entity, String value) {
        if (!isAttach()) {
            return;
        }
        // All three editors are hidden because the value may have come from any of them.
        getViewCallback().onInputDialog(false, entity);
        getViewCallback().onSingleChoiceDialog(false, entity);
        getViewCallback().onTimePicker(false, entity);

        getViewCallback().onWriteLoading(true, entity);
        mParamsModel.write(entity, value);
    }

    private final IParamsContract.IModelCallback mModelCallback = new IParamsContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> list) {
            if (isAttach()) {
                getViewCallback().onCatalogList(list);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> list) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onListLoading(false);
            getViewCallback().onItemList(list);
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
            if (isAttach()) {
                getViewCallback().setChangeCategoryEnable(true);
                getViewCallback().onRefreshable(true);
            }
        }

        @Override
        public void writeSuccess() {
            if (isAttach()) {
                // No entity is passed here, so the view has to end whichever write spinner is
                // showing.
                getViewCallback().onWriteLoading(false, null);
                getViewCallback().onWriteSuccess();
            }
        }

        @Override
        public void writeFailed(String msg) {
            if (isAttach()) {
                // A null or empty message returns before the spinner is ended or any error is
                // shown.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                getViewCallback().onWriteLoading(false, null);
                String error = getContext().getString(R.string.local_deye_5406_write_error);
                // A message beginning "01" is cut to its first four characters, so "0183AB" is
                // shown as the error text followed by "(0183)"; any other message is appended
                // whole.
                if (msg.startsWith("01")) {
                    getViewCallback().onWriteFailed(error + "(" + msg.substring(0, 4) + ")");
                } else {
                    getViewCallback().onWriteFailed(error + "(" + msg + ")");
                }
            }
        }
    };
}
