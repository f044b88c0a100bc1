/*
 * Shows a non-cancelable tip dialog of styled text with a done button that dismisses it.
 * onCreateView runs the base setup, turns off the cancel paths, clears the window background and
 * widens the inflated layout, then builds the text and wires the button.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;

public class SmartlinkModeSetTipDialog extends BaseFragmentDialog
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		setCancelable(false);
		setCanCancelByBackKey(false);
		setCanCancelonTouchOutSide(false);

		// Color 0 is fully transparent ARGB, so the window paints no background of its own behind
		// the layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.configlib_smartlink_mode_set_tip_dialog_layout, null);

		// The minimum width is the screen width less twice dip2px(30); if dip2px returns 90 on a
		// 1080 px screen, the minimum is 1080 − 180 = 900 px.
		view.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - (2 * SizeUtils.dip2px(getContext(), 30)));

		final SubTextView tvContent = (SubTextView) view.findViewById(R.id.tvContent);
		// Two heading/body pairs: parts 1 and 3 are size 15 in the top color, and parts 2 and 4
		// are size 13 in gray, indented by the view's text size cast to int (42.0f gives 42). The
		// double appendLine leaves a blank line between the pairs.
		tvContent.setText(new SpanUtils(getContext()).append(getContext().getString(R.string.configlib_smartlink_first_dialog_1)).setFontSize(15, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.configlib_text_top_color)).appendLine().append(getContext().getString(R.string.configlib_smartlink_first_dialog_2)).setLeadingMargin((int) tvContent.getTextSize(), (int) tvContent.getTextSize()).setFontSize(13, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.configlib_text_gray_color)).appendLine().appendLine().append(getContext().getString(R.string.configlib_smartlink_first_dialog_3)).setFontSize(15, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.configlib_text_top_color)).appendLine().append(getContext().getString(R.string.configlib_smartlink_first_dialog_4)).setLeadingMargin((int) tvContent.getTextSize(), (int) tvContent.getTextSize()).setFontSize(13, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.configlib_text_gray_color)).create());

		final SubTextView tvDone = (SubTextView) view.findViewById(R.id.tvDone);
		tvDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike dismiss, this does not throw once the host has already saved its state.
				dismissAllowingStateLoss();
			}
		});

		return view;
	}
}
