/*
 * Receives the write presenter's screen updates: for each kind of edit (text input, option list,
 * time) a loading, hidden and error signal, plus a redraw of one list item after a successful
 * write.
 */
package com.draradex.sdrlocalmode.presenter.write;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Status;
import com.draradex.sdrlocalmode.presenter.base.ViewCallback;

public interface WriteCallback extends ViewCallback {
    void onInputLoading();
    void onInputHidden();
    void onTimeLoading();
    void onTimeHidden();
    void onOptionLoading();
    void onOptionHidden();
    void onInputError(Status status);
    void onTimeError(Status status);
    void onOptionError(Status status);
    void onRefreshItem(int position, ChildItem item);
}
