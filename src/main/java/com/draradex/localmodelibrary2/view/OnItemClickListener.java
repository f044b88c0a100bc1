/*
 * Callback that the adapters call with the tapped view and the item's position.
 */
package com.draradex.localmodelibrary2.view;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int index);
}
