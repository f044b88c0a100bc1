/*
 * Tests the INVT 8404 screens against a Logger whose registers are addressed by number. The
 * @Before seeds the probe register and the values the rows read. Each test opens
 * INVT8404MainActivity directly, with no password screen, then checks the shown rows, the frames
 * the logger received from character 52 on, and the registers after writes. One test loads the
 * parameter asset and calls ParamsReadPresenter with no screen at all. The helpers find fragments,
 * rows by title, the Item behind a row, and views of one type inside a dialog.
 */
package com.draradex.local.invt8404;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.invt8404.presenter.parameters.ParamsReadPresenter;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.invt8404.view.parameters.ParametersFragment;
import com.draradex.local.invt8404.view.realtime.RealTimeFragment;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.logger.Logger;

/**
 * INVT 8404 as LocalModeHelper starts it (extra "device"), against the logger stand-in on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class INVT8404MainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
        // the probe at 0x2608: any value but 2 keeps the ninth real-time row
        logger.setRegisters(0x2608, 1);
        // These registers are set before any screen opens, so the first reads return them; a test
        // can overwrite any of them before calling start.
        logger.setRegisters(9828, 2305, 0, 0, 0xFFF6);
        logger.setRegisters(9833, 0x0001, 0x86A0);
        logger.setRegisters(9780, 520);
        logger.setRegisters(9821, 80);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeAndParametersShowTheRegistersAndAnOptionWriteReachesTheLogger() {
        INVT8404MainActivity activity = start();
        View realTime = fragment(activity, RealTimeFragment.class).getView();
        assertRow(realTime, "Grid voltage", "230.5V");
        assertRow(realTime, "Output power", "-10W");
        assertRow(realTime, "Total energy", "10000.0kWh");
        assertRow(realTime, "Battery voltage", "52.0V");
        // the probe, then the directory's two ranges, all with function 03
        assertEquals("010326080001", logger.received.get(0).substring(52, 64));
        assertEquals("01032664000D", logger.received.get(1).substring(52, 64));
        assertEquals("01032632000B", logger.received.get(2).substring(52, 64));
        // Waiting for the real-time refresh to finish keeps its reads from mixing with the
        // parameter reads that follow.
        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());

        activity.findViewById(R.id.tvParameters).performClick();
        // Idling the looper lets the fragment switch run, because this file's fragment helper does
        // not idle it.
        shadowOf(Looper.getMainLooper()).idle();
        View parameters = fragment(activity, ParametersFragment.class).getView();
        // the tab joined through android:onClick switches the fragments
        assertTrue(fragment(activity, RealTimeFragment.class).isHidden());
        assertRow(parameters, "Output power limit", "80%");
        // 0x263F shows every value but AAAA as its first option
        assertRow(parameters, "Clear faults", "No");
        StandIns.waitUntil(() -> parameters.findViewById(R.id.layoutRefresh).isEnabled());

        // the dialog of 0x263F offers all options but the first, and writes the one picked
        for (int time = 0; time < 2; time++) {
            // Each pass opens the dialog again, checks it lists one option, confirms it and waits
            // for the dialog to close before the next click.
            row(parameters, "Clear faults").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(1, ((ListView) dialog.findViewById(R.id.lvOptions)).getAdapter().getCount());
            dialog.findViewById(R.id.tvPositive).performClick();
            StandIns.waitUntil(() -> !dialog.isShowing());
        }
        assertRow(parameters, "Clear faults", "Yes");
        // 9791 is 0x263F, the register of Clear faults, and the last frame the logger received is
        // that write.
        assertEquals(0xAAAA, logger.register(9791));
        String write = logger.received.get(logger.received.size() - 1);
        assertEquals("0110263F000102AAAA", write.substring(52, 70));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Setting splitReplies makes the logger send each reply in two parts. The row can only
        // reach 230.5V if the app joins both parts.
        logger.splitReplies = 100;
        View realTime = fragment(start(), RealTimeFragment.class).getView();
        assertRow(realTime, "Grid voltage", "230.5V");
    }

    @Test
    public void theTimeDialogWritesEachOfTheSixRegistersItsOwnWord() {
        INVT8404MainActivity activity = start();
        activity.findViewById(R.id.tvParameters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View parameters = fragment(activity, ParametersFragment.class).getView();
        StandIns.waitUntil(() -> parameters.findViewById(R.id.layoutRefresh).isEnabled());
        // The directory list is laid out first so findViewHolderForAdapterPosition has a holder at
        // position 1 to click. That position is the directory whose rows include System time.
        RecyclerView directories = parameters.findViewById(R.id.lvDirectoryList);
        layout(directories);
        directories.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIns.waitUntil(() -> row(parameters, "System time") != null
                && parameters.findViewById(R.id.layoutRefresh).isEnabled());

        row(parameters, "System time").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The whole decor view is searched because the wheels are nested inside the picker's
        // layout.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // hours and minutes only
        assertEquals(2, wheels.size());
        wheels.get(0).setValue(9);
        wheels.get(1).setValue(30);
        // The confirm button is found by its text, and every button with that text is clicked.
        for (Button button : views(picker.getWindow().getDecorView(), Button.class)) {
            if (activity.getString(R.string.localmode_confirm).contentEquals(button.getText())) {
                button.performClick();
            }
        }
        // the stand-in sets a write's registers just before it lists the write
        StandIns.waitUntil(() -> logger.received.get(logger.received.size() - 1).startsWith("0110", 52));

        // Year and month come from today's date: the year is stored less 2000, and the month plus
        // 1 because Calendar months count from 0. Day and seconds are not fixed by the test, so
        // they are read back from the logger to build the expected text.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) - 2000, logger.register(9872));
        assertEquals(today.get(Calendar.MONTH) + 1, logger.register(9873));
        assertEquals(9, logger.register(9875));
        assertEquals(30, logger.register(9876));
        String write = logger.received.get(logger.received.size() - 1);
        // 9872 is 0x2690, the start address of the write, which carries six registers.
        assertEquals("011026900006", write.substring(52, 64));
        assertRow(parameters, "System time", String.format("%d-%02d-%02d 09:30:%02d", logger.register(9872) + 2000,
                logger.register(9873), logger.register(9874), logger.register(9877)));
        Item item = item(parameters, "System time");
        // Each register of the Item is expected to hold four uppercase hex digits of the logger's
        // value; for example, 9 becomes 0009.
        for (int i = 0; i < 6; i++) {
            assertEquals(String.format("%04X", logger.register(9872 + i)), item.getRegisters().get(i).getValue());
        }
    }

    @Test
    public void theProbeValue2HidesTheNinthInverterRowAndKeepsTheFourthBatteryRow() {
        // The probe is overwritten with 2 before start, so the first read sees 2 instead of the 1
        // set in @Before.
        logger.setRegisters(0x2608, 2);
        logger.setRegisters(9779, 150);
        logger.setRegisters(9850, 300);
        INVT8404MainActivity activity = start();
        View realTime = fragment(activity, RealTimeFragment.class).getView();
        // the rows after the hidden one keep their places
        assertRow(realTime, "PV current", "1.50A");
        assertNull(row(realTime, "Battery voltage"));
        assertEquals(8, ((RecyclerView) realTime.findViewById(R.id.lvItemList)).getAdapter().getItemCount());
        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());

        RecyclerView directories = realTime.findViewById(R.id.lvDirectoryList);
        layout(directories);
        // The second directory, at position 1, keeps all four of its battery rows under probe
        // value 2.
        directories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertRow(realTime, "Battery power", "300W");
        assertEquals(4, ((RecyclerView) realTime.findViewById(R.id.lvItemList)).getAdapter().getItemCount());
    }

    @Test
    public void register263FShowsEveryValueButAAAAAsItsFirstOption() {
        Item item = null;
        // Finds the item in the parameters asset by its first register. The last match wins, and
        // item stays null if no item matches.
        for (Directory directory : ResourceConsts.getJSONData(RuntimeEnvironment.getApplication(), "INVT8404_Params.txt")) {
            for (Item each : directory.getItemList()) {
                if (each.getRegisters().get(0).getAddress() == 0x263F) {
                    item = each;
                }
            }
        }
        // The presenter is built with no screen. These checks show that only AAAA maps to Yes, and
        // that an empty value gives empty text.
        ParamsReadPresenter presenter = new ParamsReadPresenter(RuntimeEnvironment.getApplication(), "1234567890");
        assertEquals("Yes", presenter.getIndividualChoiceViewValue("AAAA", item));
        assertEquals("No", presenter.getIndividualChoiceViewValue("0001", item));
        assertEquals("No", presenter.getIndividualChoiceViewValue("0000", item));
        assertEquals("", presenter.getIndividualChoiceViewValue("", item));
    }

    /**
     * Unlike the Afore screens, INVT8404MainActivity is opened straight from the AppStart intent
     * for model 8404.
     */
    private static INVT8404MainActivity start() {
        Intent intent = AppStart.localMode("8404", "1234567890", false);
        return Robolectric.buildActivity(INVT8404MainActivity.class, intent).setup().get();
    }

    /**
     * Unlike the helpers of this name in the Afore tests, this one does not idle the main looper;
     * callers idle it after a tab click. It returns null if no fragment of the type is found.
     */
    private static Fragment fragment(INVT8404MainActivity activity, Class<? extends Fragment> type) {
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
        // waitUntil throws AssertionError when it times out. The error is caught so the test fails
        // again through assertEquals, with the title as the message and the value actually shown.
        try {
            StandIns.waitUntil(() -> expected.equals(value(row(view, title))));
        } catch (AssertionError timeout) {
            assertEquals(title, expected, value(row(view, title)));
        }
    }

    private static String value(View row) {
        // Returns null when the row was not found, so the wait keeps polling instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvItemList);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                // The row's layoutItem child is returned, so clicks go to it and value reads the
                // tvValue inside it.
                return row.findViewById(R.id.layoutItem);
            }
        }
        return null;
    }

    private static Item item(View view, String title) {
        RecyclerView list = view.findViewById(R.id.lvItemList);
        // Reads the adapter's Items instead of the views, so it also finds items that are not laid
        // out; it returns null if no title matches.
        for (Item item : ((ItemListAdapter) list.getAdapter()).getItemList()) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 4000 layout attaches the children that fit, which row and
        // findViewHolderForAdapterPosition depend on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view of the type is collected without searching its children; other ViewGroups are
        // searched depth first, in child order.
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
