/*
 * Full-width popup shown at the bottom of an Activity that lists items in a RecyclerView, with
 * cancel and confirm buttons and a loading overlay. show dims the whole Activity window to 0.6
 * alpha before displaying, and the dismiss listener restores alpha 1, so the two must stay paired.
 * Item clicks go straight to the caller's listener through the adapter. Cancel dismisses the
 * popup, while confirm only forwards the click and leaves it open.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.ItemListAdapter;
import com.draradex.local.afore.three.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopWin extends PopupWindow {

    /**
     * Must be an Activity: it is cast to one to get the display height and the window whose alpha
     * changes.
     */
    private Context context;
    private View view;

    private ItemListAdapter itemListAdapter;
    private RelativeLayout layoutLoading;

    private OnItemClickListener onItemClickListener;

    private View.OnClickListener onConfirmListener;

    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvCancel) {
                dismiss();
            } else if (id == R.id.tvConfirm) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
            }
        }
    };

    public TiedPopWin(Context context, OnItemClickListener onItemClickListener, View.OnClickListener onConfirmListener) {
        super(context);

        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onConfirmListener = onConfirmListener;

        // The views must exist before setPopupWindow sets them as the popup's content.
        initWidget();
        setPopupWindow();
    }

    private void initWidget() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.local_widget_tied_pop_win, null, false);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(onClickListener);

        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(onClickListener);

        layoutLoading = view.findViewById(R.id.layoutLoading);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(context));
        itemListAdapter = new ItemListAdapter(context);
        itemListAdapter.setOnItemClickListener(onItemClickListener);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height, for example 1920 / 2 = 960; if that comes out as 0 the popup
        // wraps its content instead.
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        this.setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        this.setFocusable(true);

        this.setOutsideTouchable(true);
        // Being focusable and outside-touchable with a background drawable lets a touch outside or
        // the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Dimming is requested on every call, including the restore to alpha 1.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public void setItemList(List<BaseItem> itemList) {
        if (itemList == null) {
            // Null becomes an empty list, so the adapter always receives a list.
            itemList = new ArrayList<>();
        }
        itemListAdapter.setItemList(itemList);
    }

    public void notifyItemChanged(int position, BaseItem baseItem) {
        // The item is passed as the change payload for that position.
        itemListAdapter.notifyItemChanged(position, baseItem);
    }

    public void setLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setBackgroundAlpha(0.6f);
        // Placed at the bottom center of the screen with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
