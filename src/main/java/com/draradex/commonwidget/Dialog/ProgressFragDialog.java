/*
 * A fragment dialog that shows the common progress layout. The layout is inflated without a
 * parent, so the layout parameters of its root element are not applied.
 */
package com.draradex.commonwidget.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.R;

public class ProgressFragDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.commonwidget_progress_dialog, null);
    }
}
