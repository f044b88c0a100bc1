/*
 * Connects a parameter screen to ParamsModel, turning view requests into model calls and model
 * results into view callbacks. attachView must run first, since it creates the model; before that,
 * every model call does nothing because of the null-safe call. A value refresh locks the screen by
 * disabling refresh and posting TabChangeEvent(false), and the model callback unlocks it in
 * allComplete. Dialog and write handling act only when the attached view also implements
 * IParamsContract.IViewCallback, and model results are dropped once the view is detached.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.constant.InteractionConsts
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.contract.IParamsContract
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkWeek
import com.draradex.localmode.daqin_b50d.event.TabChangeEvent
import com.draradex.localmode.daqin_b50d.model.ParamsModel
import org.greenrobot.eventbus.EventBus

class ParamsPresenter(context: Context) :
    AbsBasePresenter<ParamsModel, IBaseContract.IViewCallback>(context) {

    override fun attachView(viewCallback: IBaseContract.IViewCallback) {
        super.attachView(viewCallback)
        // Each attach builds a new model bound to mModelCallback, replacing any earlier one.
        model = ParamsModel(context, mModelCallback)
    }

    fun refreshCategories() {
        model?.refreshCategories();
    }

    fun refreshItems(category: Category) {
        model?.refreshItems(category);
    }

    fun refreshItemValue(category: Category, items: List<Item>) {
        if (!isAttachView()) {
            return;
        }
        EventBus.getDefault().post(TabChangeEvent(false));

        viewCallback?.onRefreshEnable(false);
        // Marks every item as loading and blanks its register values, so old readings are not
        // shown while the model reads again. getItemValue clears the flag for each item.
        for (item in items) {
            item.isLoading = true;
            for (register in item.registers) {
                register.value = "";
            }
        }
        model?.refreshItemValue(category, items);
    }

    fun showDialog(item: Item) {
        if (!isAttachView()) {
            return;
        }
        if (viewCallback is IParamsContract.IViewCallback) {
            val askAnswerCallback = viewCallback as IParamsContract.IViewCallback?
            //BatteryWorkWeek
            if (BatteryWorkWeek.zhNames.contains(item.itemTitle_zh)) {
                askAnswerCallback?.onBatteryWeekPicker(true, item)
                return;
            }
            //根据不同的项目，显示不同的dialog
            when (item.interaction) {
                InteractionConsts.NORMAL, InteractionConsts.NORMAL_ONLY_WRITE -> {
                    askAnswerCallback?.onInputDialog(true, item);
                }
                InteractionConsts.SINGLE_CHOICE, InteractionConsts.SINGLE_CHOICE_ONLY_WRITE -> {
                    askAnswerCallback?.onSingleChoiceDialog(true, item);
                }
                InteractionConsts.TIME, InteractionConsts.TIME_ONLY_WRITE -> {
                    askAnswerCallback?.onTimePicker(true, item)
                }
            }
        }
    }

    fun setValue(item: Item, hexValue: String) {
        if (!isAttachView()) {
            return;
        }
        if (viewCallback is IParamsContract.IViewCallback) {
            // All four dialogs are closed, whichever one was open, and the write spinner is shown
            // before the model is asked to write.
            val askAnswerCallback = viewCallback as IParamsContract.IViewCallback?
            askAnswerCallback?.onInputDialog(false, item)
            askAnswerCallback?.onSingleChoiceDialog(false, item)
            askAnswerCallback?.onTimePicker(false, item)
            askAnswerCallback?.onBatteryWeekPicker(false, item)
            askAnswerCallback?.onWriteLoading(true, item)
            model?.setValue(item, hexValue);
        }
    }

    /**
     * Every callback checks isAttachView first, so results that arrive after detachView are
     * ignored.
     */
    private val mModelCallback = object : IParamsContract.IModelCallback {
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

        // Ends the lock started in refreshItemValue by enabling refresh again and posting
        // TabChangeEvent(true).
        override fun allComplete() {
            if (isAttachView()) {
                EventBus.getDefault().post(TabChangeEvent(true));
                viewCallback?.onRefreshEnable(true);
            }
        }

        override fun writeSuccess() {
            if (!isAttachView()) {
                return;
            }
            // Write results reach only a view that implements IParamsContract.IViewCallback. The
            // loading state is cleared with a null item before success is reported.
            if (viewCallback is IParamsContract.IViewCallback) {
                val askAnswerCallback = viewCallback as IParamsContract.IViewCallback?
                askAnswerCallback?.onWriteLoading(false, null)
                askAnswerCallback?.onWriteSuccess()
            }
        }

        override fun writeFailed(msg: String) {
            if (!isAttachView()) {
                return;
            }
            if (viewCallback is IParamsContract.IViewCallback) {
                val askAnswerCallback = viewCallback as IParamsContract.IViewCallback?
                askAnswerCallback?.onWriteLoading(false, null)
                var msgTxt = context.getString(R.string.local_daqin_write_error)
                //错误信息以"018"开头时，附加在提示文字后：msgTxt(msg)
                if (msg.startsWith("018")) {
                    msgTxt = "${msgTxt}(${msg})"
                }
                askAnswerCallback?.onWriteFailed(msgTxt)
            }
        }
    }
}
