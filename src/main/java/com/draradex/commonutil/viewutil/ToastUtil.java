/*
 * Shows short and long toasts, either as plain platform text toasts or as centered toasts built
 * from the library's toast layout. The plain variants build a fresh toast on each call and keep no
 * reference to it. The layout-based variants share one static list: each call cancels every toast
 * recorded there, clears it, then shows its new toast and records it. A new layout-based toast
 * therefore replaces the previous one instead of waiting behind it.
 */
package com.draradex.commonutil.viewutil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class ToastUtil {

    /**
     * Holds the layout-based toasts that a later call must cancel; after each layout-based call it
     * holds only the toast that call showed. Both durations share it, so a long toast cancels a
     * short one and the reverse.
     */
    private static List<Toast> toasts=new ArrayList<>();

    public static void showShort(Context context, CharSequence text) {
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Here text is a string resource id, which the platform toast resolves itself.
     */
    public static void showShort(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showViewToastShort(Context context, CharSequence text,int iconId) {
        showViewToastShort(context,text);
    }

    public static void showViewToastShort(Context context, CharSequence text) {
        // Cancel and forget the earlier layout-based toasts first, so the new one appears at once
        // rather than after they time out.
        for(Toast toast:toasts){
            toast.cancel();
        }
        toasts.clear();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the toast hosts the view; the layout needs a TextView
        // with id tvMessage, or the setText call below throws.
        View layout = inflater.inflate(R.layout.commonutil_toast_layout, null);
        TextView tvMessage=layout.findViewById(R.id.tvMessage);
        tvMessage.setText(text);

        Toast toast=new Toast(context);
        // Centered with zero offsets, unlike the bottom position that platform toasts use by
        // default.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        // Recorded so that the next layout-based call can cancel it.
        toasts.add(toast);
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showViewToastLong(Context context, CharSequence text,int iconId) {
        showViewToastLong(context,text);
    }

    public static void showViewToastLong(Context context, CharSequence text) {
        // Same replacement step as the short variant, so any layout-based toast is cancelled
        // before this one shows.
        for(Toast toast:toasts){
            toast.cancel();
        }
        toasts.clear();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.commonutil_toast_layout, null);
        TextView tvMessage=layout.findViewById(R.id.tvMessage);
        tvMessage.setText(text);
        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        toasts.add(toast);
    }

}
