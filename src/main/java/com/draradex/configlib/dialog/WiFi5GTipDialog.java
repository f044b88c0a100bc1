/*
 * Shows a non-cancelable tip dialog with done and cancel buttons that forward their clicks to
 * listeners set through the two setters. Neither button dismisses the dialog itself, so closing it
 * is left to those listeners or to the caller.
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

public class WiFi5GTipDialog extends BaseFragmentDialog
{
	private View.OnClickListener clickListener;
	private View.OnClickListener cancelClickListener;
	
	/**
	 * Both listeners are read at click time, so they may be set before or after onCreateView; with
	 * none set, the matching button does nothing.
	 */
	public void setClickListener(View.OnClickListener listener)
	{
		clickListener = listener;
	}

	public void setOnCancelClicked(View.OnClickListener listener)
	{
		cancelClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		setCancelable(false);
		setCanCancelByBackKey(false);
		setCanCancelonTouchOutSide(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.configlib_wifi_5g_tip_dialog_layout, null);
		// The layout is inflated without a parent, so its root size attributes are not applied;
		// the minimum width is the screen width less twice dip2px(30).
		view.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - (2 * SizeUtils.dip2px(getContext(), 30)));

		final SubTextView tvContent = (SubTextView) view.findViewById(R.id.tvContent);
		
		final SubTextView tvDone = (SubTextView) view.findViewById(R.id.tvDone);
		tvDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != clickListener)
				{
					clickListener.onClick(tvDone);
				}
			}
		});
		
		final SubTextView tvCancel = (SubTextView) view.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != cancelClickListener)
				{
					cancelClickListener.onClick(tvCancel);
				}
			}
		});

		return view;
	}
}
