/*
 * Drives a debug console screen where the user types a command. send adds the command as a sent
 * row to DebugListAdapter and passes it to DebuggingPresenter, which reports back through the
 * IDebuggingView callbacks. prepare, error and complete update the loading and error marks of the
 * newest row, success appends the reply as a new row, and complete scrolls to the end. The send
 * button is enabled only while the input is non-empty after spaces are removed. Tapping a row in
 * the list sends its content again.
 */
package com.draradex.localmode.daqin_b50d.view.debug;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentDebuggingBinding;
import com.draradex.localmode.daqin_b50d.presenter.DebuggingPresenter;
import com.draradex.localmode.daqin_b50d.presenter.IDebuggingView;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbsBaseFragment<LocalDaqinFragmentDebuggingBinding> {

    private DebugListAdapter debugListAdapter;

    private DebuggingPresenter mPresenter;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Spaces are stripped before the check, so input made only of spaces keeps the send
            // button disabled.
            String content = getBindingView().etOrder.getText().toString().replace(" ", "");
            setSendEnable(!TextUtil.isEmpty(content));
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvSend) {
                // Every space is removed before sending, so "01 02" goes out as "0102".
                String content = getBindingView().etOrder.getText().toString().replace(" ", "");
                send(content);
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // Resending moves the row: it is removed at its position, and send then adds a fresh
            // copy at the end with the current time.
            DebuggingItem item = debugListAdapter.getItemList().get(position);
            debugListAdapter.remove(position);
            send(item.getContent());
        }
    };

    private IDebuggingView viewCallback = new IDebuggingView() {
        @Override
        public void prepare() {
            getBindingView().etOrder.setText("");
            setSendEnable(false);
            // Expects at least one row, normally the one send has just added; the refresh uses the
            // row's stored index rather than its list position.
            DebuggingItem lastItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            lastItem.setLoading(true);
            debugListAdapter.notifyItemChanged(lastItem.getIndex());
        }

        @Override
        public void success(String result) {
            // The reply becomes its own row, stamped with the current time and not marked as sent.
            debugListAdapter.addItem(new DebuggingItem(debugListAdapter.getItemCount() - 1, getDate(), result));
        }

        @Override
        public void error(String errorMsg) {
            DebuggingItem lastItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            lastItem.setError(true);
            debugListAdapter.notifyItemChanged(lastItem.getIndex());
        }

        @Override
        public void complete() {
            DebuggingItem lastItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            lastItem.setLoading(false);
            debugListAdapter.notifyItemChanged(lastItem.getIndex());
            // Scrolls to the newest row once the exchange has ended.
            getBindingView().lvOrderList.scrollToPosition(debugListAdapter.getItemCount() - 1);
        }
    };

    @Override
    protected LocalDaqinFragmentDebuggingBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDaqinFragmentDebuggingBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the click listener at construction, so row taps go to
        // onItemClickListener above.
        debugListAdapter = new DebugListAdapter(getContext(), onItemClickListener);
        getBindingView().lvOrderList.setAdapter(debugListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().etOrder.addTextChangedListener(textWatcher);
        getBindingView().tvSend.setOnClickListener(onClickListener);
        setSendEnable(false);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new DebuggingPresenter();
        // The presenter receives the view callbacks only after initWidget has created the adapter
        // those callbacks use.
        mPresenter.attachView(viewCallback);
    }

    private void setSendEnable(boolean enable) {
        // Disabling only turns off clicks and swaps the background drawable; the view itself stays
        // enabled.
        getBindingView().tvSend.setClickable(enable);
        getBindingView().tvSend.setBackgroundResource(enable ? R.drawable.local_daqin_bg_button_enable : R.drawable.local_daqin_bg_button_disable);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void send(String content) {
        // The new row's index is the item count before adding, which is its position at the end of
        // the list: with three rows it gets index 3.
        DebuggingItem newItem = new DebuggingItem(debugListAdapter.getItemCount(), getDate(), content);
        newItem.setSend(true);
        debugListAdapter.addItem(newItem);
        mPresenter.send(content);

    }

    private String getDate() {
        // Rows are stamped with the local date and time to the second, formatted in the device's
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
