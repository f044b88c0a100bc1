/*
 * A debug screen: the user types a command, can append a CRC from the view model, sends it, and
 * watches sent and received commands collect in a list. The intent supplies the category and says
 * whether the goal spinner shows. The spinner position picks which characters the input accepts.
 * View model LiveData drives toasts, clearing the input and adding rows to the list.
 */
package com.draradex.regerabusinesskit.view

import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBinding
import com.draradex.regerabusinesskit.view.adapter.DebugCommandListAdapter
import com.draradex.regerabusinesskit.viewModel.DebugViewModel
import com.draradex.regerakit.entity.item.TabCategory

class DebugActivity : AbsBaseActivity<RegerakitActivityDebugBinding, DebugViewModel>() {

    private lateinit var mCommandListAdapter: DebugCommandListAdapter
    /**
     * Read from the intent extra showGoals; it only decides whether the goal spinner is visible.
     */
    private var showGoals: Boolean = false

    override fun layoutId(): Int {
        return R.layout.regerakit_activity_debug
    }

    override fun initViewModel() {
        viewModel = DebugViewModel(application)
        bindingView.viewModel = viewModel
        // Lets layout expressions that read LiveData through viewModel update for as long as this
        // activity's lifecycle is active.
        bindingView.setLifecycleOwner(this)
    }

    override fun getIntentData() {
        super.getIntentData()
        // The activity must be started with extras holding showGoals and a serialized TabCategory
        // under debugCategory; with no extras the !! throws.
        val bundle = intent.extras!!
        showGoals = bundle.getBoolean("showGoals")
        // initWidget reads debugCategory for the title, so it must be set before the widgets are
        // set up.
        viewModel.debugCategory = bundle.getSerializable("debugCategory") as TabCategory
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.lyTitlebar.btnBack.setOnClickListener { finish() }
        bindingView.lyTitlebar.tvTitle.text = viewModel.debugCategory.title?.txt

        bindingView.lvCommandList.layoutManager = LinearLayoutManager(this)
        mCommandListAdapter = DebugCommandListAdapter()
        bindingView.lvCommandList.adapter = mCommandListAdapter

        bindingView.btnCalcCrc.setOnClickListener {
            var command = bindingView.etCommand.text.toString()
            // The CRC is computed over the current text and appended to it, so the field then
            // holds the command followed by its checksum.
            command += viewModel.calcCRC(command)
            bindingView.etCommand.setText(command)
        }
        bindingView.btnSend.setOnClickListener {
            viewModel.send(bindingView.etCommand.text.toString())
        }

        bindingView.spDebugGoals.visibility = if (showGoals) View.VISIBLE else View.GONE
        bindingView.spDebugGoals.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position is the goal type: position 0 makes setDigits use the
                // digits0 set, and any other position uses digits1.
                viewModel.goalTypeLiveData.value = position
                setDigits()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        // Applies a filter before any selection arrives; if goalTypeLiveData is still null, the
        // comparison with 0 fails and digits1 is used.
        setDigits()
    }

    private fun setDigits() {
        //限制输入框的字符
        val digits = if (viewModel.goalTypeLiveData.value == 0) getString(R.string.regerakit_debug_digits0)
        else getString(R.string.regerakit_debug_digits1)
        bindingView.etCommand.keyListener = DigitsKeyListener.getInstance(digits)
    }

    override fun observeLiveData() {
        observeInput()
        observeCommandList()
    }

    private fun observeInput() {
        viewModel.toastLiveData.observe(this) {
            // A value of -1 means clear the command field; any other value is taken as a string
            // resource id and shown as a toast.
            if (it == null || it != -1) showToast(getString(it!!))
            else bindingView.etCommand.setText("")
        }
    }

    private fun observeCommandList() {
        viewModel.commandLiveData.observe(this) {
            // Each emitted command is appended, and only the new last row is announced, so
            // existing rows are not rebound.
            mCommandListAdapter.dataList.add(it)
            mCommandListAdapter.notifyItemInserted(mCommandListAdapter.dataList.size - 1)
        }
    }
}
