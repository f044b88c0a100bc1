package com.draradex.localmode.aotai;

import static org.junit.Assert.assertEquals;

import com.draradex.localmode.aotai.presenter.IReadViewCallback;
import com.draradex.localmode.aotai.presenter.realtime.RealTimePresenter;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ble.Peripheral;

/**
 * Register 87 decides which real-time rows of a directory are shown: bits 4-7 the solar groups,
 * 0-3 the battery rows, 8-12 the PV count, 13-15 the other pages.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeHideRulesTest {

    private Peripheral device;

    private List<Directory> directories;

    private List<Item> shown;

    /**
     * Set false by prepare() and true by complete(); shown() waits on it.
     */
    private boolean complete;

    @Test
    public void register87HidesRowsPerDirectory() {
        device = StandIns.bleDevice("2309123456", 0x3202);
        StandIns.connectBle(device);
        RealTimePresenter presenter = new RealTimePresenter(RuntimeEnvironment.getApplication(), "2309123456");
        presenter.attachView(new IReadViewCallback() {
            public void setDirectoryList(List<Directory> list) { directories = list; }
            public void setItemList(List<Item> list) { shown = list; }
            public List<Item> getItemList() { return shown; }
            public void prepare() { complete = false; }
            public void success(Item item) { }
            public void error(String message) { }
            public void complete() { complete = true; }
        });
        presenter.getDirectoryList();

        // With 0x0000 every solar row shows. 0x0010 (bit 4) leaves only Solar Power, 0x0020 (bit
        // 5) keeps group 1, and 0x0030 (bits 4 and 5) keeps groups 1 and 2.
        assertEquals(Arrays.asList("Solar1 Voltage", "Solar1 Current", "Solar2 Voltage", "Solar3 Voltage", "Solar Power"),
                shown(presenter, 0, 0x0000));
        assertEquals(Arrays.asList("Solar Power"), shown(presenter, 0, 0x0010));
        assertEquals(Arrays.asList("Solar1 Voltage", "Solar1 Current", "Solar Power"), shown(presenter, 0, 0x0020));
        assertEquals(Arrays.asList("Solar1 Voltage", "Solar1 Current", "Solar2 Voltage", "Solar Power"),
                shown(presenter, 0, 0x0030));
        // 0: only the named rows; 1: the named back-up rows without the energy go
        assertEquals(Arrays.asList("Back-Up Voltage", "Back-Up Power", "Total Back-Up Energy"), shown(presenter, 1, 0x0000));
        // Bit 13 alone turns the back-up page to its energy and load-rate rows. With bit 0 also
        // set, the battery page shows only its charge energy and cycles.
        assertEquals(Arrays.asList("Total Back-Up Energy", "Back-Up Load Rate"), shown(presenter, 1, 0x2000));
        assertEquals(Arrays.asList("Total Battery Charge Energy", "Battery Cycles"), shown(presenter, 3, 0x2001));
        // the model is a row of its own, shown once the grid page is not cut to its named rows
        device.registers.put(32, 18001);
        assertEquals(Arrays.asList("Grid Voltage", "Grid Output Energy"), shown(presenter, 4, 0x0001));
        assertEquals(Arrays.asList("Grid Output Energy", "Model"), shown(presenter, 4, 0x2000));
        assertEquals("AEP-3KS48", shownItem("Model").getValueInfo().getViewValues().get(0));
        // Bits 8-12 hold the PV count: 0x0200 is a count of 2, showing PV1 and PV2, and 0x0000
        // shows no PV row.
        assertEquals(Arrays.asList("PV1 Voltage", "PV2 Voltage"), shown(presenter, 6, 0x0200));
        assertEquals(Arrays.asList(), shown(presenter, 6, 0x0000));
    }

    /**
     * Writes register 87, refreshes one directory, waits for complete and returns the titles of
     * the rows the callback last received.
     */
    private List<String> shown(RealTimePresenter presenter, int directory, int register87) {
        device.registers.put(87, register87);
        presenter.refreshItemList(directories.get(directory), true);
        StandIns.waitUntil(() -> complete);
        List<String> titles = new ArrayList<>();
        for (Item item : shown) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Returns the first shown row with that title, or null when none matches.
     */
    private Item shownItem(String title) {
        for (Item item : shown) {
            if (item.getTitle().equals(title)) {
                return item;
            }
        }
        return null;
    }
}
