/*
 * Drives the single-phase 1E0B screens end to end. Each test seeds registers of a Logger started
 * by StandIns before any screen opens, then goes through the password screen and follows the
 * intent it starts into SJMainActivity. It then waits for rows on the pager pages to show the
 * expected text. Frame checks compare a slice of each frame the logger recorded, starting at
 * character 52; write checks read the register values the logger holds afterwards. The helpers at
 * the end build the screens and find fragments, pager pages and list rows by title.
 */
package com.draradex.local.afore.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.afore.single.view.SJMainActivity;
import com.draradex.local.afore.single.view.SJMainPreActivity;
import com.draradex.local.afore.single.view.params.ParamsFragment;
import com.draradex.local.afore.single.view.real.RealTimeFragment;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;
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

import standin.logger.AforeFrame;
import standin.logger.Logger;

/**
 * Afore 1E0B as LocalModeHelper starts it (SJMainPreActivity with extra "device"), against the
 * logger stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class Afore1E0BTest {

    /**
     * Every test seeds this logger's registers before it opens a screen, so the first reads the
     * screens make already return the seeded values.
     */
    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    /**
     * JUnit runs this after each test, whether it passed or failed, so the next test starts with
     * no screen or logger left over from this one.
     */
    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void passwordOpensTheTabsItUnlocksAndAWrongOneIsRefused() {
        // Each enter call clicks the button once. getNextStartedActivity takes the intent off
        // Robolectric's queue, so each check below sees only the intent from the entry just made.
        SJMainPreActivity pre = start();
        enter(pre, "1234");
        // A wrong password shows a toast and starts nothing, so the queue of started intents stays
        // empty and the call returns null.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pre).getNextStartedActivity());

        enter(pre, "1111");
        // 1111 opens SJMainActivity with only the real-time tab.
        assertEquals(SJMainActivity.PageType.ONLY_REAL, shadowOf(pre).getNextStartedActivity().getSerializableExtra("pageType"));

        enter(pre, "8888");
        // 8888 opens both tabs. The device serial given to start() and the password typed here are
        // both passed on to SJMainActivity.
        Intent intent = shadowOf(pre).getNextStartedActivity();
        assertEquals(SJMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1234567890", intent.getStringExtra("device"));
        assertEquals("8888", intent.getStringExtra("password"));
        assertEquals(SJMainActivity.PageType.BOTH, intent.getSerializableExtra("pageType"));
    }

    @Test
    public void realTimeAndWorkModeShowTheLoggerBytesFilteredByTheMode() {
        // Blocks 01 and 06 are seeded before main() runs, so the first reads of the real-time and
        // params tabs return these bytes.
        logger.setRegisters(AforeFrame.key(0x01, 0), 0x01, 0x09, 0xDC, 0x05, 0x00, 0x00, 0xFB, 0x05, 0x00);
        logger.setRegisters(AforeFrame.key(0x06, 1), 0x02, 0x32);
        logger.setRegisters(AforeFrame.key(0x06, 11), 0x1E);
        SJMainActivity activity = main("8888");

        // Page 0 is the first directory page of the real-time tab. value waits until the row shows
        // the expected text, so a wrong value fails only when the wait times out.
        View real = page(fragment(activity, RealTimeFragment.class).getView(), 0);
        assertEquals("230.5V", value(real, "Grid voltage", "230.5V"));
        assertEquals("1500W", value(real, "Output power", "1500W"));
        assertEquals("-5℃", value(real, "Temperature", "-5℃"));
        // The faults row lists its entries in a GridView, one cell per fault, instead of in
        // tvValue.
        GridView faults = row(real, "Faults").findViewById(R.id.gvValues);
        assertEquals(2, faults.getCount());
        assertEquals("Grid overvoltage", faults.getAdapter().getItem(0));
        assertEquals("Over temperature", faults.getAdapter().getItem(1));
        // one read of block 01, addresses 0 to 8
        assertEquals("595A0001010100000900", logger.received.get(0).substring(52, 72));

        // The params tab builds ParamsFragment only after its tab is clicked. page then waits
        // until the work-mode page at index 1 has a view.
        activity.findViewById(R.id.tvParams).performClick();
        View params = fragment(activity, ParamsFragment.class).getView();
        ((ViewPager) params.findViewById(R.id.vpContent)).setCurrentItem(1);
        View workMode = page(params, 1);
        // mode 02 keeps the first two items and the third of the mode items
        assertEquals("Power limit", value(workMode, "Work mode", "Power limit"));
        assertEquals("30%", value(workMode, "Power limit", "30%"));
        assertEquals("50%", value(workMode, "Discharge power", "50%"));
        // The count of 3 covers the two items kept plus the one mode item. row returns null for an
        // item the mode filters out, such as Backup SOC.
        assertEquals(3, ((RecyclerView) workMode.findViewById(R.id.lvItemList)).getAdapter().getItemCount());
        assertNull(row(workMode, "Backup SOC"));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Setting splitReplies makes the logger send each reply in two parts. The row can only
        // reach 230.5V if the app joins both parts before reading the value.
        logger.splitReplies = 100;
        logger.setRegisters(AforeFrame.key(0x01, 0), 0x01, 0x09);
        View real = page(fragment(main("8888"), RealTimeFragment.class).getView(), 0);
        assertEquals("230.5V", value(real, "Grid voltage", "230.5V"));
    }

    @Test
    public void inputAndMultipleInputWritesReachTheLogger() {
        // Four bytes of block 03 are seeded from address 4 onwards; the Power factor row is
        // expected to read 0.90 from them.
        logger.setRegisters(AforeFrame.key(0x03, 4), 0x5A, 0x5A, 0x5A, 0x5A);
        SJMainActivity activity = main("8888");
        activity.findViewById(R.id.tvParams).performClick();
        View settings = page(fragment(activity, ParamsFragment.class).getView(), 0);
        assertEquals("0.90", value(settings, "Power factor", "0.90"));
        // Waiting for the refresh control to be enabled again before counting frames makes index
        // requests the first frame caused by the write below.
        StandIns.waitUntil(() -> settings.findViewById(R.id.srRefresh).isEnabled());
        int requests = logger.received.size();

        // Clicking the row opens an input dialog, which ShadowDialog.getLatestDialog returns.
        row(settings, "Power factor").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etValue)).setText("1");
        input.findViewById(R.id.tvPositive).performClick();

        assertEquals("1.00", value(settings, "Power factor", "1.00"));
        assertFalse(input.isShowing());
        // an 8-byte write to block 03 goes after a block 04 command over addresses 0 to 149
        assertEquals("595A0001040200009600", logger.received.get(requests).substring(52, 72));
        assertEquals("595A00010302000008000000000064646464", logger.received.get(requests + 1).substring(52, 88));
        // The 8-byte write covers addresses 0 to 7. Address 7 takes 0x64, which is 100, for the
        // entered 1, and address 3, never seeded, is written as 0x00.
        assertEquals(0x64, logger.register(AforeFrame.key(0x03, 7)));
        assertEquals(0x00, logger.register(AforeFrame.key(0x03, 3)));

        // The second dialog is opened only after the refresh that follows the first write has
        // finished.
        StandIns.waitUntil(() -> settings.findViewById(R.id.srRefresh).isEnabled());
        row(settings, "Battery limits").performClick();
        Dialog limits = ShadowDialog.getLatestDialog();
        RecyclerView rows = limits.findViewById(R.id.lvItemList);
        // The dialog's two rows are looked up only once both children exist, since their EditTexts
        // are needed right after.
        StandIns.waitUntil(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etValue)).setText("90");
        ((EditText) rows.getChildAt(1).findViewById(R.id.etValue)).setText("20");
        limits.findViewById(R.id.tvPositive).performClick();

        // The registers are checked only after the dialog has closed.
        StandIns.waitUntil(() -> !limits.isShowing());
        // the two continuous items go out as one write of addresses 2 and 3
        assertEquals(0x5A, logger.register(AforeFrame.key(0x02, 2)));
        assertEquals(0x14, logger.register(AforeFrame.key(0x02, 3)));
        GridView values = row(settings, "Battery limits").findViewById(R.id.gvValues);
        // The expected cell text uses a full-width colon and must match exactly. The wait also
        // covers the row being reloaded after the dialog closed.
        StandIns.waitUntil(() -> values.getCount() == 2 && "Discharge limit：20".equals(values.getAdapter().getItem(1)));
    }

    @Test
    public void debugConsoleSendsTheTypedFrameAndShowsTheReply() {
        logger.setRegisters(AforeFrame.key(0x01, 0), 0x01, 0x09);
        SJMainActivity activity = main("8888");
        activity.findViewById(R.id.tvParams).performClick();
        View params = fragment(activity, ParamsFragment.class).getView();
        ((ViewPager) params.findViewById(R.id.vpContent)).setCurrentItem(2);
        View debug = page(params, 2);

        ((EditText) debug.findViewById(R.id.etOrder)).setText("595A 0001 0101 0000 0200 0C7B");
        // The frame is typed with spaces. The list shows it without them as item 0 and the
        // logger's reply as item 1.
        debug.findViewById(R.id.tvSend).performClick();

        DebugListAdapter list = (DebugListAdapter) ((RecyclerView) debug.findViewById(R.id.lvOrderList)).getAdapter();
        StandIns.waitUntil(() -> list.getItemCount() == 2);
        List<DebuggingItem> items = list.getItemList();
        assertEquals("595A00010101000002000C7B", items.get(0).getContent());
        String reply = items.get(1).getContent();
        assertEquals("595A00010181000002000109", reply.substring(0, 24));
        // Only the first 24 characters of the reply are fixed; the length check covers the 4
        // characters after them, which are not compared.
        assertEquals(28, reply.length());
        // Reads of the other tabs may reach the logger after the typed frame, so it is looked for among all frames.
        assertTrue(logger.received.stream().anyMatch(frame -> frame.startsWith("595A00010101000002000C7B", 52)));
    }

    /**
     * Builds the password screen from the intent AppStart.localMode makes for model 1E0B and
     * device 1234567890. setup takes the activity through create, start and resume.
     */
    private static SJMainPreActivity start() {
        Intent intent = AppStart.localMode("1E0B", "1234567890", false);
        return Robolectric.buildActivity(SJMainPreActivity.class, intent).setup().get();
    }

    /**
     * Types the password and presses the enter button once.
     */
    private static void enter(SJMainPreActivity pre, String password) {
        ((EditText) pre.findViewById(R.id.etPassword)).setText(password);
        pre.findViewById(R.id.btnInto).performClick();
    }

    /**
     * The password screen, then the main screen it opens.
     */
    private static SJMainActivity main(String password) {
        SJMainPreActivity pre = start();
        enter(pre, password);
        // The intent started by the password screen is passed on unchanged, so SJMainActivity
        // receives the extras checked in the first test.
        return Robolectric.buildActivity(SJMainActivity.class, shadowOf(pre).getNextStartedActivity()).setup().get();
    }

    private static <T extends Fragment> T fragment(SJMainActivity activity, Class<T> type) {
        // Runs the main looper's pending tasks first so the activity's fragments are in the
        // manager. Returns null if no fragment of the type is found.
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
        // The wait requires getItem to return the fragment the pager shows; a fragment that was
        // never attached would never get a view.
        StandIns.waitUntil(() -> pager.getAdapter().getCount() > index
                && ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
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
        // Measuring and laying out at a fixed 1080 by 4000 pixels makes the RecyclerView attach
        // children for the items that fit. Only attached children are searched, so a row outside
        // that area comes back as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the title with the TextView's CharSequence directly.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
