/*
 * Shows a non-cancelable result dialog with cancel and ignore buttons, each of which dismisses the
 * dialog and then calls its optional listener. The ignore button's text starts as a format string
 * filled with 3. updateIgnoreButton can later change that text and the enabled state, but only
 * once onCreateView has stored the buttons in fields.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;

public class WiFiSpeedResultDialog extends BaseFragmentDialog
{
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener ignoreClickListener;

	private SubTextView tvCancel;
	private SubTextView tvIgnore;
	
	public void setOnCancelClicked(View.OnClickListener listener)
	{
		cancelClickListener = listener;
	}

	public void setOnIgnoreClicked(View.OnClickListener listener)
	{
		ignoreClickListener = listener;
	}
	
	/**
	 * Called before the view exists, tvIgnore is null and the values are dropped, not kept for
	 * later.
	 */
	public void updateIgnoreButton(String text,boolean enabled)
	{
		if (null != tvIgnore)
		{
			tvIgnore.setText(text);
			tvIgnore.setEnabled(enabled);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		setCancelable(false);
		setCanCancelByBackKey(false);
		setCanCancelonTouchOutSide(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.configlib_wifi_rate_result_dialog_layout, null);
		view.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - (2 * SizeUtils.dip2px(getContext(), 30)));

		tvCancel = (SubTextView) view.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Listeners are read at click time, so they may be set before or after the view is
				// built; the dialog is dismissed even with no listener.
				dismissAllowingStateLoss();

				if (null != cancelClickListener)
				{
					cancelClickListener.onClick(tvCancel);
				}
			}
		});
		
		tvIgnore = (SubTextView) view.findViewById(R.id.tvIgnore);
		tvIgnore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissAllowingStateLoss();

				if (null != ignoreClickListener)
				{
					ignoreClickListener.onClick(tvCancel);
				}
			}
		});
		
		// Later updateIgnoreButton calls overwrite this initial text, and it comes back if the
		// view is recreated.
		tvIgnore.setText(String.format(getString(R.string.configlib_growatt_config_sec_dialog_32), 3));

		return view;
	}
}
