/*
 * Fragment dialog that shows a progress layout and relies on the base class for the title-less
 * window and the cancel flags.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.draradex.local.afore.three.R;

public class ProgressFragDialog  extends BaseFragmentDialog{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called first so the dialog is configured before the layout is returned.
        super.onCreateView(inflater,container,savedInstanceState);

        if(dialog != null){
            Window window = dialog.getWindow();
        }

        return inflater.inflate(R.layout.local_progress_dialog,null);
    }
}
