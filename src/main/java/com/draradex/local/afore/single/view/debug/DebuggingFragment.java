/*
 * Runs a command console for the device passed in the arguments. Typed text goes through send,
 * which strips spaces, appends it to the list as a sent item and hands it to DebuggingPresenter.
 * The presenter reports back through viewCallback: prepare, error and complete act on the last
 * item in the list, and success appends the reply. Tapping an item removes it and sends its text
 * again. The presenter is attached in onCreateView and detached in onDestroy.
 */
package com.draradex.local.afore.single.view.debug;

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
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.view.widget.ProgressFragDialog;
import com.draradex.local.afore.single.presenter.debug.DebugContract;
import com.draradex.local.afore.single.presenter.debug.DebuggingPresenter;
import com.draradex.local.afore.single.view.SJMainActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbstractFragment<SJMainActivity> {

    private View view;
    private RecyclerView lvOrderList;
    private EditText etOrder;
    private TextView tvSend;

    private String mDeviceSN;
    private String mPassword;

    private DebuggingPresenter debuggingPresenter;
    private ProgressFragDialog mProgressDialog;

    private DebugListAdapter debugListAdapter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, a new adapter is attached, so items listed before
        // it was hidden no longer appear. view is null until onCreateView has run, and so is
        // lvOrderList.
        if (view != null && !hidden) {
            debugListAdapter = new DebugListAdapter(this.getContext(), onItemClickListener);
            lvOrderList.setAdapter(debugListAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.local_afore_1e0b_fragment_debugging,container,false);

        getBundleData();

        initWidget(view);

        initPresenter();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
        }
    }

    private void initWidget(View view){
        lvOrderList = view.findViewById(R.id.lvOrderList);
        lvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        debugListAdapter = new DebugListAdapter(this.getContext(), onItemClickListener);
        lvOrderList.setAdapter(debugListAdapter);

        etOrder = view.findViewById(R.id.etOrder);
        etOrder.addTextChangedListener(textWatcher);


        tvSend = view.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(onClickListener);
        // Send starts disabled; textWatcher turns it on once the input holds something other than
        // spaces.
        setSendEnable(false);


        mProgressDialog = new ProgressFragDialog();
        mProgressDialog.setCanCancelByBackKey(false);
        mProgressDialog.setCanCancelOnTouchOutSide(false);
    }

    private void initPresenter(){
        // Needs mDeviceSN, so this must follow getBundleData.
        debuggingPresenter = new DebuggingPresenter(mPActivity, mDeviceSN);

        debuggingPresenter.attachView(viewCallback);
    }

    private void setSendEnable(boolean enable){
        tvSend.setClickable(enable);
        tvSend.setBackgroundResource(enable ? R.drawable.localmode_bg_button_enable : R.drawable.localmode_bg_button_disable);
    }

    private void send(String order){
        if(TextUtils.isEmpty(order)){
            return;
        }
        // 去掉空格
        order = order.replaceAll(" ","");
        // The new item's index is the item count before it is added, so with three items listed it
        // gets index 3; prepare later relies on this item being last.
        DebuggingItem item = new DebuggingItem(debugListAdapter.getItemCount(), getDate(), order);
        item.setSend(true);
        debugListAdapter.addItem(item);
        debuggingPresenter.send(order);

    }

    private String getDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonShow(mPActivity.getSupportFragmentManager());
            mProgressDialog.setCanCancelByBackKey(false);
            mProgressDialog.setCanCancelOnTouchOutSide(false);
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonDismiss();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than s and ignores spaces, matching what send strips,
            // so text made only of spaces leaves Send disabled.
            String orderText = etOrder.getText().toString().replace(" ","");
            setSendEnable(!TextUtil.isEmpty(orderText));
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tvSend){
                String order = etOrder.getText().toString().trim();
                send(order);
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DebuggingItem it = debugListAdapter.getItemList().get(position);
            // The tapped item is removed and then sent again, so the command reappears at the
            // bottom as a new sent item with a fresh time.
            debugListAdapter.remove(position);
            send(it.getContent());
        }
    };


    private DebugContract.IDebugViewCallback viewCallback=new DebugContract.IDebugViewCallback() {
        @Override
        public void prepare() {
            // Clearing the field also fires textWatcher, which disables Send as well.
            etOrder.setText("");
            setSendEnable(false);

            // Takes the last item, which is the sent item that send appended just before calling
            // the presenter; the list must not be empty here.
            DebuggingItem loadingItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            loadingItem.setLoading(true);
            debugListAdapter.notifyItemChanged(loadingItem.getIndex());
            showProgressDialog();
        }

        @Override
        public void success(String result) {


            // The reply gets index count minus one before it is added, the same index as the sent
            // item it follows: with the sent item at index 3, the reply is also given 3.
            debugListAdapter.addItem(new DebuggingItem(debugListAdapter.getItemCount()-1, getDate(),result));
        }

        @Override
        public void error(String desc) {
            // Marks the last item as failed; unless success appended a reply, that is the sent
            // item.
            DebuggingItem errorItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            errorItem.setError(true);
            debugListAdapter.notifyItemChanged(errorItem.getIndex());
        }

        @Override
        public void complete() {
            // Acts on whichever item is last, which is the reply if success ran and otherwise the
            // sent item, then scrolls to the bottom and closes the dialog.
            DebuggingItem completeItem = debugListAdapter.getItemList().get(debugListAdapter.getItemCount() - 1);
            completeItem.setLoading(false);
            debugListAdapter.notifyItemChanged(completeItem.getIndex());
            lvOrderList.scrollToPosition(debugListAdapter.getItemCount()-1);
            dismissProgressDialog();
        }
    };

    @Override
    public void onDestroy() {
        // Detaches the callback before the base class tears the fragment down.
        debuggingPresenter.detachView();
        super.onDestroy();
    }
}
