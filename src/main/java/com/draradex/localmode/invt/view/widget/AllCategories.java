/*
 * Full-screen popup that lists directories in a grid. Picking a cell first dismisses the popup and
 * then passes the click to the listener set through setOnItemClickListener. Tapping the backdrop
 * or the "all" label only dismisses. setSelectIndex moves the highlight kept by the grid adapter.
 * show anchors to the window of the context, so the context must be an Activity.
 */
package com.draradex.localmode.invt.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.view.adapter.DirectoryGridAdapter;

import java.util.List;

/**
 * 功能描述：全部目录弹窗, a full-screen grid of the directories with the selected one highlighted.
 */
public class AllCategories extends PopupWindow implements View.OnClickListener {

    /**
     * show casts this to Activity to reach the decor view.
     */
    private Context mContext;
    private View mView;
    private DirectoryGridAdapter directoryGridAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AllCategories(Context context, List<Directory> directoryList) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.localmode_widget_all_categories, null, false);
        mView.findViewById(R.id.layoutMain).setOnClickListener(this);
        mView.findViewById(R.id.tvAll).setOnClickListener(this);

        GridView gridView = mView.findViewById(R.id.gvLabels);
        // The adapter is kept so that setSelectIndex can change the highlight later.
        gridView.setAdapter(directoryGridAdapter = new DirectoryGridAdapter(context, directoryList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the caller's listener runs.
                dismiss();
                // With no listener set, a pick only closes the popup.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        setContentView(mView);
        // Filling the whole window lets layoutMain act as the backdrop that catches outside taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches and back press dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectIndex(int selectIndex) {
        // An index equal to the current one skips the redraw.
        if (selectIndex != directoryGridAdapter.getSelectIndex()) {
            directoryGridAdapter.setSelectIndex(selectIndex);
            directoryGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the backdrop or the "all" label closes the popup without picking a directory.
        dismiss();
    }

    public void show() {
        // Top and horizontally centred with zero offset, which matches the full-size window.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
