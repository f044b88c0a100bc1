/*
 * Callback that receives a clicked item's view and its position.
 */
package com.draradex.local.afore.three.base.view.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
