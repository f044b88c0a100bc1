/*
 * A full-screen popup that lists directories in a grid. Tapping a cell dismisses the popup and
 * then passes the click to the listener the caller set, while tapping the outer layout or the all
 * label only dismisses it. The constructor builds the view before configuring the window, because
 * initPopWindow installs that view as the content. The context must be an Activity, since show
 * casts it to anchor on that window's decor view.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.view.adapter.DirectoryGridAdapter;

import java.util.List;

public class AllCategories extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private List<Directory> directoryList;
    private DirectoryGridAdapter directoryGridAdapter;


    public AllCategories(Context context, List<Directory> directoryList) {
        super(context);
        this.mContext = context;
        this.directoryList = directoryList;
        // The order is required: initWidget creates mView and the grid adapter, which
        // initPopWindow and setSelectIndex then use.
        initWidget();
        initPopWindow();
    }

    /**
     * This listener is read at click time, so it may be set after construction.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initWidget() {
        LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.localmode_widget_all_categories, null, false);

        LinearLayout layoutMain = mView.findViewById(R.id.layoutMain);
        layoutMain.setOnClickListener(this);

        TextView tvAll = mView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);


        GridView gridView = mView.findViewById(R.id.gvLabels);
        gridView.setAdapter(directoryGridAdapter = new DirectoryGridAdapter(mContext, directoryList));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, and only then is the click forwarded, so the
                // listener runs with the popup already closing.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

    }

    private void initPopWindow() {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // An empty ColorDrawable gives the popup window a transparent background around the
        // inflated content.
        setBackgroundDrawable(new ColorDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void setBackgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void setSelectIndex(int selectIndex) {
        // The grid is refreshed only when the index actually changes, so repeated calls with the
        // same value cause no redraw.
        if (selectIndex != directoryGridAdapter.getSelectIndex()) {
            directoryGridAdapter.setSelectIndex(selectIndex);
            directoryGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll || id == R.id.layoutMain) {
            dismiss();
        }
    }

    public void show() {
        // The popup is anchored at the top of the Activity's decor view with zero offsets; with
        // MATCH_PARENT width and height it covers the whole window.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
