/*
 * Callback for a tapped list row, given the tapped view and its position.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
