/*
 * Callback interface that reports a clicked item's view and its list position.
 */
package com.draradex.sdrlocalmode.view.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
