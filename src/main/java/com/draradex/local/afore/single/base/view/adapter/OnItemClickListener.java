/*
 * Receives the tapped view and its adapter position from the RecyclerView adapters.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
