/*
 * Shows a full-width popup, half the screen high, anchored at the bottom of an Activity. It holds
 * an item list, Cancel and Confirm buttons and a loading overlay. The constructor stores both
 * listeners, builds the views and then configures the window, so the item listener is already set
 * when the adapter is created. show dims the host Activity window by lowering its alpha to 0.6,
 * and the dismiss listener restores it to 1.0 however the popup closes.
 */
package com.draradex.local.syw.base.view.widget;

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

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.adapter.OnItemClickListener;
import com.draradex.local.syw.c802.R;

import java.util.ArrayList;
import java.util.List;

public class TiedPopWin extends PopupWindow {

    private View view;

    private Context context;
    private ItemListAdapter itemListAdapter;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener onConfirmListener;

    private RelativeLayout layoutLoading;

    /**
     * The context is cast to Activity when sizing and dimming, so it must be an Activity instance.
     */
    public TiedPopWin(Context context, OnItemClickListener itemListener, View.OnClickListener confirmListener) {
        super(context);

        this.context = context;

        // Assigned before initWidget, which hands onItemClickListener to the adapter; assigning it
        // afterwards would give the adapter null.
        this.onItemClickListener = itemListener;
        this.onConfirmListener = confirmListener;

        initWidget();

        setPopupWindow();
    }

    private void initWidget() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.localmode_syw_c802_widget_tied_pop_win, null, false);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        // onClickListener is set by a field initializer, which Java runs before this constructor
        // body, so it is already non-null here.
        tvCancel.setOnClickListener(onClickListener);

        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(onClickListener);

        layoutLoading = view.findViewById(R.id.layoutLoading);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(context));

        itemListAdapter = new ItemListAdapter(context);
        itemListAdapter.setOnItemClickListener(onItemClickListener);
        itemListAdapter.setItemChangeable(true);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void setPopupWindow() {
        setContentView(view);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height, e.g. 1920 gives 960; a height below 2 divides to 0, and the
        // popup then falls back to wrapping its content.
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        setHeight(h / 2 == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : h / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path ends here, undoing the dimming applied in show.
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        //window背景设置初始化透明度后，要执行window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //否则背景不会变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }


    public void setItemList(List<BaseItem> itemList) {
        if (itemList == null) {
            // A null list is replaced by an empty one so the adapter never receives null.
            itemList = new ArrayList<>();
        }
        itemListAdapter.setItemList(itemList);
    }

    public void notifyItemChanged(int position, BaseItem item) {
        // Passes the item as the payload of a partial change for the row at position.
        itemListAdapter.notifyItemChanged(position, item);
    }

    public void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Alpha is lowered before showing and only the dismiss listener raises it again, so the
        // host stays dimmed until the popup is dismissed.
        setBackgroundAlpha(0.60f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvCancel) {
                // Cancel dismisses, which triggers the alpha restore; Confirm only forwards the
                // click and leaves the popup open.
                TiedPopWin.this.dismiss();

            } else if (id == R.id.tvConfirm) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
            }
        }
    };
}
