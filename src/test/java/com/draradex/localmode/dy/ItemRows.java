package com.draradex.localmode.dy;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.testsupport.StandIns;

/**
 * The rows and directory strips (localmodelibrary2 lists) of the 5407 and 3202 screens, as a
 * user sees and taps them.
 */
public final class ItemRows {

    /**
     * The view of the shown fragment of the type, once it has one.
     */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] page = new View[1];
        StandIns.waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The screens are swapped by hiding fragments, so a hidden one still has a view.
                if (type.isInstance(fragment) && fragment.getView() != null && !fragment.isHidden()) {
                    page[0] = fragment.getView();
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /**
     * The row's value once it shows the expected text (the wait fails after 10 s).
     */
    public static String value(View page, String title, String expected) {
        StandIns.waitUntil(() -> row(page, title) != null && expected.equals(text(row(page, title))));
        return text(row(page, title));
    }

    public static View row(View page, String title) {
        RecyclerView list = layOut(page.findViewById(R.id.lvItemList));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The title id here is tvTitle, not the tvItemTitle of Screen.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Taps the directory once the page's read has completed (the strip takes taps again).
     */
    public static void selectDirectory(View page, int position) {
        // Taps on the strip are ignored while a read runs, and layoutRefresh is enabled only once
        // it ends.
        StandIns.waitUntil(() -> page.findViewById(R.id.layoutRefresh).isEnabled());
        click(page.findViewById(R.id.lvDirectoryList), position);
    }

    public static void click(RecyclerView list, int position) {
        layOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 4000 × 4000 size, so every row and directory entry is laid out and has a view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list;
    }
}
