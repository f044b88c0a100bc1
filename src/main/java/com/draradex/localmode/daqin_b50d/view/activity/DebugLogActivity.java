/*
 * Shows the debug log kept by DebugLogHelper in a list, with the device serial from the Device
 * singleton in the title when one is set. The clear button empties the helper's log and reloads
 * the list through updateUI. A long press copies one entry's text to the clipboard and shows a
 * toast.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityDebugLogBinding;
import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.help.DebugLogHelper;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemLongClickListener;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;
import com.draradex.localmodelibrary.view.widget.CustomToast;

import java.util.Collections;
import java.util.List;

public class DebugLogActivity extends AbsBaseActivity<LocalDaqinActivityDebugLogBinding> {
    /**
     * Created in initWidget; updateUI and the long-press listener check it for null before use.
     */
    private DebugListAdapter debugListAdapter;

    @Override
    protected LocalDaqinActivityDebugLogBinding bindingView() {
        return LocalDaqinActivityDebugLogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        final String deviceSN = Device.getInstance().getDeviceSN();
        // The subtitle is only shown and filled when a serial has been stored.
        if (!TextUtils.isEmpty(deviceSN)) {
            getBindingView().tvChildTitle.setVisibility(View.VISIBLE);
            getBindingView().tvChildTitle.setText(deviceSN);
        }
        getBindingView().lvLog.setLayoutManager(new LinearLayoutManager(getContext()));
        debugListAdapter = new DebugListAdapter(getContext());
        debugListAdapter.setOnLongClickListener(onItemLongClickListener);
        getBindingView().lvLog.setAdapter(debugListAdapter);
        updateUI();
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().tvClear.setOnClickListener(onClickListener);
        getBindingView().ivBack.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tvClear) {
                DebugLogHelper.getInstance().clearDebugLog();
                updateUI();
            } else if (viewId == R.id.ivBack) {
                // Back only closes this screen; the log itself is left as it is.
                finish();
            }
        }
    };

    private void updateUI() {
        if (debugListAdapter != null) {
            List<DebuggingItem> debuggingItemList = DebugLogHelper.getInstance().getDebugLogItemList();
            if (debuggingItemList != null && !debuggingItemList.isEmpty()) {
                // Reverses the returned list in place before display, so rows appear in the
                // opposite order to the helper's list. A null or empty list is handed to the
                // adapter unchanged.
                Collections.reverse(debuggingItemList);
            }
            debugListAdapter.setDatas(debuggingItemList);
        }
    }

    private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onLongClick(View view, int position) {
            // The size check keeps a stale position from indexing past the end of the adapter's
            // list.
            if (debugListAdapter != null && debugListAdapter.getItemList() != null
                    && debugListAdapter.getItemList().size() > position) {
                String content = debugListAdapter.getItemList().get(position).getContent();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A null or empty entry is copied as an empty string.
                ClipData mClipData = ClipData.newPlainText("Log", TextUtil.isEmpty(content) ? "" : content);
                cm.setPrimaryClip(mClipData);
                new CustomToast.Builder(DebugLogActivity.this)
                        .message(getString(R.string.copy))
                        .build().show();
            }
        }
    };

}
