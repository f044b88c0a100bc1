/*
 * View contract for reading items, adding a per-item refresh that carries the list index and the
 * updated item.
 */
package com.draradex.sdrlocalmode.presenter.read;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.base.ViewCallback;

public interface ReadCallback extends ViewCallback {

    void onRefreshItem(int index, ChildItem childItem);

}
