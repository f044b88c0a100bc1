/*
 * Progress dialog fragment: the base class applies the cancel flags and the no-title window, then
 * this subclass inflates the progress layout as the dialog's content.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.local.afore.single.R;

public class ProgressFragDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because it sets dialog and requests the no-title feature before the
        // returned layout becomes the content.
        super.onCreateView(inflater, container, savedInstanceState);
        if (null != dialog) {
            dialog.getWindow();
        }

        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.local_progress_dialog, null);
    }

}
