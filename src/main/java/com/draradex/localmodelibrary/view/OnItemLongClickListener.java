package com.draradex.localmodelibrary.view;

import android.view.View;

/**
 * 功能：RecyclerView条目长按点击接口
 */
public interface OnItemLongClickListener {

    /**
     * RecyclerView条目长点击回调
     *
     * @param view     点击的View
     * @param position 点击位置
     */
    void onLongClick(View view, int position);
}
