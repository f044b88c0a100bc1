/*
 * Tests the FSY 0110 screen against the test logger, with registers seeded in @Before. The
 * activity starts from AppStart.localMode, and fragment() finds a page by class among the support
 * fragments. row() forces a layout of the item RecyclerView and matches rows by title. assertRow
 * polls until a row shows the expected text. The parameters page opens only after the right
 * password is typed in an identity dialog. A parameters write is checked in the logger's register,
 * and a recreated screen must show exactly one fragment.
 */
package com.draradex.localmode.fsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.fsy.view.FSYMainActivity;
import com.draradex.localmode.fsy.view.ParametersFragment;
import com.draradex.localmode.fsy.view.RealTimeFragment;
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
import org.robolectric.shadows.ShadowToast;

import standin.logger.Logger;

/**
 * FSY 0110 as LocalModeHelper starts it (extra "device"), against the logger stand-in on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FSYMainActivityTest {

    /**
     * A fresh logger for each test; tests add to the registers seeded in startLogger before
     * starting the screen.
     */
    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
        // device type 2: real-time units 1 and 2, two tied registers
        logger.setRegisters(0x40, 2);
        // battery voltage 52.0 V, current -1.0 A, system 24 V, temperature 25
        logger.setRegisters(0x01, 520, -10, 2, 25);
        // battery type user, equalizing voltage 28.4 V, output 220 V
        logger.setRegisters(0x20, 3);
        // 284 shows as 28.4V through a ratio of 0.1.
        logger.setRegisters(0x16, 284);
        logger.setRegisters(0x80, 220);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeListsTheFirstDirectoryFromTheRegisters() {
        FSYMainActivity activity = start();
        View view = fragment(activity, RealTimeFragment.class).getView();

        assertRow(view, "Battery voltage", "52.0V");
        assertRow(view, "Battery current", "-1.0A");
        assertRow(view, "Battery system", "24V");
        // the six general directories and the two units of device type 2
        assertEquals(8, ((RecyclerView) view.findViewById(R.id.lvDirectoryList)).getAdapter().getItemCount());
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Each reply arrives in two parts; the row still has to show the value parsed from the
        // joined reply.
        logger.splitReplies = 100;
        View view = fragment(start(), RealTimeFragment.class).getView();
        assertRow(view, "Battery system", "24V");
    }

    @Test
    public void parametersOpenOnlyWithThePasswordAndAWriteReachesTheRegister() {
        FSYMainActivity activity = start();
        activity.findViewById(R.id.layoutParameters).performClick();
        Dialog identity = ShadowDialog.getLatestDialog();
        // The wrong password keeps the dialog open, shows the wrong_password toast and adds no
        // ParametersFragment.
        confirm(identity, "321");
        assertTrue(identity.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage);
        assertEquals(activity.getString(R.string.wrong_password), toast.getText().toString());
        assertNull(fragment(activity, ParametersFragment.class));

        // The right password closes the dialog and adds the parameters page.
        confirm(identity, "123");
        assertFalse(identity.isShowing());
        View view = fragment(activity, ParametersFragment.class).getView();
        assertRow(view, "Equalizing voltage", "28.4V");

        row(view, "Equalizing voltage").findViewById(R.id.layoutItem).performClick();
        // Typing 28.8 writes 288 to register 0x16, the inverse of the 0.1 ratio, and the row shows
        // the value read back.
        confirm(ShadowDialog.getLatestDialog(), "28.8");
        assertRow(view, "Equalizing voltage", "28.8V");
        assertEquals(288, logger.register(0x16));
    }

    @Test
    public void aRecreatedScreenShowsOneFragment() {
        Intent intent = AppStart.localMode("0110", "1234567890", false);
        ActivityController<FSYMainActivity> screen = Robolectric.buildActivity(FSYMainActivity.class, intent).setup();

        // After recreate the main looper is idled so pending fragment transactions run. Counting
        // fragments that are added and not hidden catches the case where restored and newly added
        // pages are both shown.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.isAdded() && !fragment.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    private static FSYMainActivity start() {
        Intent intent = AppStart.localMode("0110", "1234567890", false);
        return Robolectric.buildActivity(FSYMainActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the given class, or null when none is added; the password test
     * relies on this null.
     */
    private static Fragment fragment(FSYMainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Types into the dialog's tvValue, presses positive, then idles the main looper so the work
     * posted by the click runs before the caller checks.
     */
    private static void confirm(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.tvValue)).setText(text);
        dialog.findViewById(R.id.tvPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the row shows the expected value.
     */
    private static void assertRow(View view, String title, String expected) {
        // When waitUntil gives up with an AssertionError, assertEquals runs once more so the
        // failure names the row title and the text actually shown.
        try {
            StandIns.waitUntil(() -> expected.equals(value(row(view, title))));
        } catch (AssertionError timeout) {
            assertEquals(title, expected, value(row(view, title)));
        }
    }

    private static String value(View row) {
        // Null for a missing row, so assertRow fails on an unequal value instead of a
        // NullPointerException.
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvItemList);
        // Measuring and laying out at an exact 1080 × 4000 px makes the RecyclerView bind its
        // rows. Only rows that fit in that height are searched, and a title further down gives
        // null.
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
