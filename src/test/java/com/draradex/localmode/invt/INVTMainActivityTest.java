/*
 * Tests the INVT 8401 screen against the test logger, covering real-time versions, split replies,
 * region options, a parameters write and recreation. Each test seeds registers and then starts
 * INVTMainActivity from AppStart.localMode. fragment() finds a page by class and casts it. row()
 * lays out the item RecyclerView at a fixed size to find a row by title, and assertRow polls until
 * that row shows the expected text. Parameters are opened by a click on layoutParameterSettings,
 * followed by idling the main looper so the fragment transaction runs.
 */
package com.draradex.localmode.invt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.localmode.invt.view.ParamSettingFragment;
import com.draradex.localmode.invt.view.RealTimeDataFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.Logger;

/**
 * INVT 8401 as LocalModeHelper starts it (extra "loggerSN"), against the logger stand-in on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class INVTMainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeShowsTheVersionsAndRereadsThemOnRefresh() {
        // 4630 = 0x0102 and 4194 = 3 are expected as "V1.02.03": the two bytes of 4630 come first
        // and 4194 is appended. 4629 = 0x0312 is expected as "V3.12".
        logger.setRegisters(4630, 0x0102);
        logger.setRegisters(4194, 0x0003);
        logger.setRegisters(4629, 0x0312);
        INVTMainActivity activity = start();
        RealTimeDataFragment fragment = fragment(activity, RealTimeDataFragment.class);
        View view = fragment.getView();

        assertRow(view, "Software version", "V1.02.03");
        assertRow(view, "MCU version", "V3.12");

        logger.setRegisters(4630, 0x0205);
        // Calls the refresh entry point directly. The changed 4630 = 0x0205 must then show as
        // "V2.05.03", so the versions are read again, not kept.
        fragment.onRefresh();
        assertRow(view, "Software version", "V2.05.03");
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        logger.splitReplies = 100;
        // Only the MCU version is checked here; it has to be parsed from a reply sent in two
        // parts.
        logger.setRegisters(4629, 0x0312);
        View view = fragment(start(), RealTimeDataFragment.class).getView();
        assertRow(view, "MCU version", "V3.12");
    }

    @Test
    public void parameterSettingsPickTheRegionOptionsAndAWriteReachesTheRegister() {
        // 4659 = 3 is expected as "Region D", and 4660 = 500 as "50.0%", that is 500 × 0.1.
        logger.setRegisters(4659, 3);
        logger.setRegisters(4660, 500);
        INVTMainActivity activity = start();
        activity.findViewById(R.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment(activity, ParamSettingFragment.class).getView();

        assertRow(view, "State/region", "Region D");
        assertRow(view, "Export power limit", "50.0%");
        // The test waits for the page's reads to finish, shown by the refresh control unlocking,
        // before it opens the edit dialog.
        StandIns.waitUntil(() -> view.findViewById(R.id.layoutRefresh).isEnabled());

        row(view, "Export power limit").findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvValue)).setText("55.5");
        dialog.findViewById(R.id.tvPositive).performClick();
        assertRow(view, "Export power limit", "55.5%");
        // Typing 55.5 writes 555 to register 4660, the inverse of the 0.1 ratio.
        assertEquals(555, logger.register(4660));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRecreatedScreenShowsOneFragment() {
        Intent intent = AppStart.localMode("8401", "1234567890", false);
        ActivityController<INVTMainActivity> screen = Robolectric.buildActivity(INVTMainActivity.class, intent).setup();
        // The parameters page is opened before recreate, so the check covers a screen restored
        // with a second page already added.
        screen.get().findViewById(R.id.layoutParameterSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.isAdded() && !fragment.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    private static INVTMainActivity start() {
        Intent intent = AppStart.localMode("8401", "1234567890", false);
        return Robolectric.buildActivity(INVTMainActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the given class already cast to it, or null when none is
     * added.
     */
    private static <T extends Fragment> T fragment(INVTMainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Waits until the row shows the expected value.
     */
    private static void assertRow(View view, String title, String expected) {
        // On a timeout of waitUntil, assertEquals repeats the check so the failure names the title
        // and the text actually shown.
        try {
            StandIns.waitUntil(() -> expected.equals(value(row(view, title))));
        } catch (AssertionError timeout) {
            assertEquals(title, expected, value(row(view, title)));
        }
    }

    private static String value(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    /**
     * Forces a measure and layout at 1080 × 4000 px so the RecyclerView binds rows. Only rows
     * within that height are searched.
     */
    private static View row(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvItemList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
