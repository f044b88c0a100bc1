/*
 * Runs SDRMainActivity for device B402 under Robolectric and checks, through its views, what it
 * reads from and writes to the logger over Modbus. Each test seeds registers, starts the activity
 * with the local-mode intent from AppStart, finds a fragment by class, and reads rows of its item
 * list by title. StandIns.waitUntil repeats each check until the expected text appears. The
 * logger's received list holds every request, and the checks take its Modbus part from character
 * 52 on. The parameter page opens only after a code is entered in the identity dialog, which
 * enterCode fills in.
 */
package com.draradex.sdrlocalmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.view.ParamSettingFragment;
import com.draradex.sdrlocalmode.view.RealTimeDataFragment;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.logger.Logger;

/**
 * SDR B402 as LocalModeHelper starts it (extra "device"), against the logger stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SDRMainActivityTest {

    /**
     * Started before every test and stopped in tearDown; tests seed its registers and read back
     * the requests and register values it recorded.
     */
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
    public void realTimeShowsScaledValuesOptionsAndTheFaultGrid() {
        // Registers 0 to 3: mode 2 shows On-grid, 2305 shows 230.5V, 5000 shows 50.00Hz, and
        // 0xFFF6 = -10 signed shows -1.0A.
        logger.setRegisters(0, 2, 2305, 5000, 0xFFF6);
        // Register 50 = 0x00C1 has bits 0, 6 and 7 set; register 51 is zero.
        logger.setRegisters(50, 0x00C1, 0x0000);
        SDRMainActivity activity = start();
        View view = fragment(activity, RealTimeDataFragment.class).getView();

        // The serial shown comes from the start intent, not from a register.
        assertEquals("1234567890", ((TextView) activity.findViewById(R.id.tvLoggerSN)).getText().toString());
        assertEquals("On-grid", value(view, "Running mode", "On-grid"));
        assertEquals("230.5V", value(view, "Grid voltage", "230.5V"));
        assertEquals("50.00Hz", value(view, "Grid frequency", "50.00Hz"));
        assertEquals("-1.0A", value(view, "Grid current", "-1.0A"));
        // real-time data is read with function 04
        assertEquals("010400010001", logger.received.get(1).substring(52, 64));

        StandIns.waitUntil(() -> view.findViewById(R.id.layoutRefresh).isEnabled());
        RecyclerView labels = view.findViewById(R.id.lvLabels);
        // With no window the labels list binds no holders, so it is measured and laid out 10000 px
        // wide; otherwise the holder at position 5 would be null.
        labels.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 10000, 100);
        // Clicking the sixth label switches the item list to rows that include Inverter failure,
        // which the wait below looks for.
        labels.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The wait holds until the row exists and its fault grid has exactly two entries.
        StandIns.waitUntil(() -> row(view, "Inverter failure") != null
                && ((GridView) row(view, "Inverter failure").findViewById(R.id.gvFault)).getCount() == 2);
        GridView faults = row(view, "Inverter failure").findViewById(R.id.gvFault);
        assertEquals("Grid overvoltage", faults.getAdapter().getItem(0));
        // bits 0, 6 and 7 are set; bit 6 has no label, and the seventh label belongs to bit 7
        assertEquals("Overtemperature", faults.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, faults.getVisibility());
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        logger.splitReplies = 100;
        logger.setRegisters(1, 2305);
        View view = fragment(start(), RealTimeDataFragment.class).getView();
        assertEquals("230.5V", value(view, "Grid voltage", "230.5V"));
    }

    @Test
    public void parameterWriteSendsTheUnlockThenTheValue() {
        logger.setRegisters(92, 3000);
        SDRMainActivity activity = start();
        activity.findViewById(R.id.layoutParameterSettings).performClick();
        enterCode("000000");
        View view = fragment(activity, ParamSettingFragment.class).getView();
        assertEquals("3000W", value(view, "Export power limit", "3000W"));
        StandIns.waitUntil(() -> view.findViewById(R.id.layoutRefresh).isEnabled());
        // Requests are counted here so that only the ones the write sends are checked.
        int requests = logger.received.size();

        row(view, "Export power limit").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvValue)).setText("5000");
        dialog.findViewById(R.id.tvPositive).performClick();

        assertEquals("5000W", value(view, "Export power limit", "5000W"));
        // After the write, the value text takes the theme color.
        assertEquals(activity.getColor(R.color.theme),
                ((TextView) row(view, "Export power limit").findViewById(R.id.tvValue)).getCurrentTextColor());
        assertFalse(dialog.isShowing());
        List<String> writes = logger.received.subList(requests, logger.received.size());
        // Exactly two requests follow the confirm, and none of them is a read.
        assertEquals(2, writes.size());
        // The first write is function 10 to address 0000, one word of two bytes, value 0E37 =
        // 3639, which register 0 then holds.
        assertEquals("011000000001020E37", writes.get(0).substring(52, 70));
        // Then the value follows: address 005C = 92, one word, 1388 = 5000.
        assertEquals("0110005C0001021388", writes.get(1).substring(52, 70));
        assertEquals(3639, logger.register(0));
        assertEquals(5000, logger.register(92));
    }

    @Test
    public void identityDialogRefusesAWrongCodeAndTheProfessionalCodeShowsEveryDirectory() {
        SDRMainActivity activity = start();
        activity.findViewById(R.id.layoutParameterSettings).performClick();
        // 123456 is refused: the dialog stays open, a toast says so, and no ParamSettingFragment
        // is added.
        Dialog dialog = enterCode("123456");

        assertTrue(dialog.isShowing());
        assertEquals("Wrong identity code",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString());
        assertNull(fragment(activity, ParamSettingFragment.class));

        // The same dialog, still open, takes the second code, which closes it and opens the
        // settings with 11 labels.
        enterCode("201905");
        assertFalse(dialog.isShowing());
        View view = fragment(activity, ParamSettingFragment.class).getView();
        assertEquals(11, ((RecyclerView) view.findViewById(R.id.lvLabels)).getAdapter().getItemCount());
        assertEquals("English", value(view, "Language", "English"));
    }

    private static SDRMainActivity start() {
        // The serial passed here is the one tvLoggerSN shows; setup() takes the activity through
        // create, start and resume.
        Intent intent = AppStart.localMode("B402", "1234567890", false);
        return Robolectric.buildActivity(SDRMainActivity.class, intent).setup().get();
    }

    /**
     * Types the code into the identity dialog and confirms it.
     */
    private static Dialog enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvValue)).setText(code);
        dialog.findViewById(R.id.tvPositive).performClick();
        // Runs what the confirm posted to the main looper, so the dialog's state and any fragment
        // it adds are settled before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static <T extends Fragment> T fragment(SDRMainActivity activity, Class<T> type) {
        // Returns the first added fragment of the class, or null; the identity test relies on null
        // to show that no settings page opened.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The row's value once it shows the expected text (the wait fails after 10 s).
     */
    private static String value(View view, String title, String expected) {
        // The row is looked up again on each poll, since the list can rebind its children between
        // polls.
        StandIns.waitUntil(() -> row(view, title) != null && expected.equals(text(row(view, title))));
        return text(row(view, title));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvChindItems);
        // Measuring and laying out at 1080 by 4000 px creates the child rows without a window; a
        // row that falls outside those 4000 px is no child and gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the String title with the view's CharSequence by content.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
