/*
 * Shows a fragment dialog asking the user to connect to the device's Wi-Fi point, with an optional
 * second tip block and a caller-supplied text in the SSID view. The setters only store values, and
 * onCreateView reads them when the view is built, so they must be called before the dialog is
 * shown. showRxConnectToApTipDialog wraps the dialog in an Observable: each subscription builds
 * and shows a new dialog, then emits true for OK or false for cancel or back, and completes. The
 * dialog's own click and key handlers dismiss it and then pass the event to these stored
 * listeners.
 */
package com.draradex.configlib.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.rxassist.RxAssist;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * Non-cancelable tip shown before joining the device's Wi-Fi point; the result comes only from its
 * buttons or the back key.
 */
public class ConnectToWifiPointTipDialog extends BaseFragmentDialog {

    /**
     * Runs before the cancel text dismisses the dialog; when null, cancel only dismisses.
     */
    private View.OnClickListener cancelClickListener;
    /**
     * Runs after the OK button has already requested dismissal.
     */
    private View.OnClickListener okClickListener;
    /**
     * Asked about every key event after the back-key check below, and its return value becomes the
     * dialog's consumed flag.
     */
    private DialogInterface.OnKeyListener keyClickListener;
    /**
     * Shown in the SSID view; it is read only while the view is created.
     */
    private String highText;
    /**
     * When true, the second tip block is visible and the third label gets the other of its two
     * characters.
     */
    private boolean isShowTip2;

    public ConnectToWifiPointTipDialog() {

    }

    public void setShowTip2(boolean showTip2) {
        isShowTip2 = showTip2;
    }

    public void setOnCancelClicked(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;

    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setKeyClickListener(DialogInterface.OnKeyListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Cancelling is switched off through the fragment and through the base-class setters, so
        // the dialog closes only through the handlers wired below.
        setCancelable(false);
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
        // A transparent window background means only the inflated layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is inflated with a null parent, so its minimum width is set explicitly. For
        // example, on a 1080px-wide screen at density 3, 30dp is 90px, giving a minimum width of
        // 1080 - 180 = 900px.
        View rootView = inflater.inflate(R.layout.configlib_connect_to_ap_tip_dialog_layout, null);
        // 设置最小宽度.
        rootView.setMinimumWidth(MeasureUtils.getScreenWidth(getContext()) - SizeUtils.dip2px(getContext(), 30) * 2);

        final SubTextView tvCancel = (SubTextView) rootView.findViewById(R.id.tvCancel);
        SubButton button = (SubButton) rootView.findViewById(R.id.btnDone);
        SubTextView tvSsid = (SubTextView) rootView.findViewById(R.id.tvSSID);


        LinearLayout lyTip2 = (LinearLayout) rootView.findViewById(R.id.lyTip2);
        SubTextView tvTipLabel3 = (SubTextView) rootView.findViewById(R.id.tvTipLabel3);

        // The third label's text depends on whether the second tip block is visible.
        if (isShowTip2) {
            lyTip2.setVisibility(View.VISIBLE);
            tvTipLabel3.setText("\u278c");
        } else {
            lyTip2.setVisibility(View.GONE);
            tvTipLabel3.setText("\u278b");
        }

        // highText is read only here, so changing it after the view exists has no effect on the
        // shown text.
        tvSsid.setText(highText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For cancel, the listener is notified first and the dialog is dismissed
                // afterwards.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(tvCancel);
                }
                dismissAllowingStateLoss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK runs in the opposite order: the dialog is dismissed first and the listener is
                // notified afterwards.
                dismissAllowingStateLoss();
                if (okClickListener != null) {
                    okClickListener.onClick(tvCancel);
                }
            }
        });

        // The back key (down or up) dismisses the dialog. keyClickListener only decides whether
        // the event counts as consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                }
                // Without keyClickListener every key returns false and falls to default handling,
                // which cannot cancel because cancelling was disabled above.
                if (null != keyClickListener) {
                    return keyClickListener.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * The Observable is cold: no dialog appears until subscription. Tapping cancel emits false,
     * tapping OK emits true, and pressing back emits false; each of these is followed by
     * onCompleted.
     */
    public static Observable<Boolean> showRxConnectToApTipDialog(final FragmentActivity activity, final boolean isShowTip2, final String highText) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final ConnectToWifiPointTipDialog dialog = new ConnectToWifiPointTipDialog();
                dialog.setHighText(highText);
                dialog.setShowTip2(isShowTip2);
                dialog.setOnCancelClicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After the subscriber has unsubscribed, taps still dismiss the dialog but
                        // nothing is emitted.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    }
                });
                dialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                });
                // The dialog's own key handler has already dismissed on back by the time this
                // runs; this listener decides only what is emitted and whether the event counts as
                // consumed.
                dialog.setKeyClickListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back emits false and is left unconsumed. Every other key is consumed
                        // and leaves the dialog open.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                            return false;
                        }
                        return true;
                    }
                });
                // The dialog is shown through the activity's support fragment manager under the
                // fixed tag "FragmentDialog".
                dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
                subscriber.add(RxAssist.unsubscribeInUiThread(new Action0() {
                    @Override
                    public void call() {

                    }
                }));

            }
        });
    }
}
