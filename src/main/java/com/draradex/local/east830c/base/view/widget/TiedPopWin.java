/*
 * Shows a full-width popup at the bottom of an Activity window with a RecyclerView of BaseItem
 * rows, a loading overlay and cancel and confirm buttons. The constructor inflates the content and
 * configures the popup; setItemList feeds the ItemAdapter, which reports row taps to the listener
 * given to the constructor. show dims the host window to 0.6 alpha and the dismiss listener brings
 * it back to full, so dimming happens only when the popup is opened through show. The context has
 * to be an Activity, since it is cast for the display size and the dimming.
 */
package com.draradex.local.east830c.base.view.widget;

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

import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TiedPopWin extends PopupWindow {
    private Context context;
    private View view;

    private ItemAdapter itemAdapter;
    private RelativeLayout layoutLoading;

    private OnItemClickListener onItemClickListener;

    private View.OnClickListener onConfirmListener;

    /**
     * Shared by both buttons: cancel closes the popup, confirm only forwards to onConfirmListener
     * and leaves closing to it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvCancel) {
                dismiss();
            } else if (id == R.id.tvConfirm) {
                if (null != onConfirmListener) {
                    onConfirmListener.onClick(v);
                }
            }
        }
    };

    /**
     * A null confirm listener leaves the confirm button without effect.
     */
    public TiedPopWin(Context context,
                      OnItemClickListener onItemClickListener,
                      View.OnClickListener onConfirmListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onConfirmListener = onConfirmListener;
        // The widgets must exist before setPopupWindow installs them as content.
        initWidget();
        setPopupWindow();
    }

    private void initWidget() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.local_widget_tied_pop_win, null, false);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(onClickListener);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(onClickListener);

        layoutLoading = view.findViewById(R.id.layoutLoading);

        RecyclerView rvDeviceList = view.findViewById(R.id.lvItemList);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new ItemAdapter(context);
        itemAdapter.setOnItemClickListener(onItemClickListener);
        rvDeviceList.setAdapter(itemAdapter);
    }

    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        Activity activity = (Activity) context;
        // Half the display height; a zero result falls back to wrapping the content.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        this.setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        this.setFocusable(true);
        // Being focusable and outside-touchable with a background drawable lets outside taps and
        // the back key close the popup, which then runs the dismiss listener below.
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
     * Changes the alpha of the whole Activity window behind the popup and sets the dim-behind
     * flag; 1f makes the window fully opaque again.
     */
    private void setBackgroundAlpha(float alpha) {
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    /**
     * 设置集合数据
     */
    public void setItemList(List<BaseItem> itemList) {
        // Null becomes an empty list so the adapter is never handed null.
        if (null == itemList) {
            itemList = new ArrayList<>();
        }

        itemAdapter.setItemList(itemList);
    }

    /**
     * Passes baseItem as the payload for a partial rebind of that single row.
     */
    public void notifyItemChanged(int updatePosition,BaseItem baseItem){
        itemAdapter.notifyItemChanged(updatePosition,baseItem);
    }

    /**
     * 设置loading
     */
    public void setLoading(boolean loading) {
        layoutLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Dims the host window first, then pins the popup to the bottom center of the screen.
        setBackgroundAlpha(0.6f);
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
