/*
 * Shows a popup anchored to the bottom of an activity with an item list, cancel and confirm
 * buttons and a loading overlay. The constructor inflates the layout and wires the list adapter
 * before it sets up the window, so setItemList, notifyItemChanged and setLoading work right after
 * construction. show fades the activity window to 0.6 alpha, and the dismiss listener sets it back
 * to 1, so a close by cancel or by an outside touch undoes the fade. The context must be an
 * Activity, because sizing, fading and anchoring all cast it.
 */
package com.draradex.localmodelibrary2.view.widget;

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

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TiedPopupWindow extends PopupWindow {
  private Context context;
  private View view;
  private OnItemClickListener onItemClickListener;
  private View.OnClickListener onConfirmListener;
  private ItemListAdapter itemListAdapter;
  private RelativeLayout layoutLoading;

  public TiedPopupWindow(Context context, OnItemClickListener onItemClickListener,
      View.OnClickListener onConfirmListener) {
    super(context);
    this.context = context;
    this.onItemClickListener = onItemClickListener;
    this.onConfirmListener = onConfirmListener;
    // Order matters: setPopupWindow sets the view that initWidget inflates as the content.
    initWidget();
    setPopupWindow();
  }

  private void initWidget() {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.localmode_widget_popupwindow_tied, null, false);
    TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
    tvCancel.setOnClickListener(onClickListener);
    TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
    tvConfirm.setOnClickListener(onClickListener);
    layoutLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);
    RecyclerView lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
    lvItemList.setLayoutManager(new LinearLayoutManager(context));
    // The adapter gets the caller's item click listener, so row clicks go straight to the caller.
    itemListAdapter = new ItemListAdapter(context, onItemClickListener);
    lvItemList.setAdapter(itemListAdapter);
  }

  private void setPopupWindow() {
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Half the display height in pixels; for example, 1920 gives 960. A height of 0 falls back to
    // WRAP_CONTENT.
    int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;
    setHeight((height == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
    setFocusable(true);
    setOutsideTouchable(true);
    // A background must be set for touches outside the focusable popup to close it.
    setBackgroundDrawable(new BitmapDrawable());
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        // Runs on every dismissal and undoes the 0.6 fade that show applied.
        setBackgroundAlpha(1f);
      }
    });
  }

  private void setBackgroundAlpha(float alpha) {
    Window window = ((Activity) context).getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.alpha = alpha;
    // params.alpha fades the whole activity window. The flag is added on every call, including the
    // restore to 1, and is not cleared here.
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setAttributes(params);
  }

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      // Cancel closes the popup. Confirm only calls the listener and leaves the popup open, so the
      // caller decides when to dismiss.
      if (id == R.id.tvCancel) {
        dismiss();
      } else if (id == R.id.tvConfirm) {
        if (onConfirmListener != null) {
          onConfirmListener.onClick(v);
        }
      }
    }
  };

  public void setItemList(List<Item> itemList) {
    // A null list is replaced by an empty one, so the adapter always gets a list.
    if (itemList == null) {
      itemList = new ArrayList<>();
    }
    itemListAdapter.setItemList(itemList);
  }

  public void notifyItemChanged(int itemPosition, Item item){
    // The item is passed as the RecyclerView change payload for that position.
    itemListAdapter.notifyItemChanged(itemPosition, item);
  }

  public void setLoading(boolean isLoading) {
    layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  public void show() {
    // The fade is applied before the popup shows. The popup is anchored at the decor view's bottom
    // center with zero offsets.
    setBackgroundAlpha(0.6f);
    showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

}
