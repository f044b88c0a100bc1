/*
 * Shows a non-cancelable dialog that plays a frame animation and has a cancel button that
 * dismisses it and then calls an optional listener. onCreateView loads the animation into the
 * image view and keeps it in a field, onStart starts it and onDestroy stops it.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;

public class WiFiSignalTestDialog extends BaseFragmentDialog
{
	private AnimationDrawable aniDrawable;
	private View.OnClickListener clickListener;

	public void setOnCancelClicked(View.OnClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		setCancelable(false);
		setCanCancelByBackKey(false);
		setCanCancelonTouchOutSide(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.configlib_wifi_single_test_dialog_layout, null);
		view.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - (2 * SizeUtils.dip2px(getContext(), 30)));
		
		final SubTextView tvContent = (SubTextView) view.findViewById(R.id.tvContent);

		final ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// The drawable resource must be a frame animation, or this cast throws ClassCastException.
		aniDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.configlib_frame_wifi_signal);
		iv.setImageDrawable(aniDrawable);
		
		final SubTextView tvCancel = (SubTextView) view.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissAllowingStateLoss();
				
				if (null != clickListener)
				{
					clickListener.onClick(tvCancel);
				}
			}
		});

		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		if (null != aniDrawable)
		{
			// The animation is started here rather than in onCreateView, because an
			// AnimationDrawable started before its view is attached to a window may not run.
			aniDrawable.start();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (null != aniDrawable)
		{
			// The null check covers a destroy with no view created, when aniDrawable was never
			// assigned.
			aniDrawable.stop();
		}
	}
}
