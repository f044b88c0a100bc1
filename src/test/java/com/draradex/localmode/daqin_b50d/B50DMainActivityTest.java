/*
 * Runs B50DMainActivity over a Bluetooth link made to a Peripheral, checking that the real-time
 * list applies its value checks (FFFF and 7FFF hide rows or count as 0, 07FFFFFF counts as 0 in
 * 32-bit sums) and that the tabs lock while a read runs. A second test switches to parameters,
 * writes one register and expects a toast and a reload. Before each test the device is registered
 * and linked; tearDown closes screens and turns the adapter back on. Pages are found by the
 * "catalog" argument's index, and rows by laying out the page's list and matching tvItemTitle.
 */
package com.draradex.localmode.daqin_b50d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmode.daqin_b50d.view.activity.DeviceListActivity;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;
import com.draradex.localmode.daqin_b50d.view.params.ParamsItemListFragment;
import com.draradex.localmode.daqin_b50d.view.realTime.RealtimeItemListFragment;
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

import standin.ble.Peripheral;

/**
 * DAQIN B50D as LocalModeHelper starts it (extras "deviceSN" and "isBle"), over the Bluetooth link
 * the connect screen made to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class B50DMainActivityTest {

    private Peripheral device;


    @Before
    public void connect() {
        // The device is registered under this serial and type and linked before the activity
        // starts.
        device = StandIns.bleDevice("2309123456", 0xB50D);
        StandIns.connectBle(device);
    }

    @After
    public void tearDown() {
        // unregisters the screen from EventBus and releases the Bluetooth link
        StandIns.closeScreens();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void decliningTheBluetoothPromptOfTheDeviceListDoesNotAskAgain() {
        // Passes when declineBluetoothPrompt returns null, which the test name ties to no second
        // prompt.
        assertNull(StandIns.declineBluetoothPrompt(DeviceListActivity.class,
                new Intent().putExtra("deviceSN", "2309123456")));
    }

    @Test
    public void realTimeShowsTheRegistersWithTheCheckersAppliedAndUnlocksTheTabs() {
        // PV2 reads FFFF: hidden and counted as 0 in the PV total
        device.registers.put(100, 1200);
        device.registers.put(101, 0xFFFF);
        device.registers.put(102, 300);
        // 104 = 2305 is shown as "230.5V".
        device.registers.put(104, 2305);
        // generated power: 105 + 108 + 111 + 114, FFFF counted as 0
        device.registers.put(105, 1000);
        device.registers.put(108, 0xFFFF);
        device.registers.put(111, 500);
        // consumed power: the S32 pairs 157-158, 159-160 and 161-162, 07FFFFFF counted as 0
        device.registers.put(158, 1000);
        device.registers.put(159, 0xFFFF);
        device.registers.put(160, 0xFF38);
        device.registers.put(161, 0x07FF);
        device.registers.put(162, 0xFFFF);
        // R-phase inverter output power 7FFF: hidden
        device.registers.put(121, 0x7FFF);
        B50DMainActivity activity = start();
        View page = page(activity, RealtimeItemListFragment.class, 0);
        // the tabs are locked while the read runs
        StandIns.waitUntil(() -> !tabs(activity).isItemClickable());

        assertEquals("1500W", value(page, "PV total power", "1500W"));
        assertEquals("230.5V", value(page, "Grid voltage", "230.5V"));
        assertEquals("1500W", value(page, "Generated power", "1500W"));
        assertEquals("800W", value(page, "Consumed power", "800W"));
        assertEquals("1200W", value(page, "PV1 power", "1200W"));
        assertEquals(View.GONE, row(page, "PV2 power").getVisibility());
        assertEquals(View.GONE, row(page, "R-phase inverter output power").getVisibility());
        // The S-phase row is not seeded with 7FFF, so it stays visible next to the hidden R-phase
        // row.
        assertEquals(View.VISIBLE, row(page, "S-phase inverter output power").getVisibility());
        // one read of the category's instruction group: registers 100 to 162
        assertTrue(device.received.contains("AT+INVDATA=8,01030064003F4405"));
        // Tabs unlock and the refresh layout is enabled once the read ends.
        StandIns.waitUntil(() -> tabs(activity).isItemClickable());
        assertTrue(page.findViewById(R.id.lyRefresh).isEnabled());
    }

    @Test
    public void parameterWriteReachesTheDeviceAndTheListReloads() {
        // Register 2 = 1 is the grid type that shows the phase limits; register 4 = 3000 is
        // "3000W".
        device.registers.put(2, 1);
        device.registers.put(4, 3000);
        B50DMainActivity activity = start();
        page(activity, RealtimeItemListFragment.class, 0);
        // Waits for the lock and then the unlock, so the first read is over before the tab click.
        StandIns.waitUntil(() -> !tabs(activity).isItemClickable());
        StandIns.waitUntil(() -> tabs(activity).isItemClickable());
        click(activity.findViewById(R.id.lvTablist), 1);
        View page = page(activity, ParamsItemListFragment.class, 0);
        // grid type 1 (register 2) shows the phase limits
        assertEquals("3000W", value(page, "Phase A export limit", "3000W"));
        // Function 03 from register 0 for 7 registers, 0..6.
        assertTrue(device.received.contains("AT+INVDATA=8,0103000000070408"));
        StandIns.waitUntil(() -> tabs(activity).isItemClickable());

        row(page, "Phase A export limit").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("2500");
        dialog.findViewById(R.id.tvConfirm).performClick();

        // one register and no write code: function 06
        StandIns.waitUntil(() -> device.received.contains("AT+INVDATA=8,0106000409C4CFC8"));
        assertEquals(2500, (int) device.registers.get(4));
        StandIns.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from tvMessage in the localmodelibrary
        // layout.
        assertEquals("Setting succeeded", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.draradex.localmodelibrary.R.id.tvMessage)).getText().toString());
        assertEquals("2500W", value(page, "Phase A export limit", "2500W"));
        StandIns.waitUntil(() -> tabs(activity).isItemClickable());
    }

    private B50DMainActivity start() {
        Intent intent = AppStart.localMode("B50D", "2309123456", true);
        return Robolectric.buildActivity(B50DMainActivity.class, intent).setup().get();
    }

    private static AbsBaseAdapter<?, ?> tabs(B50DMainActivity activity) {
        // The tab list's adapter, whose isItemClickable shows whether the tabs are locked.
        return (AbsBaseAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.lvTablist)).getAdapter();
    }

    /**
     * The view of the item-list page of the category, once the pager has made it.
     */
    private static View page(B50DMainActivity activity, Class<? extends Fragment> type, int category) {
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] found = new Fragment[1];
        StandIns.waitUntil(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment) && fragment.getView() != null
                            && ((Category) fragment.getArguments().getSerializable("catalog")).getIndex() == category) {
                        found[0] = fragment;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0].getView();
    }

    private static void click(RecyclerView list, int position) {
        // The tab list only needs 200 px of height to bind the tab rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The row's value once it shows the expected text (the wait fails after 10 s).
     */
    private static String value(View page, String title, String expected) {
        // Checks the row for null first, since the list may not yet have bound it.
        StandIns.waitUntil(() -> row(page, title) != null && expected.equals(text(row(page, title))));
        return text(row(page, title));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }

    private static View row(View page, String title) {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        // A fixed 1080 x 4000 layout binds rows without a window; rows past that height stay
        // unbound and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvItemTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
