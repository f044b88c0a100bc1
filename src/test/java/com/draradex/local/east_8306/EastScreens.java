package com.draradex.local.east_8306;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.east_8306.base.view.LocalMainActivity;
import com.draradex.testsupport.StandIns;

/**
 * Finding the tabs, pages and rows of the EAST screens (8306 and 830C share their layouts).
 */
public final class EastScreens {

    /**
     * Taps the bottom tab and returns the view of the fragment it shows.
     */
    public static View tab(LocalMainActivity activity, int index) {
        RecyclerView tabs = activity.findViewById(R.id.lvFunctionTabs);
        layout(tabs);
        tabs.getChildAt(index).performClick();
        // The looper is idled so the tab's fragment transaction is committed before the fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The shown tab is the first fragment not hidden; null if all are hidden.
            if (!fragment.isHidden()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * The view of the tab's page once the pager has built it.
     */
    public static View page(View tab, int index) {
        ViewPager pager = tab.findViewById(R.id.vpContent);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Both the page count and the page's view are awaited, since either can be missing right
        // after a tab or page change.
        StandIns.waitUntil(() -> adapter.getCount() > index && adapter.getItem(index).getView() != null);
        return adapter.getItem(index).getView();
    }

    /**
     * The row's value once it shows the expected text (the wait fails after 10 s).
     */
    public static String value(View page, String title, String expected) {
        // The row is looked up again on every poll, because its view may be rebound between polls.
        StandIns.waitUntil(() -> row(page, title) != null && expected.equals(text(row(page, title), R.id.tvValue)));
        return text(row(page, title), R.id.tvValue);
    }

    public static View row(View page, String title) {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        // Rows are bound only after layout, and a row past 2000 px is not found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tvTitle))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Exactly 1080 by 2000 px, so a RecyclerView binds the rows that fit in that height.
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }
}
