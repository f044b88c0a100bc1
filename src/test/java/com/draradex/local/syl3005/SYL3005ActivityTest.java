/*
 * Drives SYL3005Activity over Wi-Fi against the test logger and checks the real-time and parameter
 * fragments row by row, the frames the logger received in order, and a range-checked write.
 * startLogger seeds three register blocks before each test, and tearDown closes screens and stops
 * the logger. Frames are compared by the 12 hex characters at offsets 52..64, which hold slave,
 * function, start register and count. Rows are found by laying out the fragment's RecyclerView at
 * a fixed size and matching tvTitle. assertRow polls until the value appears, then fails with the
 * row's title and the value it last saw.
 */
package com.draradex.local.syl3005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.local.syl3005.view.parameters.ParametersFragment;
import com.draradex.local.syl3005.view.realtime.RealTimeFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.Logger;

/**
 * SYL 3005 as LocalModeHelper starts it (extra "device"), against the logger stand-in on
 * loopback: Modbus slave 03, real time with function 04, parameters with 03, writes with 06.
 */
@RunWith(RobolectricTestRunner.class)
public class SYL3005ActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
        // 1302 = 3505, 1303 = 0, 1304 = 1200: "350.5V" is 3505 / 10 and "1200W" is 1304 as it
        // stands.
        logger.setRegisters(1302, 3505, 0, 1200);
        // 1370 and 1371 form 0x000186A0 = 100000, shown as "10000.0kWh" (100000 / 10); 1374 = 1 is
        // the working state "Running".
        logger.setRegisters(1370, 0x0001, 0x86A0, 0, 0, 1);
        // 4000 = 2200 gives "220.0V" (2200 / 10), and 4001 = 1 backs the "60Hz" row.
        logger.setRegisters(4000, 2200, 1);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeAndParametersShowTheRegistersAndAWriteReachesTheLogger() {
        Intent intent = AppStart.localMode("3005", "1234567890", false);
        SYL3005Activity activity = Robolectric.buildActivity(SYL3005Activity.class, intent).setup().get();
        View realTime = fragment(activity, RealTimeFragment.class).getView();
        assertRow(realTime, "PV voltage", "350.5V");
        assertRow(realTime, "PV power", "1200W");
        assertRow(realTime, "Total energy", "10000.0kWh");
        assertRow(realTime, "Working state", "Running");
        // Index 0 is function 04 from 0x0516 (1302) for 9 registers, 1302..1310; index 1 is from
        // 0x055A (1370) for 5, 1370..1374.
        assertEquals("030405160009", logger.received.get(0).substring(52, 64));
        assertEquals("0304055A0005", logger.received.get(1).substring(52, 64));
        // The refresh layout is re-enabled once reading ends; switching tabs earlier would
        // interleave frames and shift the indexes checked below.
        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());

        activity.findViewById(R.id.tvParameters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to parameters hides the real-time fragment instead of removing it.
        assertTrue(fragment(activity, RealTimeFragment.class).isHidden());
        View parameters = fragment(activity, ParametersFragment.class).getView();
        assertRow(parameters, "Output voltage", "220.0V");
        assertRow(parameters, "Output frequency", "60Hz");
        assertRow(parameters, "Buzzer", "Off");
        // Function 03 from 0x0FA0 (4000) for 12 registers, then from 0x1450 (5200) for one.
        assertEquals("03030FA0000C", logger.received.get(2).substring(52, 64));
        assertEquals("030314500001", logger.received.get(3).substring(52, 64));
        StandIns.waitUntil(() -> parameters.findViewById(R.id.layoutRefresh).isEnabled());
        // Counted after the parameter reads settle, so the write's frame lands at exactly this
        // index.
        int requests = logger.received.size();

        row(parameters, "Output voltage").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("250");
        dialog.findViewById(R.id.tvPositive).performClick();
        // out of 200~240: the dialog stays open and nothing is sent
        assertEquals(activity.getString(R.string.localmode_out_of_range),
                ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());
        // The out-of-range value sends no frame.
        assertEquals(requests, logger.received.size());

        ((TextView) dialog.findViewById(R.id.etValue)).setText("230.4");
        dialog.findViewById(R.id.tvPositive).performClick();
        StandIns.waitUntil(() -> !dialog.isShowing());
        assertRow(parameters, "Output voltage", "230.4V");
        // 230.4 is stored as 2304 = 0x0900, the value bytes at the end of the frame checked below.
        assertEquals(2304, logger.register(4000));
        assertEquals("03060FA00900", logger.received.get(requests).substring(52, 64));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Passes only if the reply is joined before parsing, since the working state is its last
        // register.
        logger.splitReplies = 100;
        Intent intent = AppStart.localMode("3005", "1234567890", false);
        SYL3005Activity activity = Robolectric.buildActivity(SYL3005Activity.class, intent).setup().get();
        // the working state is the last register of its reply
        assertRow(fragment(activity, RealTimeFragment.class).getView(), "Working state", "Running");
    }

    /**
     * First fragment of that type in the activity's manager, or null if there is none.
     */
    private static Fragment fragment(SYL3005Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Waits until the row shows the expected value.
     */
    private static void assertRow(View view, String title, String expected) {
        try {
            // Timing out raises AssertionError; it is caught so the failure instead reports the
            // title and the last value seen.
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
        // A fixed 1080 x 4000 measure and layout makes the RecyclerView bind rows without a real
        // window; rows past 4000 px stay unbound and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                // Returns the layoutItem child, which takes the click; value() then finds tvValue
                // inside it.
                return row.findViewById(R.id.layoutItem);
            }
        }
        return null;
    }
}
