/*
 * Shows the progress layout in a dialog whose window background is fully transparent (ARGB 0).
 * Unlike the other dialogs here, it leaves the cancel settings as they are and wires no views.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.configlib.R;

public class WiFiSetProgress extends BaseFragmentDialog
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		return inflater.inflate(R.layout.configlib_wifi_progress_dialog, null);
	}
}
