/*
 * Full-screen popup that lists directories in a grid and reports the tapped cell to a caller's
 * listener. The constructor calls initWidget before initPopWindow, because the second sets the
 * view built by the first as content. Tapping a cell, the "all" label or the backdrop layout
 * closes the popup, and only a cell tap is passed on. The grid adapter holds the selected cell,
 * which setSelectIndex changes. The context must be an Activity, since show casts it to reach the
 * window's decor view.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.view.adapter.DirectoryGridAdapter;

import java.util.List;

public class AllCategories extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;

    private List<Directory> directoryList;
    private DirectoryGridAdapter directoryGridAdapter;

    private int numColumns;

    private AdapterView.OnItemClickListener onItemClickListener;

    public AllCategories(Context context, List<Directory> directoryList) {
        // Defaults to three columns.
        this(context, directoryList, 3);
    }

    public AllCategories(Context context, List<Directory> directoryList, int numColumns) {
        super(context);
        mContext = context;
        this.directoryList = directoryList;
        // Zero or negative counts fall back to 3, so the grid and adapter always get a positive
        // value; for example 0 gives 3.
        this.numColumns = numColumns <= 0 ? 3 : numColumns;

        initWidget();
        initPopWindow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.localmode2_widget_all_categories, null, false);

        LinearLayout layoutMain = mView.findViewById(R.id.layoutMain);
        layoutMain.setOnClickListener(this);

        TextView tvAll = mView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        NoScrollGridView gvLabels = (NoScrollGridView) mView.findViewById(R.id.gvLabels);
        // Adapter and grid receive the same column count so cell layout and grid columns agree.
        directoryGridAdapter = new DirectoryGridAdapter(mContext, directoryList, numColumns);
        gvLabels.setNumColumns(numColumns);
        gvLabels.setAdapter(directoryGridAdapter);
        gvLabels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the caller's listener runs, so the listener sees
                // it already closed.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    /**
     * 初始化窗口
     */
    private void initPopWindow() {
        // 设置view
        this.setContentView(mView);
        // 设置弹出窗口的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // Being focusable lets the popup take key events, so the back key can dismiss it.
        this.setOutsideTouchable(true);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable());
        // 弹出窗口消失监听器
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /* 设置弹出窗口透明度 */
    private void setBackgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public void setSelectIndex(int index) {
        // Redraws only when the index actually changes, so repeated calls with the same value do
        // no work.
        if (index != directoryGridAdapter.getSelectIndex()) {
            directoryGridAdapter.setSelectIndex(index);
            directoryGridAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        // Anchored at the top of the decor view with zero offsets; with MATCH_PARENT width and
        // height it covers the whole window.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The "all" label and the backdrop only close the popup; no item click is reported for
        // them.
        if (id == R.id.tvAll || id == R.id.layoutMain) {
            dismiss();
        }
    }
}
