/*
 * Full-screen popup that lists the given labels in a grid and reports the tapped label to an
 * AdapterView listener supplied by the caller. The constructor inflates the layout and builds the
 * adapter, then configures the window, and show() places it at the top of the screen. Tapping a
 * grid item dismisses the popup before forwarding the click. Tapping the background or the tvAll
 * label only dismisses it. setSelectIndex moves the highlighted label in the adapter that the grid
 * shares.
 */
package com.draradex.sdrlocalmode.view.widget;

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

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.view.adapter.LabelGridAdapter;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mView;

    private Context mContext;

    private String[] labels;
    /**
     * Optional; grid clicks are forwarded to it after dismissal, and with null a tap just closes
     * the popup.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    private LabelGridAdapter labelAdapter;

    public CustomPopupWindow(Context context, String[] labels) {
        super(context);

        this.mContext = context;
        this.labels = labels;

        initWidget();
        initPopWindow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void initWidget() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves mView and labelAdapter null, so the popup then has no content.
        if (inflater == null) {
            return;
        }

        //inflate the layout
        mView = inflater.inflate(R.layout.sdr_popupwindow_label, null, false);

        //main layout
        LinearLayout layoutMain = mView.findViewById(R.id.layoutMain);
        layoutMain.setOnClickListener(this);

        //The label
        TextView tvAll = mView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        //Grid View
        GridView gvLabel = mView.findViewById(R.id.gvLabels);
        labelAdapter = new LabelGridAdapter(mContext, labels);
        gvLabel.setAdapter(labelAdapter);
        gvLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the listener runs with the popup already closed, so it
                // may reopen or replace it.
                dismiss();

                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(parent, view, position, id);

            }
        });
    }

    private void initPopWindow() {
        //set the view
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //Set outer window out of boundary click dismiss window
        setFocusable(true);
        // Being focusable and outside-touchable, with a background drawable set, lets the back key
        // or a touch outside close the window. MATCH_PARENT sizing makes the popup cover the whole
        // screen.
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Assumes mContext is an Activity; any other Context fails the cast with a
        // ClassCastException. The alpha applies to the whole host window.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void setSelectIndex(int index) {
        // Skips the redraw when the index is already selected; otherwise notifyDataSetChanged
        // rebinds the grid so the highlight moves.
        if (index != labelAdapter.getSelectIndex()) {
            labelAdapter.setSelectIndex(index);
            labelAdapter.notifyDataSetChanged();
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
        // Gravity TOP | CENTER with zero offsets puts the popup at the top edge, centered
        // horizontally.
        showAtLocation(mView, Gravity.TOP | Gravity.CENTER, 0, 0);
    }
}
