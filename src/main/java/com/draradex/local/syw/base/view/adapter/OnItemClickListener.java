/*
 * Callbacks for row taps and switch changes, each with the row position.
 */
package com.draradex.local.syw.base.view.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onChangeState(boolean state, int position);
}
