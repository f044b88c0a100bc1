/*
 * Callbacks for writing one item value: the view gets the refreshed item plus loading, hidden and
 * error signals for each of three editors (input, option and time), and the model side reports
 * write success or failure.
 */
package com.draradex.localmode.invt.presenter.write;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;

public interface WriteItemValueContract {

    interface IWriteItemValueView {
        void onRefreshItem(Item item);
        void onInputLoading();
        void onInputHidden();
        void onInputError(Status status);
        void onOptionLoading();
        void onOptionHidden();
        void onOptionError(Status status);
        void onTimeLoading();
        void onTimeHidden();
        void onTimeError(Status status);
    }

    interface IWriteItemValueModel {
        void setItemValueSuccess();
        void setItemValueError(Status status);
    }
}
