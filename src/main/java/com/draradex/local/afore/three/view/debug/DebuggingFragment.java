/*
 * Command-debugging screen for a device. The device serial comes from the fragment arguments and
 * commands go through DebuggingPresenter. send adds a "sent" entry to the list and then hands the
 * command to the presenter. The presenter's callbacks then update the newest entry and the
 * progress dialog in the order prepare, success or error, complete. Tapping an entry removes it
 * and sends its content again. The presenter is attached in onCreateView and detached in
 * onDestroy.
 */
package com.draradex.local.afore.three.view.debug;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.view.widget.ProgressFragDialog;
import com.draradex.local.afore.three.presenter.debug.DebugContract;
import com.draradex.local.afore.three.presenter.debug.DebuggingPresenter;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 指令调试
 */
public class DebuggingFragment extends AbstractFragment<SJMainActivity> {
    private String mPassword;
    private String mDeviceSN;

    private View view;
    private RecyclerView lvOrderList;
    private DebugListAdapter debugListAdapter;

    private EditText etOrder;
    private TextView tvSend;

    private DebuggingPresenter debuggingPresenter;
    private ProgressFragDialog mProgressDialog;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible after its view exists, the list gets a new
        // adapter in place of the old one.
        if (view != null && !hidden) {
            debugListAdapter = new DebugListAdapter(getContext(), onItemClickListener);
            lvOrderList.setAdapter(debugListAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.local_afore_1e05_fragment_debugging, container, false);

        getBundleData();
        initWidget(view);
        initPresenter();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
        }
    }

    private void initWidget(View v) {
        lvOrderList = (RecyclerView) v.findViewById(R.id.lvOrderList);
        lvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        debugListAdapter = new DebugListAdapter(getContext(), onItemClickListener);
        lvOrderList.setAdapter(debugListAdapter);

        etOrder = (EditText) v.findViewById(R.id.etOrder);
        etOrder.addTextChangedListener(textWatcher);

        tvSend = (TextView) v.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(onClickListener);

        // Send starts disabled and is enabled by the text watcher only once the input has a
        // character other than a space.
        setSendEnable(false);

        mProgressDialog = new ProgressFragDialog();
        mProgressDialog.setCanCancelByBackKey(false);
        mProgressDialog.setCanCancelOnTouchOutSide(false);
    }

    private void initPresenter() {
        // The presenter receives only the device serial, not the password.
        debuggingPresenter = new DebuggingPresenter(mPActivity, mDeviceSN);
        debuggingPresenter.attachView(viewCallback);
    }

    private void setSendEnable(boolean enable) {
        // Disabling works through clickability and the background drawable; the view itself is
        // never set to disabled.
        tvSend.setClickable(enable);
        tvSend.setBackgroundResource(enable ? R.drawable.localmode_bg_button_enable : R.drawable.localmode_bg_button_disable);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View caller, int pos) {
            // The entry is read before it is removed so its content can be sent again; send then
            // adds it back as a new entry at the end.
            DebuggingItem debuggingItem = debugListAdapter.getItemList().get(pos);
            debugListAdapter.remove(pos);

            send(debuggingItem.getContent());
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are removed before the check, so input such as "  " becomes "" and keeps send
            // disabled.
            setSendEnable(!TextUtil.isEmpty(etOrder.getText().toString().replace(" ", "")));
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSend) {
                send(etOrder.getText().toString().replace(" ", ""));
            }
        }
    };

    private void send(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Content from a tapped list entry reaches here without passing through the click handler,
        // so spaces are stripped here as well.
        content = content.replaceAll(" ", "");
        // The index is the item count before adding, so it matches the new entry's position: with
        // 3 entries, the new one gets index 3.
        DebuggingItem debuggingItem = new DebuggingItem(debugListAdapter.getItemCount(), getDate(), content);
        debuggingItem.setSend(true);
        debugListAdapter.addItem(debuggingItem);

        debuggingPresenter.send(content);
    }

    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private DebugContract.IDebugViewCallback viewCallback = new DebugContract.IDebugViewCallback() {
        @Override
        public void prepare() {
            // Clears the input, which also disables send through the text watcher, and marks the
            // newest entry, the command just added, as loading.
            etOrder.setText("");
            setSendEnable(false);

            DebuggingItem debuggingItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            debuggingItem.setLoading(true);
            debugListAdapter.notifyItemChanged(debuggingItem.getIndex());

            showProgressDialog();
        }

        @Override
        public void success(String result) {
            // Example: after a command at index 3 the count is 4, so the reply is given index 3
            // and is added at position 4.
            DebuggingItem debuggingItem = new DebuggingItem(debugListAdapter.getItemCount() - 1, getDate(), result);
            debugListAdapter.addItem(debuggingItem);
        }

        @Override
        public void error(String messageId) {
            // Marks whichever entry is last in the list at this moment as failed.
            DebuggingItem debuggingItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            debuggingItem.setError(true);
            debugListAdapter.notifyItemChanged(debuggingItem.getIndex());
        }

        @Override
        public void complete() {
            // Clears loading on whichever entry is last at this moment, then scrolls to the newest
            // entry and closes the dialog.
            DebuggingItem debuggingItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            debuggingItem.setLoading(false);
            debugListAdapter.notifyItemChanged(debuggingItem.getIndex());

            lvOrderList.scrollToPosition(debugListAdapter.getItemCount() - 1);

            dismissProgressDialog();
        }
    };

    private void showProgressDialog() {
        if (null != mProgressDialog) {
            // The dialog is shown only if it is not already showing, and both cancel flags are
            // applied again after it is shown.
            if (!mProgressDialog.isShowingDialog()) {
                mProgressDialog.singletonShow(mPActivity.getSupportFragmentManager());
                mProgressDialog.setCanCancelByBackKey(false);
                mProgressDialog.setCanCancelOnTouchOutSide(false);
            }
        }
    }

    private void dismissProgressDialog() {
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowingDialog()) {
                mProgressDialog.singletonDismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class is destroyed.
        debuggingPresenter.detachView();
        super.onDestroy();
    }
}
