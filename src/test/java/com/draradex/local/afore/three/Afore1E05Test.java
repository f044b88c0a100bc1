/*
 * Tests the three-phase 1E05 screens against a Logger started by StandIns. Each test seeds
 * registers by block and address before main() goes through the password screen into
 * SJMainActivity. It then waits for rows on the real-time or params pager pages to show the
 * expected text. Frame checks compare slices of recorded frames from character 52 on; write checks
 * read the registers the logger holds afterwards. The helpers find fragments, pager pages and rows
 * by title.
 */
package com.draradex.local.afore.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.local.afore.three.view.SJMainPreActivity;
import com.draradex.local.afore.three.view.params.ParamsFragment;
import com.draradex.local.afore.three.view.real.RealTimeFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.AforeFrame;
import standin.logger.Logger;

/**
 * Afore 1E05 as LocalModeHelper starts it (SJMainPreActivity with extra "device"), against the
 * logger stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class Afore1E05Test {

    /**
     * Each test seeds this logger's registers before main() opens the screens, so the first reads
     * return the seeded values.
     */
    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    /**
     * Runs after every test, passed or failed, so no screen or logger outlives the test.
     */
    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeShowsStatusFaultsAndValuesOfEachDirectoryCommand() {
        // Blocks 04 and 03 are seeded before the screens open. The assertions below expect the
        // status, the two faults and the grid values to come from these bytes.
        logger.setRegisters(AforeFrame.key(0x04, 0), 0, 0, 0, 0xFF, 0x02, 0, 0, 0, 0, 0, 0, 0x07);
        logger.setRegisters(AforeFrame.key(0x03, 0), 0x09, 0x01, 0x13, 0x88, 0x00, 0x00, 0x05, 0xDC);
        // Password 1111 is used because this test reads only the real-time tab.
        SJMainActivity activity = main("1111");

        View tab = fragment(activity, RealTimeFragment.class).getView();
        View status = page(tab, 0);
        assertEquals("normal", value(status, "Inverter status", "normal"));
        // The faults row lists one GridView cell per fault instead of a tvValue text.
        GridView faults = row(status, "Faults").findViewById(R.id.gvValues);
        assertEquals(2, faults.getCount());
        assertEquals("Communication fault", faults.getAdapter().getItem(0));
        assertEquals("Grid undervoltage", faults.getAdapter().getItem(1));
        // one command for the directory: start, address, time, function 04, CRC, end
        assertEquals("020001000004C60103", logger.received.get(0).substring(52, 70));

        ((ViewPager) tab.findViewById(R.id.vpContent)).setCurrentItem(1);
        // Page 1 is checked only after the pager has moved to it; its values come from the block
        // 03 seed.
        View grid = page(tab, 1);
        assertEquals("230.5V", value(grid, "Grid voltage", "230.5V"));
        assertEquals("50.00Hz", value(grid, "Grid frequency", "50.00Hz"));
        assertEquals("1500W", value(grid, "Output power", "1500W"));
    }

    @Test
    public void runParameterWriteSendsTheWholeDirectory() {
        // Block 0x18 is seeded from address 0; the three run-parameter rows checked next read from
        // it.
        logger.setRegisters(AforeFrame.key(0x18, 0), 0x3C, 0x01, 0x5A, 0x05);
        SJMainActivity activity = main("8888");
        activity.findViewById(R.id.tvParams).performClick();
        View runParameters = page(fragment(activity, ParamsFragment.class).getView(), 0);
        assertEquals("60%", value(runParameters, "Active power limit", "60%"));
        assertEquals("0.90", value(runParameters, "Power factor", "0.90"));
        assertEquals("Power factor", value(runParameters, "PQ mode", "Power factor"));
        // Waiting for the refresh control to be enabled again before counting frames makes index
        // requests the first frame the write sends.
        StandIns.waitUntil(() -> runParameters.findViewById(R.id.srRefresh).isEnabled());
        int requests = logger.received.size();

        // Clicking the row opens the input dialog that ShadowDialog.getLatestDialog returns.
        row(runParameters, "Active power limit").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etValue)).setText("80");
        input.findViewById(R.id.tvPositive).performClick();

        assertEquals("80%", value(runParameters, "Active power limit", "80%"));
        assertFalse(input.isShowing());
        // one write, function 19, carrying every item of the directory that was read
        assertEquals("0200010000195001", logger.received.get(requests).substring(52, 68));
        // The entered 80 is 0x50 at address 0. Addresses 1 and 2 keep their read values, because
        // the write carries the whole directory.
        assertEquals(0x50, logger.register(AforeFrame.key(0x18, 0)));
        assertEquals(0x01, logger.register(AforeFrame.key(0x18, 1)));
        assertEquals(0x5A, logger.register(AforeFrame.key(0x18, 2)));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Setting splitReplies makes the logger send each reply in two parts. The row can only
        // reach 60% if the app joins both parts.
        logger.splitReplies = 100;
        logger.setRegisters(AforeFrame.key(0x18, 0), 0x3C, 0x01, 0x5A, 0x05);
        SJMainActivity activity = main("8888");
        activity.findViewById(R.id.tvParams).performClick();
        View runParameters = page(fragment(activity, ParamsFragment.class).getView(), 0);
        assertEquals("60%", value(runParameters, "Active power limit", "60%"));
    }

    @Test
    public void aValueWhoseHexIsTheShownTextIsStillWritten() {
        logger.setRegisters(AforeFrame.key(0x18, 0), 0x3C, 0x01, 0x5A, 0x05);
        SJMainActivity activity = main("8888");
        activity.findViewById(R.id.tvParams).performClick();
        View runParameters = page(fragment(activity, ParamsFragment.class).getView(), 0);
        assertEquals("60%", value(runParameters, "Active power limit", "60%"));
        // The dialog is opened only after the first read has finished and the refresh control is
        // enabled again.
        StandIns.waitUntil(() -> runParameters.findViewById(R.id.srRefresh).isEnabled());

        row(runParameters, "Active power limit").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etValue)).setText("96");
        input.findViewById(R.id.tvPositive).performClick();

        // 96 is 0x60, the same text as the 60 shown before; the stored 0x3C decides
        assertEquals("96%", value(runParameters, "Active power limit", "96%"));
        assertEquals(0x60, logger.register(AforeFrame.key(0x18, 0)));
    }

    /**
     * The password screen, then the main screen it opens.
     */
    private static SJMainActivity main(String password) {
        // Builds the password screen for model 1E05 and device 1234567890, types the password and
        // presses enter once. It then opens SJMainActivity with the intent that click started.
        Intent intent = AppStart.localMode("1E05", "1234567890", false);
        SJMainPreActivity pre = Robolectric.buildActivity(SJMainPreActivity.class, intent).setup().get();
        ((EditText) pre.findViewById(R.id.etPassword)).setText(password);
        pre.findViewById(R.id.btnInto).performClick();
        return Robolectric.buildActivity(SJMainActivity.class, shadowOf(pre).getNextStartedActivity()).setup().get();
    }

    private static <T extends Fragment> T fragment(SJMainActivity activity, Class<T> type) {
        // Runs pending main-looper tasks so the activity's fragments are in the manager. Returns
        // null if no fragment of the type is found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The view of the tab's directory page once the pager has built it.
     */
    private static View page(View tab, int index) {
        ViewPager pager = tab.findViewById(R.id.vpContent);
        // The wait requires getItem to return the fragment the pager shows; otherwise getView
        // would stay null until the timeout.
        StandIns.waitUntil(() -> pager.getAdapter().getCount() > index
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The row's value once it shows the expected text (the wait fails after 10 s).
     */
    private static String value(View page, String title, String expected) {
        // row is looked up again on every poll, because the list's children change as it rebinds.
        StandIns.waitUntil(() -> row(page, title) != null && expected.equals(text(row(page, title))));
        return text(row(page, title));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View page, String title) {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        // A fixed 1080 by 4000 layout attaches the children that fit. Only those are searched, so
        // a row outside that area comes back as null.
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
