/*
 * Shows a tabbed list of parameters for an AbsItemListViewModel subclass, with one ViewPager2 page
 * per category and a dialog for editing a tapped item. After the view is created it parses
 * resource data, subscribes to the view model's LiveData, then asks for the category list. The
 * category emission builds the pager adapter and tabs, and tab selection or pull-to-refresh then
 * asks the model for the selected category's items. Item lists go into the adapter and start a
 * value read, while single-parameter updates refresh the adapter in place. A click opens a dialog
 * chosen by the parameter's interaction type, and confirming it converts the input with the
 * parameter's parsing function and passes the result to viewModel.setValue.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.TimePickerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.databinding.LocalControlFragmentItemListBinding
import com.draradex.solar.baselib.entity.LoadingEvent
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.ItemListViewPagerAdapter
import com.draradex.solar.baselib.view.adapter.OnRecyclerViewItemClickListener
import com.draradex.solar.baselib.view.widget.InputDialog
import com.draradex.solar.baselib.view.widget.LoadingDialog
import com.draradex.solar.baselib.view.widget.MultipleChoiceDialog
import com.draradex.solar.baselib.view.widget.SingleChoiceDialog
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseItemListFragment<VM : AbsItemListViewModel> : Fragment(),
    OnRecyclerViewItemClickListener {

    /**
     * Assigned in onCreateView, so subclass code must not read it before the view exists.
     */
    lateinit var viewModel: VM
        private set

    private lateinit var mBinding: LocalControlFragmentItemListBinding

    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Created only when the first category list arrives; the item-list and single-item observers
     * and onItemClick all use it, so they depend on categories having been delivered first.
     */
    private lateinit var mViewPagerAdapter: ItemListViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LocalControlFragmentItemListBinding.inflate(inflater, container, false)
        // viewModelInstance is called again on every view creation, and the binding receives the
        // model before its lifecycle owner is set.
        viewModel = viewModelInstance()
        mBinding.viewModel = viewModel
        //设置liveData所在的fragment生命周期
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the loading dialog must exist before the loading observer can show
        // it, resource data is parsed before categories are requested, and observers are attached
        // before getCategoryList so its result is received.
        initView()
        initData()
        observeLiveData()
        getCategoryList()
    }

    private fun initView() {
        mLoadingDialog = LoadingDialog(requireContext())
        mBinding.layoutRefresh.setOnRefreshListener {
            // The swipe spinner is hidden straight away, and the reload runs through getItemList
            // for the currently selected tab.
            mBinding.layoutRefresh.isRefreshing = false
            getItemList()
        }
    }

    private fun initData() = viewModel.parsingResourceData(requireContext())

    private fun observeLiveData() {
        observeRefreshEnableLiveData()
        observeCategoryListLiveData()
        observeItemListLiveData()
        observeItemLiveData()
        observeToastLiveData()
        observeLoadingLiveData()
    }

    private fun observeRefreshEnableLiveData() =
        viewModel.refreshEnableLiveData.observe(this.viewLifecycleOwner) { enable ->
            mBinding.layoutRefresh.isEnabled = enable
            // Posts LoadingEvent(true) on the default EventBus when refresh is disabled and
            // LoadingEvent(false) when it is enabled, so other subscribers can follow the same
            // state.
            EventBus.getDefault().post(LoadingEvent(!enable))
        }

    private fun observeCategoryListLiveData() =
        viewModel.classificationListLiveData.observe(this.viewLifecycleOwner) { categoryList ->
            mBinding.layoutTab
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Selecting a tab reloads its items, because getItemList reads
                    // selectedTabPosition, which already points to the new tab.
                    override fun onTabSelected(tab: TabLayout.Tab) = getItemList()

                    override fun onTabUnselected(tab: TabLayout.Tab) {}

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })
            // The adapter is replaced on every category emission, and any earlier parameter list
            // it held goes with it.
            mViewPagerAdapter = ItemListViewPagerAdapter(this)
            mViewPagerAdapter.setDataList(categoryList)
            mBinding.vpFragment.adapter = mViewPagerAdapter
            TabLayoutMediator(
                mBinding.layoutTab,
                mBinding.vpFragment
            ) { tab, position -> tab.text = categoryList[position].title.txt }
                .attach()
        }

    private fun observeItemListLiveData() =
        viewModel.parameterListLiveData.observe(this.viewLifecycleOwner) { parameterList ->
            mViewPagerAdapter.setParameterList(parameterList)
            // After the adapter shows the new list, the model is asked to read values for that
            // same list.
            this.getItemListValues(parameterList)
        }

    private fun observeItemLiveData() =
        viewModel.parameterLiveData.observe(this.viewLifecycleOwner) { parameter ->
            mViewPagerAdapter.refreshParameter(parameter)
        }

    private fun observeToastLiveData() =
        viewModel.toastLiveData.observe(this.viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

    private fun observeLoadingLiveData() =
        viewModel.loadingLiveData.observe(this.viewLifecycleOwner) { show ->
            if (show) mLoadingDialog.show() else mLoadingDialog.dismiss()
        }

    private fun getCategoryList() = viewModel.getClassificationList()

    internal fun getItemList() {
        // Does nothing while no category list has been posted; otherwise it passes the category at
        // the selected tab position to viewModel.getItemList.
        viewModel.classificationListLiveData.value
            ?.get(mBinding.layoutTab.selectedTabPosition)
            ?.run(viewModel::getItemList)
    }

    private fun getItemListValues(parameters: ArrayList<Parameter>) =
        viewModel.getItemListValues(parameters)

    override fun onItemClick(view: View, position: Int) {
        // The clicked position is looked up in the adapter's current parameter list.
        val parameter = mViewPagerAdapter.getParameterList()[position]
        // Each interaction has a plain variant and a _WRITE variant that open the same dialog; any
        // other value goes to showOtherDialog, which is empty here so that subclasses can override
        // it.
        when (parameter.interaction) {
            //输入对话框
            Interaction.NORMAL, Interaction.NORMAL_WRITE -> showInputDialog(parameter)
            //单选对话框
            Interaction.SINGLE_CHOICE, Interaction.SINGLE_CHOICE_WRITE -> showSingleChoiceDialog(
                parameter
            )
            //多选对话框
            Interaction.MULTIPLE_CHOICE, Interaction.MULTIPLE_CHOICE_WRITE -> showMultipleChoiceDialog(
                parameter
            )
            //时间对话框
            Interaction.TIME, Interaction.TIME_WRITE -> showTimeDialog(parameter)
            //其他对话框
            else -> showOtherDialog(parameter)
        }
    }

    //展示输入对话框
    open fun showInputDialog(parameter: Parameter) =
        InputDialog(requireContext(), parameter, object : InputDialog.InputDialogListener {
            // The typed text is converted by the parameter's own parsing function, using
            // allRegisters of the current classification, and the result is passed to setValue for
            // that parameter.
            override fun onConfirm(inputValue: String) =
                viewModel.setValue(parameter,
                    parameter.parsingHexByNormalFun.invoke(
                        viewModel.currentClassification.allRegisters, parameter, inputValue
                    )
                )

            override fun onCancel() {}

        }).show()

    //展示单选对话框
    open fun showSingleChoiceDialog(parameter: Parameter) =
        SingleChoiceDialog(
            requireActivity(),
            parameter,
            object : SingleChoiceDialog.SingleChoiceDialogListener {
                // Same path as the input dialog, but the chosen OptionRange is converted through
                // the single-choice parsing function.
                override fun onConfirm(selectOption: OptionRange) =
                    viewModel.setValue(parameter,
                        parameter.parsingHexBySingleChoiceFun.invoke(
                            viewModel.currentClassification.allRegisters, parameter, selectOption
                        )
                    )

                override fun onCancel() {}

            }).show()

    //展示多选对话框
    open fun showMultipleChoiceDialog(parameter: Parameter) =
        MultipleChoiceDialog(requireActivity(),
            parameter,
            object : MultipleChoiceDialog.MultipleChoiceDialogListener {
                // The whole list of selected options goes through the multiple-choice parsing
                // function in one call, so a single setValue carries all of the choices.
                override fun onConfirm(selectOptions: ArrayList<OptionRange>) =
                    viewModel.setValue(parameter,
                        parameter.parsingHexByMultipleChoiceFun.invoke(
                            viewModel.currentClassification.allRegisters, parameter, selectOptions
                        )
                    )

                override fun onCancel() {}

            }).show()

    //展示时间对话框
    open fun showTimeDialog(parameter: Parameter) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).run {
            // The picked date is only shown in a toast, formatted by the enclosing
            // SimpleDateFormat; neither the parameter nor the view model is used.
            TimePickerView.Builder(context) { date, _ ->
                date?.let {
                    Toast.makeText(requireContext(), format(it), Toast.LENGTH_SHORT).show()
                }
            }.setCancelText(
                getString(R.string.local_control_cancel)
            ).setSubmitText(
                getString(R.string.local_control_confirm)
            ).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).setLabel(
                "", "", "", "", "", ""
            ).isCenterLabel(true).setDividerColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.local_control_text_secondary
                )
            ).build()
        }.show()

    //展示其他对话框
    open fun showOtherDialog(parameter: Parameter) {
    }

    //获取ViewModel实例
    abstract fun viewModelInstance(): VM

}
