/*
 * Shows a full-width popup at the bottom of the screen that holds a RecyclerView list of BaseItem
 * rows, cancel and confirm buttons, and a loading overlay. The context is cast to Activity for the
 * display height and the window dimming, so it must be an Activity. Showing the popup dims the
 * activity window to 0.6 alpha, and the dismiss listener restores it to 1. Row taps go to the
 * supplied item listener through ItemAdapter. Confirm goes to the confirm listener, and cancel
 * dismisses.
 */
package com.draradex.local.east_8306.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopWin extends PopupWindow {

    private Context context;
    private View view;

    private ItemAdapter itemAdapter;

    private OnItemClickListener onItemClickListener;
    private View.OnClickListener onConfirmListener;
    /**
     * Shared by both buttons and switched on view id. Confirm forwards to the caller and does not
     * dismiss, so closing after confirm is the caller's job.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tvCancel) {
                dismiss();
            } else if (id == R.id.tvConfirm) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(view);
                }
            }
        }
    };
    private RelativeLayout layoutLoading;

    public TiedPopWin(Context context, OnItemClickListener onItemClickListener, View.OnClickListener onConfirmListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onConfirmListener = onConfirmListener;
        // initWidget must come first, since setPopupWindow installs the view that it inflates.
        initWidget();
        setPopupWindow();
    }

    private void initWidget() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.local_widget_tied_pop_win, null, false);
        view.findViewById(R.id.tvCancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.tvConfirm).setOnClickListener(onClickListener);
        layoutLoading = view.findViewById(R.id.layoutLoading);
        RecyclerView recyclerview = view.findViewById(R.id.lvItemList);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ItemAdapter(context);
        itemAdapter.setOnItemClickListener(onItemClickListener);
        recyclerview.setAdapter(itemAdapter);
    }

    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Half of the default display height. If the display reports 0, the popup falls back to
        // wrapping its content.
        int halfHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        this.setHeight(halfHeight == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : halfHeight);
        // Focusable, outside-touchable and a background drawable together let the back key and
        // taps outside close the popup, which in turn runs the dismiss listener.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole host activity window and adds the dim-behind flag. The same
     * method both dims and restores, depending on the value passed.
     */
    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    /**
     * A null list is replaced with an empty one so the adapter always receives a list.
     */
    public void setItemList(List<BaseItem> itemList) {
        if (null == itemList) {
            itemList = new ArrayList<>();
        }
        itemAdapter.setItemList(itemList);
    }

    /**
     * Passes the item as a payload so only that row is refreshed, not the whole list.
     */
    public void notifyItemChanged(int position, BaseItem item) {
        itemAdapter.notifyItemChanged(position, item);
    }

    public void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Dims the activity before showing, and only the dismiss listener undoes this, so it
        // relies on the popup being closed through dismiss.
        setBackgroundAlpha(0.6f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
