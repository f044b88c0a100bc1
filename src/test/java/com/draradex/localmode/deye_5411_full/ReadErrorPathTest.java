/*
 * Checks that the read chains of RealtimeModel and ParamsModel still reach their end in two cases:
 * when a reply cannot be parsed, and when a Bluetooth write fails. The test class is the model
 * callback for both contracts. getResource fills catalogs, getItemList stores items and
 * allItemsComplete sets complete, and the test polls these fields with StandIns.waitUntil. Order
 * matters: getResource has to fill catalogs before catalogs.get(0) is read, and complete has to be
 * reset before each new chain.
 */
package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draradex.localmode.deye_5406_wifi.Screen;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.config.GlobalConfig;
import com.draradex.localmode.deye_5411_full.contract.IParamsContract;
import com.draradex.localmode.deye_5411_full.contract.IRealtimeContract;
import com.draradex.localmode.deye_5411_full.model.ParamsModel;
import com.draradex.localmode.deye_5411_full.model.RealtimeModel;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.logger.Logger;

/**
 * A read chain of the 5411 models goes on past a reply it cannot parse and past a failed
 * Bluetooth write, as past a timeout, so the screen's controls unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadErrorPathTest implements IRealtimeContract.IModelCallback, IParamsContract.IModelCallback {

    /**
     * Filled by the getResource callback and cleared before ParamsModel asks for its resources, so
     * index 0 is always the first catalog of the model currently under test.
     */
    private final List<CatalogEntity> catalogs = new ArrayList<>();

    private List<BaseItemEntity> items;

    /**
     * Set only by allItemsComplete; it is reset to false before the Bluetooth chain, because
     * otherwise the wait would pass at once on the first chain's result.
     */
    private boolean complete;

    @After
    public void stopLogger() {
        StandIns.stopLogger();
    }

    @Test
    public void anUnparsableReplyOrAFailedBluetoothWriteEndsLikeATimeout() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Logger logger = StandIns.startLogger();
        logger.setRegisters(0x024C, 1250);
        // the first read of the battery catalog gets a whole frame with nothing in it (length 0)
        String first = Screen.v5("0103006F0001");
        // Inserted at index 0 so it sees requests ahead of the logger's other handlers. For the
        // first battery request it answers with 13 bytes, 0xA5 followed by zeros; for every other
        // request it returns null.
        logger.frames.add(0, (self, request) -> Logger.hex(request).equals(first) ? Arrays.copyOf(new byte[]{(byte) 0xA5}, 13) : null);
        GlobalConfig.getInstance().setCommunicateChannel("wifi");
        DeviceEntity.getInstance().setDeviceSN("1234567890");
        RealtimeModel realtime = new RealtimeModel(application, this);
        // The next line reads catalogs.get(0) without waiting, so this test expects getResource to
        // deliver the catalogs during this call.
        realtime.getResource();
        realtime.getItemListValues(catalogs.get(0));
        StandIns.waitUntil(() -> complete);
        assertTrue(logger.received.contains(first));
        // The later request that reaches 0x024C was sent, so the chain went on past the empty
        // reply to the first read.
        assertTrue(logger.received.contains(Screen.v5("0103024A0006")));

        // over Bluetooth without a link every write fails
        GlobalConfig.getInstance().setCommunicateChannel("ble");
        // The device is registered but connectBle is never called, so no link exists and every
        // write of the chain fails.
        StandIns.bleDevice("2309123456", 0x5411);
        BleHelper.getInstance().initBLE(application);
        complete = false;
        realtime.getItemListValues(catalogs.get(0));
        StandIns.waitUntil(() -> complete);
        // the battery settings' preconditions cannot be read: every conditional item is hidden
        catalogs.clear();
        ParamsModel params = new ParamsModel(application, this);
        params.getResource();
        params.getItemList(catalogs.get(0));
        StandIns.waitUntil(() -> items != null);
        // With the precondition reads failing, exactly 14 items of the first parameters catalog
        // stay visible.
        assertEquals(14, items.size());
    }

    @Override
    public void getResource(List<CatalogEntity> catalogList) {
        catalogs.addAll(catalogList);
    }

    @Override
    public void getItemList(List<BaseItemEntity> itemList) {
        items = itemList;
    }

    @Override
    public void getItemValue(BaseItemEntity baseEntity) {
    }

    @Override
    public void allItemsComplete() {
        complete = true;
    }

    @Override
    public void writeSuccess() {
    }

    @Override
    public void writeFailed(String error) {
    }
}
