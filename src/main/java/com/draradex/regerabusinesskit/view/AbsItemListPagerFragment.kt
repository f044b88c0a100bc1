/*
 * Shows one tab's list of extension items and turns the view model's LiveData events into dialogs,
 * whose confirmed values go back to the view model with the tab's category. onCreateView inflates
 * the binding and calls the subclass's initViewModel, which must assign viewModel before
 * onViewCreated builds the adapter and registers the observers, since both read it. Each onResume
 * requests the item list, unless the category has passwords. A new list is shown at once and then
 * its values are fetched, which replace the list again. A write-success dialog fetches the values
 * again when it is dismissed.
 */
package com.draradex.regerabusinesskit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitFragmentItemListPagerBinding
import com.draradex.regerabusinesskit.view.adapter.ItemListAdapter
import com.draradex.regerabusinesskit.view.adapter.MenuListAdapter
import com.draradex.regerabusinesskit.view.widget.DateTimePickView
import com.draradex.regerabusinesskit.view.widget.InputNumDialog
import com.draradex.regerabusinesskit.view.widget.InputTxtDialog
import com.draradex.regerabusinesskit.view.widget.LoadingDialog
import com.draradex.regerabusinesskit.view.widget.MultipleChoiceDialog
import com.draradex.regerabusinesskit.view.widget.SingleChoiceDialog
import com.draradex.regerabusinesskit.view.widget.SliderDialog
import com.draradex.regerabusinesskit.view.widget.TimeQuantumPicker
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import java.util.Date

/**
 * desc   : 扩展功能列表fragment抽象类
 */
abstract class AbsItemListPagerFragment<VM : ItemListViewModel>(tabCategory: TabCategory?) :
    Fragment() {
    /**
     * A page the fragment manager re-creates is built without one; AbsItemListActivity gives it
     * its category again before the view is created.
     */
    internal lateinit var category: TabCategory

    init {
        // With a null argument category stays unassigned, and any read of it (getItemList in
        // onResume, any write callback) throws UninitializedPropertyAccessException until it is
        // set.
        tabCategory?.let { category = it }
    }

    lateinit var bindingView: RegerakitFragmentItemListPagerBinding
    lateinit var viewModel: VM
    /**
     * Only the most recent loading dialog is kept, so a hideLoading event dismisses that one.
     */
    private var mLoadingDialog: LoadingDialog? = null
    lateinit var menuListAdapter: MenuListAdapter
    /**
     * The switch toggle writes directly. The execute button first asks for confirmation through
     * SliderDialog. A row tap leaves it to the view model to emit whichever dialog event suits the
     * item.
     */
    private val mOnItemListAdapterListener = object : ItemListAdapter.OnItemListAdapterListener {

        override fun onSwitchClick(item: ExtensionItem, on: Boolean) {
            viewModel.setOnOffValue(category, item, on)
        }

        override fun onExecuteClick(item: ExtensionItem) {
            showSliderDialog(item)
        }

        override fun onItemClick(view: View, position: Int, selectItem: ExtensionItem) {
            viewModel.showInteractionDialog(selectItem)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView = DataBindingUtil.inflate(
            inflater, R.layout.regerakit_fragment_item_list_pager, container, false
        )
        //初始化viewModel
        initViewModel()
        return bindingView.root
    }

    /**
     * Must assign viewModel. It runs inside onCreateView, before any observer or adapter callback
     * reads it.
     */
    protected abstract fun initViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化控件
        initWidget()
        //数据监听
        observeLiveData()
    }

    /**
     * Overrides must still set menuListAdapter, because the list observers call setDataList on it.
     */
    protected open fun initWidget() {
        //初始化列表
        bindingView.lvItemList.layoutManager = LinearLayoutManager(context)
        menuListAdapter = MenuListAdapter(mOnItemListAdapterListener)
        bindingView.lvItemList.adapter = menuListAdapter
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again on the next onViewCreated. Subclasses can override this to add their own
     * observers.
     */
    open fun observeLiveData() {
        //加载进度弹窗显示
        observeLoadingDialogShow()
        //加载进度弹窗隐藏
        observeLoadingDialogHiden()
        //最新列表数据监听
        observeItemList()
        //列表值数据监听
        observeItemListValue()
        //数字输入对话框监听
        observeInputNumDialog()
        //文本输入对话框监听
        observeTxtNumDialog()
        //单选对话框监听
        observeSingleChoiceDialog()
        //多选对话框监听
        observeMultipleChoiceDialog()
        //日期选择框监听
        observeDateTimeDialog()
        //时间段对话框监听
        observeTimeQuantumPicker()
        //写入监听
        observeWriteSuccessDialog()
    }

    //加载进度弹窗显示
    private fun observeLoadingDialogShow() {
        viewModel.showLoading.observe(viewLifecycleOwner) {
            // The event value is a string resource id, resolved with getString for the dialog
            // text.
            mLoadingDialog = LoadingDialog(requireActivity(), getString(it))
            mLoadingDialog?.show()
        }
    }

    //加载进度弹窗隐藏
    private fun observeLoadingDialogHiden() {
        viewModel.hideLoading.observe(viewLifecycleOwner) {
            mLoadingDialog?.dismiss()
        }
    }

    //最新列表数据监听
    private fun observeItemList() {
        // The list is shown first without values. getItemListValue then leads to
        // itemListValueLiveData, whose result replaces the adapter data again.
        viewModel.itemListLiveData.observe(viewLifecycleOwner) {
            //设置列表
            menuListAdapter.setDataList(it)
            //获取列表值
            viewModel.getItemListValue(category)
        }
    }

    //列表值数据监听
    private fun observeItemListValue() {
        viewModel.itemListValueLiveData.observe(viewLifecycleOwner) {
            menuListAdapter.setDataList(it)
        }
    }

    //数字输入对话框监听
    private fun observeInputNumDialog() {
        // The emitted ExtensionItem, it, is captured by the listener, so the confirmed text is
        // written to that item. Cancel does nothing.
        viewModel.inputNumDialog.observe(viewLifecycleOwner) {
            InputNumDialog(
                requireActivity(), it,
                object : InputNumDialog.InputDialogListener {

                    override fun onConfirm(inputValue: String) {
                        //根据输入的值，设置对应的值
                        viewModel.setInputNumValue(category, it, inputValue)
                    }

                    override fun onCancel() {
                    }
                }).show()
        }
    }

    /**
     * Unlike the other dialog observers, this one is open and uses the named listener class below
     * rather than an anonymous object.
     */
    open fun observeTxtNumDialog() {
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) {
            InputTxtDialog(
                requireActivity(), it,
                AbsItemListPagerFragmentObserveTxtNumDialogClosure1x1(this, it)
            ).show()
        }
    }

    //单选对话框监听
    private fun observeSingleChoiceDialog() {
        viewModel.singleChoiceDialog.observe(viewLifecycleOwner) {
            // The chosen option is written to the item that raised the event. Cancelling writes
            // nothing.
            SingleChoiceDialog(
                requireActivity(), it,
                object : SingleChoiceDialog.SingleChoiceDialogListener {

                    override fun onConfirm(selectOption: ExtensionItemOption) {
                        //根据输入的值，设置对应的值
                        viewModel.setSingleChoiceValue(category, it, selectOption)
                    }

                    override fun onCancel() {
                    }
                }).show()
        }
    }

    //多选对话框监听
    private fun observeMultipleChoiceDialog() {
        viewModel.multipleChoiceDialog.observe(viewLifecycleOwner) {
            // All confirmed options are passed together as one list for the item.
            MultipleChoiceDialog(
                requireActivity(), it,
                object : MultipleChoiceDialog.MultipleChoiceDialogListener {
                    override fun onConfirm(selectOptions: ArrayList<ExtensionItemOption>) {
                        //根据输入的值，设置对应的值
                        viewModel.setMultipleChoiceValue(category, it, selectOptions)
                    }

                    override fun onCancel() {
                    }
                }).show()
        }
    }

    //时间日期弹窗监听
    private fun observeDateTimeDialog() {
        viewModel.dateTimeDialog.observe(viewLifecycleOwner) {
            // The picker is built by createView and then shown. Only a confirmed date reaches the
            // view model.
            DateTimePickView(requireActivity(), it,
                object : DateTimePickView.OnDateTimePickerListener {
                    override fun onConfirm(date: Date) {
                        //设置时间日期的值
                        viewModel.setDateTimeValue(category, it, date)
                    }
                }).createView().show()
        }
    }

    //时间段对话框监听
    private fun observeTimeQuantumPicker() {
        viewModel.timeQuantumPicker.observe(viewLifecycleOwner) {
            // The start and end times from the picker are passed as a pair to setTimeQuantumValue.
            TimeQuantumPicker(requireActivity(), it,
                object : TimeQuantumPicker.OnPickerListener {
                    override fun onConfirm(startTime: Date, endTime: Date) {
                        //设置时间段的值
                        viewModel.setTimeQuantumValue(category, it, startTime, endTime)
                    }
                }).createView().show()
        }
    }


    /**
     * Only confirmation calls setExecuteValue. Cancelling leaves the item untouched.
     */
    private fun showSliderDialog(item: ExtensionItem) {
        SliderDialog(requireActivity(),
            item,
            object : SliderDialog.SeekBarDialogListener {
                override fun onConfirm() {
                    viewModel.setExecuteValue(category, item)
                }

                override fun onCancel() {
                }
            }).show()
    }

    //写入监听
    private fun observeWriteSuccessDialog() {
        viewModel.writeSuccessLiveData.observe(viewLifecycleOwner) {
            WriteSuccessDialog(requireActivity(), it)
                .apply {
                    // The values are fetched again on dismissal, whatever closed the dialog, so
                    // the list reflects the write.
                    setOnDismissListener {
                        //获取列表值
                        viewModel.getItemListValue(category)
                    }
                }
                .show()
        }
    }

    /**
     * Runs on every resume, so coming back to this page loads the list again.
     */
    override fun onResume() {
        super.onResume()
        //显示的时候需要获取配置列表
        getItemList()
    }

    fun getItemList() {
        // Reads category, so it must already be assigned. With a non-empty passwords the list is
        // not requested from here.
        if (category.passwords.isEmpty()) {
            viewModel.getItemList(category)
        }
    }

    /**
     * Holds the fragment for as long as the dialog keeps its listener. It reads fragment.viewModel
     * and fragment.category only when onConfirm runs, not when the dialog opens.
     */
    class AbsItemListPagerFragmentObserveTxtNumDialogClosure1x1(private val fragment: AbsItemListPagerFragment<*>, private val item: ExtensionItem) : InputTxtDialog.InputDialogListener {
        override fun onConfirm(inputValue: String) {
            fragment.viewModel.setInputTextValue(fragment.category, item, inputValue)
        }

        override fun onCancel() {}
    }
}
