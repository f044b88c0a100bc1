package com.draradex.localmodelibrary.view;

import android.view.View;

/**
 * 功能：RecyclerView条目点击接口
 */
public interface OnItemClickListener {

    /**
     * RecyclerView条目点击回调
     *
     * @param view     点击的View
     * @param position 点击位置
     */
    void onItemClick(View view, int position);
}
