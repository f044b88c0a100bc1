/*
 * Runs the realtime model and then the params model of the 5406 Bluetooth type, with BLE set up
 * but no device connected, and waits for each read chain to report allItemsComplete. The test
 * itself is the callback of both models: getResource fills catalogs and allItemsComplete counts
 * finished chains, while the other callbacks do nothing. catalogs is cleared between the two
 * models because both fill it through the same method.
 */
package com.draradex.localmode.deye_5406_ble;

import android.app.Activity;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.contract.IParamsContract;
import com.draradex.localmode.deye_5406_ble.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_ble.model.ParamsModel;
import com.draradex.localmode.deye_5406_ble.model.RealtimeModel;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The read chains of the 5406 Bluetooth models go on past a failed write, as past a timeout, so
 * the screen's controls unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadErrorPathTest implements IRealtimeContract.IModelCallback, IParamsContract.IModelCallback {

    /**
     * Holds the catalogs of the model that last called getResource. The test indexes it right
     * after getResource(), so that call has to fill it before returning.
     */
    private final List<CatalogEntity> catalogs = new ArrayList<>();

    /**
     * Count of read chains that have finished; the waits expect 1 after the realtime chain and 2
     * after the params chain.
     */
    private int complete;

    @After
    public void tearDown() {
        StandIns.closeScreens();
    }

    @Test
    public void failedWritesWithoutALinkEndEachReadChain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIns.bleDevice("2309123456", 0x5406);
        // The helper is set up but no connection is made, so each write in a chain fails instead
        // of reaching a device.
        BleHelper.getInstance().initBLE(activity.getApplication());
        RealtimeModel realtime = new RealtimeModel(activity, this);
        realtime.getResource();
        // catalog 3 has four reads
        realtime.getItemListValues(catalogs.get(3));
        StandIns.waitUntil(() -> complete == 1);
        // Cleared so that index 2 below refers to the params catalogs and not the realtime ones.
        catalogs.clear();
        ParamsModel params = new ParamsModel(activity, this);
        params.getResource();
        params.getItemListValues(catalogs.get(2), catalogs.get(2).getItems());
        StandIns.waitUntil(() -> complete == 2);
    }

    @Override
    public void getResource(List<CatalogEntity> list) {
        catalogs.addAll(list);
    }

    @Override
    public void getItemList(List<BaseItemEntity> list) {
    }

    @Override
    public void getItemValue(BaseItemEntity item) {
    }

    @Override
    public void allItemsComplete() {
        complete++;
    }

    @Override
    public void writeFailed(String msg) {
    }

    @Override
    public void writeSuccess() {
    }
}
