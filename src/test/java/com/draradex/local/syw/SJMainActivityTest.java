/*
 * Drives SJMainActivity for C802 over Wi-Fi against the test logger, reading the basic-settings
 * page of ParamsFragment and then switching directory to write the safety standard through a
 * two-wheel picker dialog. Each test starts a seeded logger, and tearDown closes the screens and
 * stops it. Pager pages are found by their FragmentPagerAdapter tags, rows by laying out the
 * page's RecyclerView and matching tvTitle. The write check waits for exactly two new frames, the
 * write and a re-read, then compares them and the logger's register.
 */
package com.draradex.local.syw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.params.ParamsFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.logger.Logger;

/**
 * SYW C802 as LocalModeHelper starts it (extra "device"), against the logger stand-in on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SJMainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
        // 0x3350 = 520 and 0x3351 = 480 give "52.0V" and "48.0V" (value / 10); 0x3352 = 1 is shown
        // as "Lithium".
        logger.setRegisters(0x3350, 520, 480, 1);
        // 0x0101 is shown as "Region A-Standard 2", and picking region index 1 with standard index
        // 0 writes 0x0200 ("Region B-Standard 1"), so the high byte is the region index plus one
        // and the low byte the standard index.
        logger.setRegisters(0x334A, 0x0101);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void basicSettingsShowTheRegistersAndTheSafetyStandardPickerWritesTheLogger() {
        Intent intent = AppStart.localMode("C802", "1234567890", false);
        SJMainActivity activity = Robolectric.buildActivity(SJMainActivity.class, intent).setup().get();
        // The activity's first fragment is the ParamsFragment.
        ParamsFragment params = (ParamsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View battery = page(params, 0).getView();
        assertRow(battery, "Charge voltage", "52.0V");
        assertRow(battery, "Discharge cut-off voltage", "48.0V");
        assertRow(battery, "Battery type", "Lithium");
        // one function-03 read over 3350..3374
        assertEquals("010333500025", logger.received.get(0).substring(52, 64));

        RecyclerView directories = params.getView().findViewById(R.id.lvDirectoryList);
        // Lays out the directory list so the view holder at position 1 exists before it is
        // clicked.
        layout(directories);
        directories.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View safety = page(params, 1).getView();
        assertRow(safety, "Safety standard", "Region A-Standard 2");

        int requests = logger.received.size();
        row(safety, "Safety standard").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // the regions, then the standards of the region picked
        assertEquals(2, wheels.get(0).getMaxValue() + 1);
        assertEquals("Region B", wheels.get(0).getDisplayedValues()[1]);
        assertEquals("Standard 2", wheels.get(1).getDisplayedValues()[1]);
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(0);
        // Buttons are found by their text, and each button whose text matches the confirm string
        // is clicked.
        for (Button button : views(picker.getWindow().getDecorView(), Button.class)) {
            if (activity.getString(R.string.localmode_syw_c802_confirm).contentEquals(button.getText())) {
                button.performClick();
            }
        }

        // the write with function 10, then the directory is read again
        StandIns.waitUntil(() -> logger.received.size() == requests + 2);
        // 18 characters here: slave 01, function 10, start 334A, count 0001, byte count 02, value
        // 0200.
        assertEquals("0110334A0001020200", logger.received.get(requests).substring(52, 70));
        assertEquals("0103334A0001", logger.received.get(requests + 1).substring(52, 64));
        assertEquals(0x0200, logger.register(0x334A));
        assertRow(safety, "Safety standard", "Region B-Standard 1");
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        logger.splitReplies = 100;
        Intent intent = AppStart.localMode("C802", "1234567890", false);
        SJMainActivity activity = Robolectric.buildActivity(SJMainActivity.class, intent).setup().get();
        ParamsFragment params = (ParamsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertRow(page(params, 0).getView(), "Battery type", "Lithium");
    }

    /**
     * The item list of the directory at that position of the pager.
     */
    private static Fragment page(ParamsFragment params, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the result
        // is null until the pager has made that page.
        return params.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpContent + ":" + position);
    }

    /**
     * Waits until the row shows the expected value.
     */
    private static void assertRow(View view, String title, String expected) {
        try {
            StandIns.waitUntil(() -> expected.equals(value(row(view, title))));
        } catch (AssertionError timeout) {
            assertEquals(title, expected, value(row(view, title)));
        }
    }

    private static String value(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvItemList);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                // Unlike the SYL row lookup, the whole row is returned and clicked.
                return row;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first; once a view matches, its children are not searched.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
