/*
 * Connects the real-time screen to RealTimeModel with the same flow as the parameter presenter,
 * but without dialogs or writes. attachView creates the model. refreshItemValue disables refresh,
 * posts TabChangeEvent(false), marks items loading and blanks their register values before asking
 * the model to read. The model callback passes categories and items to the view and clears each
 * item's loading flag as its value arrives. On allComplete it enables refresh again and posts
 * TabChangeEvent(true), in each case only while a view is attached.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.event.TabChangeEvent
import com.draradex.localmode.daqin_b50d.model.RealTimeModel
import org.greenrobot.eventbus.EventBus

class RealTimePresenter(context: Context) :
    AbsBasePresenter<RealTimeModel, IBaseContract.IViewCallback>(context) {

    override fun attachView(viewCallback: IBaseContract.IViewCallback) {
        super.attachView(viewCallback)
        // A new model replaces any earlier one on every attach. Before the first attach, the
        // refresh calls do nothing.
        model = RealTimeModel(context, mModelCallback)
    }

    fun refreshCategories() {
        model?.refreshCategories();
    }

    fun refreshItems(category: Category) {
        model?.refreshItems(category);
    }

    fun refreshItemValue(category: Category, items: List<Item>) {
        // Without an attached view nothing is locked or cleared, so no later allComplete is needed
        // to undo it.
        if (!isAttachView()) {
            return;
        }
        viewCallback?.onRefreshEnable(false);
        EventBus.getDefault().post(TabChangeEvent(false));
        for (item in items) {
            item.isLoading = true;
            for (register in item.registers) {
                register.value = "";
            }
        }
        model?.refreshItemValue(category, items);
    }

    private val mModelCallback = object : IBaseContract.IModelCallback {
        override fun getCategories(categories: List<Category>) {
            if (isAttachView()) {
                viewCallback?.setCategoryList(categories);
            }
        }

        override fun getOverCategories(categories: List<Category>) {
            if (isAttachView()) {
                viewCallback?.setOverCategoryList(categories);
            }
        }

        override fun getItems(items: List<Item>) {
            if (isAttachView()) {
                viewCallback?.setItemList(items);
            }
        }

        override fun getOverItems(items: List<Item>) {
            if (isAttachView()) {
                viewCallback?.setOverItemList(items);
            }
        }

        override fun getItemValue(item: Item) {
            if (isAttachView()) {
                item.isLoading = false;
                viewCallback?.refreshItem(item);
            }
        }

        override fun allComplete() {
            if (isAttachView()) {
                viewCallback?.onRefreshEnable(true);
                EventBus.getDefault().post(TabChangeEvent(true))
            }
        }
    }
}
