/*
 * Bottom-anchored popup that lists BaseItem rows in a RecyclerView, with cancel and confirm
 * buttons and a loading overlay. The constructor inflates the layout, wires the caller's
 * item-click listener into ItemListAdapter, and sizes the popup to full width and half the display
 * height. show dims the host Activity window to 0.6 alpha before the popup appears at the bottom,
 * and the dismiss listener restores alpha 1. Confirm goes to the caller's listener, cancel only
 * dismisses, and rows come from setItemList.
 */
package com.draradex.local.afore.single.base.view.widget;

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

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.view.adapter.ItemListAdapter;
import com.draradex.local.afore.single.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopWin extends PopupWindow {
    /**
     * 上下文
     */
    private Context context;

    //自定义布局文件的视图
    private View view;
    private RelativeLayout layoutLoading;
    private ItemListAdapter itemListAdapter;

    private OnItemClickListener onItemClickListener;
    private View.OnClickListener onConfirmListener;

    /**
     * context must be an Activity, because setPopupWindow and setBackgroundAlpha cast it; any
     * other Context throws ClassCastException.
     */
    public TiedPopWin(Context context, OnItemClickListener onItemClickListener, View.OnClickListener onConfirmListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onConfirmListener = onConfirmListener;

        // initWidget has to run first, because setPopupWindow sets view as the content.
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
        // The caller's listener goes straight to the adapter, and the popup does not dismiss on
        // item clicks.
        itemListAdapter.setOnItemClickListener(this.onItemClickListener);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void setPopupWindow() {
        this.setContentView(view);//设置加载的视图
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置视图宽度
        // Half the display height in pixels, e.g. 1920 gives 960; a result of zero falls back to
        // wrap content.
        int pH = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
        this.setHeight(pH == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : pH);// 设置视图高度
        // Focusable together with outside-touchable lets touches outside the popup and the back
        // key dismiss it.
        this.setFocusable(true);   // 设置视图可获取焦点
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());// 设置弹出窗口的背景

        setOnDismissListener(new OnDismissListener() {   //弹出框消失时调用
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes: through cancel, an outside touch
                // or the back key.
                setBackgroundAlpha(1f);//隐藏视图时恢复视图不透明
            }
        });
    }


    /**
     * Shared by both buttons; confirm forwards the tapped view and leaves the popup open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tvCancel) {
                TiedPopWin.this.dismiss();
            } else if (id == R.id.tvConfirm) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(view);
                }
            }
        }
    };

    // 设置背景透明度
    @SuppressWarnings("deprecation")
    private void setBackgroundAlpha(float bgAlpha) {
        Window window = ((Activity) context).getWindow();//获取Window对象
        WindowManager.LayoutParams lp = window.getAttributes();//设置Window对象参数
        // lp.alpha sets the opacity of the whole Activity window, so 0.6 fades the screen behind
        // the popup.
        lp.alpha = bgAlpha;//设置透明度
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);// 给Window对象设置参数
    }

    public void setItemList(List<BaseItem> itemList) {
        // A null list becomes an empty one, so the adapter always receives a list.
        if (itemList == null) itemList = new ArrayList<>();
        itemListAdapter.setItemList(itemList);
    }

    public void notifyItemChanged(int index, BaseItem item) {
        // item is passed as the change payload for the row at index.
        itemListAdapter.notifyItemChanged(index, item);
    }

    public void setLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Dims first, so the fade is already in place when the popup appears.
        setBackgroundAlpha(0.6f);//设置背景透明度
        // Anchored to the bottom, centred horizontally, with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
