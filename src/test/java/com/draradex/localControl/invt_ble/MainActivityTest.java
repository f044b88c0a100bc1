/*
 * Runs the INVT 8420 MainActivity over a Bluetooth link made to a Peripheral before the activity
 * starts, checking catalog reads, a read cut short by closing the screen, and a parameter write
 * with its toast and reload. connect registers and links the device before each test; tearDown
 * closes screens and turns the adapter back on. page() polls each tab fragment's child manager for
 * the item-list page whose "catalog" argument has the wanted index, and value() polls until a row
 * shows the expected text. Frames are matched as whole AT+INVDATA commands.
 */
package com.draradex.localControl.invt_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.presenter.RealtimePresenter;
import com.draradex.localControl.invt_ble.view.DeviceListActivity;
import com.draradex.localControl.invt_ble.view.MainActivity;
import com.draradex.localControl.invt_ble.view.params.ParamsItemListFragment;
import com.draradex.localControl.invt_ble.view.realtime.RealtimeItemListFragment;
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
 * INVT 8420 as LocalModeHelper starts it (extra "deviceSN"), over the Bluetooth link the connect
 * screen made to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Peripheral device;

    @Before
    public void connect() {
        // The device is registered under this serial and type, and the link is made before any
        // activity starts.
        device = StandIns.bleDevice("2309123456", 0x8420);
        StandIns.connectBle(device);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        // Bluetooth is re-enabled after every test, so the next one starts with it on.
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
    public void realTimeReadsEachCommandGroupOfTheFirstCatalog() {
        // 0x301E = 0x0102 and 0x301F = 0x0304 are shown joined as "0102-0304"; 0x3025 = 5000 is
        // "5000W".
        device.registers.put(0x301E, 0x0102);
        device.registers.put(0x301F, 0x0304);
        device.registers.put(0x3025, 5000);
        MainActivity activity = start();
        View page = page(activity, RealtimeItemListFragment.class, 0);

        assertEquals("5000W", value(page, "Rated power", "5000W"));
        assertEquals("0102-0304", value(page, "Configuration", "0102-0304"));
        assertEquals("AP_2309123456", ((TextView) activity.findViewById(R.id.tvChildTitle)).getText().toString());
        RecyclerView catalogs = activity.findViewById(R.id.lvCatalogList);
        // Four catalogs in the side list.
        assertEquals(4, catalogs.getAdapter().getItemCount());
        // One frame per command group of catalog 0: from 3001 for 0x10 = 16 registers, and from
        // 301E for 8 (301E..3025).
        assertTrue(device.received.contains("AT+INVDATA=8,0103300100101AC6"));
        assertTrue(device.received.contains("AT+INVDATA=8,0103301E00082B0A"));
    }

    @Test
    public void leavingTheScreenWhileTheFirstCatalogIsReadDoesNotCrash() {
        MainActivity activity = start();
        page(activity, RealtimeItemListFragment.class, 0);
        // The static flag is false while the first catalog is being read; after the screens close
        // the read has to finish and set it true, or the wait times out.
        assertFalse(RealtimePresenter.isTabChangeable());
        StandIns.closeScreens();
        // the read still going on ends without a screen to report to
        StandIns.waitUntil(RealtimePresenter::isTabChangeable);
    }

    @Test
    public void parameterWriteShowsSuccessAndTheReloadedValue() {
        device.registers.put(0x4000, 80);
        MainActivity activity = start();
        View realTime = page(activity, RealtimeItemListFragment.class, 0);
        // Waits for the real-time read to end, so the tab switch does not cut across it.
        StandIns.waitUntil(() -> row(realTime, "Rated power") != null && realTime.findViewById(R.id.lyRefresh).isEnabled());
        // Tab position 1 is the parameters tab.
        click(activity.findViewById(R.id.lvTablist), 1);
        View page = page(activity, ParamsItemListFragment.class, 0);
        assertEquals("80%", value(page, "Power limit", "80%"));
        StandIns.waitUntil(() -> page.findViewById(R.id.lyRefresh).isEnabled());

        row(page, "Power limit").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("50");
        dialog.findViewById(R.id.tvConfirm).performClick();

        assertEquals("50%", value(page, "Power limit", "50%"));
        assertEquals("Write succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(50, (int) device.registers.get(0x4000));
        // one register: function 06
        assertTrue(device.received.contains("AT+INVDATA=8,0106400000321DDF"));
    }

    private static MainActivity start() {
        Intent intent = AppStart.localMode("8420", "2309123456", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The view of the item-list page of the catalog, once the pager has made it.
     */
    private static View page(MainActivity activity, Class<? extends Fragment> type, int catalog) {
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] found = new Fragment[1];
        StandIns.waitUntil(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment) && fragment.getView() != null
                            && ((CatalogEntity) fragment.getArguments().getSerializable("catalog")).getIndex() == catalog) {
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
