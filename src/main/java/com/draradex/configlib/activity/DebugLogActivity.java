/*
 * Displays the entries held by the DebugLogHelper singleton as one scrollable text block, with
 * actions to copy that text, clear the helper's log and go back. initLog rebuilds the whole text
 * from the helper each time it runs, both at creation and after a clear, and then scrolls to the
 * end so the last entry is in view.
 */
package com.draradex.configlib.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.DebugLogItem;
import com.draradex.configlib.help.DebugLogHelper;

import java.util.List;

public class DebugLogActivity extends AbstractActivity {

    private NestedScrollView svLog;
    private SubTextView tvLog;
    private SubTextView tvCopy;
    private SubTextView tvClear;
    private SubImageButton btnBack;

    /**
     * A plain startActivity, so callers get no result back.
     */
    public static void startFrom(Activity activity) {
        Intent intent = new Intent(activity, DebugLogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_debug_log_activity);

        svLog = findViewById(R.id.svLog);
        tvLog = (SubTextView) findViewById(R.id.tvLog);

        tvCopy = (SubTextView) findViewById(R.id.tvCopy);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies exactly what the view shows, so the "No Config Logs" placeholder is
                // copied when the log is empty.
                String value = tvLog.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("config_log", value);
                clipboardManager.setPrimaryClip(clip);
                ToastUtil.showShort(mAppContext, "Copied");
            }
        });

        tvClear = (SubTextView) this.findViewById(R.id.tvClear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initLog runs again after the clear so the view shows the helper's new contents
                // instead of the stale text.
                DebugLogHelper.getInstance().clearDebugLog();
                initLog();
            }
        });

        btnBack = (SubImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });

        initLog();
    }

    private void initLog() {
        List<DebugLogItem> list = DebugLogHelper.getInstance().getDebugLogItemList();
        // A null list and an empty list both show the placeholder instead of the header.
        if (list == null || list.isEmpty()) {
            tvLog.setText("No Config Logs");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("The Configuration Log：").append("\n");
            // Each non-null item adds a date line, a content line and a blank line. Two items give
            // the header line plus six more; null items add nothing.
            for (DebugLogItem item : list) {
                if (item == null) {
                    continue;
                }
                sb.append(item.getDate()).append("\n");
                sb.append(item.getContent()).append("\n");
                sb.append("\n");
            }
            tvLog.setText(sb.toString());
        }
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Posting defers the scroll until the view has processed the text just set, so fullScroll
        // reaches the new bottom rather than the old one.
        svLog.post(new Runnable() {
            @Override
            public void run() {
                svLog.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
