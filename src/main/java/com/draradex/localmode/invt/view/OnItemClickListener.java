/*
 * Reports a tapped row view and its position; callers branch on the view id.
 */
package com.draradex.localmode.invt.view;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
