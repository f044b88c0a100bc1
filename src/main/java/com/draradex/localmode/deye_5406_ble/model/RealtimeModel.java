/*
 * Loads a catalog of inverter parameters from a JSON asset and reads their register values over
 * BLE, reporting each result through the model callback. getResource parses the catalogs and their
 * items, picks an item subclass by catalog and item position, and keeps the list for later use.
 * getItemList returns a catalog's items, except for catalog index 3: its list is first trimmed by
 * a one-register read that decides which of items 13 and 14 to show. getItemListValues turns the
 * catalog's command groups into read commands and sends them one at a time. Each reply is matched
 * to item registers by address, and the next command goes out 500 ms after the previous one ends,
 * until allItemsComplete is reported. mSendCommands, mCommandIndex and mCatalog hold the state of
 * that single pass.
 */
package com.draradex.localmode.deye_5406_ble.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.item.Alarm;
import com.draradex.localmode.deye_5406_ble.bean.item.AssemblyItem;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_ble.bean.item.ControlVersion;
import com.draradex.localmode.deye_5406_ble.bean.item.DcPower;
import com.draradex.localmode.deye_5406_ble.bean.item.IGBT;
import com.draradex.localmode.deye_5406_ble.bean.item.MPPT;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.ProtocolVersion;
import com.draradex.localmode.deye_5406_ble.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_ble.util.FileUtils;
import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RealtimeModel {

    /**
     * Asset read by getResource; it must hold a JSON array of catalog objects, each with an
     * "items" array.
     */
    private static final String FILE = "local_deye_5406_ble_realtime.txt";
    private final Context mContext;
    private final IRealtimeContract.IModelCallback mModelCallback;
    /**
     * Read commands of the current pass, walked in order by mCommandIndex; replaced whenever
     * getItemListValues starts a new pass.
     */
    private List<SendOfReadCommand> mSendCommands;
    /**
     * Catalog whose items receive the values of the current pass.
     */
    private CatalogEntity mCatalog;
    private int mCommandIndex;
    /**
     * Catalog list from the last getResource call; getItemList uses its entry at index 3 so that
     * hiding is applied to the loaded instance.
     */
    private List<CatalogEntity> catalogEntities;

    public RealtimeModel(Context context, IRealtimeContract.IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * Any language other than "zh" falls back to "en". The setters are static on the entity
     * classes, so the choice is shared by all their instances.
     */
    private void setLanguage() {
        String language = AppUtils.getLan(mContext);
        if (!"zh".equals(language)) {
            language = "en";
        }
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }


    public void getResource() {
        setLanguage();
        Gson gson = new Gson();
        // Shadows the field. It is stored in finally, so a parse failure still publishes the
        // catalogs completed before it.
        List<CatalogEntity> catalogEntities = new ArrayList<>();
        String file = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            JSONArray jsonArray = new JSONArray(file);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CatalogEntity catalogEntity = gson.fromJson(jsonObject.toString(), CatalogEntity.class);
                // Index is the zero-based position and id the one-based number, so the third
                // catalog gets index 2 and id 3; items follow the same rule below.
                catalogEntity.setIndex(i);
                catalogEntity.setId(i + 1);

                JSONArray array = jsonObject.getJSONArray("items");
                int count = array.length();
                List<BaseItemEntity> baseItems = new ArrayList<>(count);
                for (int j = 0; j < count; j++) {
                    JSONObject itemObject = array.getJSONObject(j);
                    BaseItemEntity baseItemEntity;
                    // The subclass is chosen by position alone, from catalog i and item j in the
                    // asset. For example, the first catalog's items from j 16 on become DcPower,
                    // and catalog 3's items 15 and 16 become Alarm. Every position not listed
                    // falls to the plain BaseItemEntity, so reordering the asset changes which
                    // parser each item gets.
                    if (i == 0 && j > 15) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), DcPower.class);
                    } else if (i == 1 && j == 8) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 2 && (j == 1 || j == 3 || j == 4 || j == 6 || j == 8)) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 2 || j == 3 || j == 4 || j == 6)) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), ProtocolVersion.class);
                    } else if (i == 3 && j == 5) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), ControlVersion.class);
                    } else if (i == 3 && j == 7) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && j == 8) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), MPPT.class);
                    } else if (i == 3 && j == 12) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 13 || j == 14)) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), IGBT.class);
                    } else if (i == 3 && (j == 15 || j == 16)) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), Alarm.class);
                    } else if (i == 4 && j >= 16) {
                        baseItemEntity = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else {
                        baseItemEntity = gson.fromJson(itemObject.toString(), BaseItemEntity.class);
                    }
                    baseItemEntity.setIndex(j);
                    baseItemEntity.setId(j + 1);
                    baseItems.add(baseItemEntity);
                }
                catalogEntity.setItems(baseItems);
                catalogEntities.add(catalogEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on JSONException alike, so the callback gets a list that may be
            // partial or empty.
            this.catalogEntities = catalogEntities;
            if (mModelCallback != null) {
                mModelCallback.getResource(catalogEntities);
            }
        }
    }

    public void getItemList(CatalogEntity catalog) {
        // Catalog 3 is not returned here. Its visible items depend on the register read by
        // sendCondition, and the list arrives later through the callback in proParamsRemoves. The
        // stored copy is preferred over the argument when getResource loaded at least four
        // catalogs.
        if (catalog.getIndex() == 3){
            if (catalogEntities!= null && catalogEntities.size() > 3 && catalogEntities.get(3) != null){
                sendCondition(catalogEntities.get(3));
            } else {
                sendCondition(catalog);
            }
        } else {
            if (mModelCallback != null) {
                mModelCallback.getItemList(catalog.getItems());
            }
        }
    }

    public void getItemListValues(CatalogEntity catalog) {

        // Resets the pass state. Calling this again before a pass ends restarts it at the first
        // command of the new catalog.
        mCatalog = catalog;
        // The catalog needs at least one command group, because sendCommand reads element 0 right
        // away.
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;
        sendCommand();
    }

    private List<SendOfReadCommand> getCommands(CatalogEntity catalog) {
        List<SendOfReadCommand> sendCommands = new ArrayList<>();
        // One read command per group, in group order, covering the group's start to end address.
        for (CommandGroup commandGroup : catalog.getCommandGroups()) {
            sendCommands.add(new SendOfReadCommand(commandGroup.getStartAddress(), commandGroup.getEndAddress()));
        }
        return sendCommands;
    }

    private void sendCondition(CatalogEntity catalog){
        // Reads the single register 0012; its low byte decides which of items 13 and 14 are shown.
        SendOfReadCommand command = new SendOfReadCommand("0012","0012");
        BleHelper.getInstance().write(command.toString().getBytes(), new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                Log.i("inverter-隐藏条件数据",command.toString());
            }

            @Override
            public void onWriteFailed(int errorType) {
                // A write failure, an invalid reply and a timeout all pass null, which hides both
                // items.
                proParamsRemoves(catalog,null);
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String reply = new String(data);
                Log.i("应答数据", reply.toUpperCase());
                if (ReplyOfReadCommand.isValidReplyCommand(reply)) {
                    final ReplyOfReadCommand replyOfReadCommand = new ReplyOfReadCommand(reply);
                    proParamsRemoves(catalog, replyOfReadCommand);
                } else {
                    proParamsRemoves(catalog, null);
                }
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                proParamsRemoves(catalog, null);
            }
        });
    }

    private void proParamsRemoves(CatalogEntity catalog, ReplyOfReadCommand replyOfReadCommand ) {
        // Each call hides items from the list as loaded, so indexes 13 and 14 stay the same items.
        if (catalog.getAllItems() == null) {
            // Taken once, on the first call. A new list is built from it on each call, so an item
            // hidden earlier can be shown again when the register value changes.
            catalog.setAllItems(new ArrayList<>(catalog.getItems()));
        }
        catalog.setItems(new ArrayList<>(catalog.getAllItems()));
        List<BaseItemEntity> itemEntitieGSMs = new ArrayList<>();

        if (replyOfReadCommand == null) {
            // With no usable reply, both signal-dependent items are hidden. The catalog needs at
            // least 15 loaded items for these positions.
            itemEntitieGSMs.add(catalog.getItems().get(13));
            itemEntitieGSMs.add(catalog.getItems().get(14));
        } else {
            // Only the low byte of a four-digit hex word is kept. For example, "0103" becomes
            // "03", which is 3, and that keeps item 13 while item 14 is removed. A value of 1
            // keeps only item 14, and any other value removes both.
            String signalType = replyOfReadCommand.getValue()[0];
            if (signalType  != null && signalType.length() == 4){
                signalType = signalType.substring(2,4);
            }
            int signalTypeU16 = HexConversionUtils.hexToDec_U16(signalType);
            if (signalTypeU16 != 1){
                itemEntitieGSMs.add(catalog.getItems().get(14));
            }
            if (signalTypeU16 != 3){
                itemEntitieGSMs.add(catalog.getItems().get(13));
            }
        }

        // This removes from the catalog's shown list; the loaded list is kept in allItems.
        catalog.getItems().removeAll(itemEntitieGSMs);
        // Renumbers the items that remain. With both removed, the item that was at index 15
        // becomes index 13 with id 14. The objects are shared with allItems, so their stored index
        // changes there too.
        refreshItemList(catalog.getItems());
        if (mModelCallback != null) {
            mModelCallback.getItemList(catalog.getItems());
        }
    }

    private void refreshItemList(List<BaseItemEntity> itemEntities ) {
        if (itemEntities == null || itemEntities.isEmpty()) {
            return;
        }
        // Index and id are rewritten from list position so they stay contiguous; null entries keep
        // their slot but are not numbered.
        for (int i = 0; i < itemEntities.size(); i++) {
            if (itemEntities.get(i) != null){
                itemEntities.get(i).setId(i+1);
                itemEntities.get(i).setIndex(i);
            }

        }
    }


    private void sendCommand() {
        // Uses the shared index. readNotifyComplete advances it only after this command's reply
        // has been matched.
        SendOfReadCommand sendCommand = mSendCommands.get(mCommandIndex);
        byte[] commandBytes = sendCommand.toString().getBytes();
        BleHelper.getInstance().write(commandBytes, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                Log.i("发送数据", new String(data));
            }

            @Override
            public void onWriteFailed(int errorType) {
                // Every failure path still matches with null and advances, so one failed read does
                // not stop the rest of the pass.
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String reply = new String(data);
                Log.i("应答数据", reply.toUpperCase());
                if (ReplyOfReadCommand.isValidReplyCommand(reply)) {
                    final ReplyOfReadCommand replyOfReadCommand = new ReplyOfReadCommand(reply);
                    matchingRegister(replyOfReadCommand);
                } else {
                    matchingRegister(null);
                }
                readNotifyComplete();
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                matchingRegister(null);
                readNotifyComplete();
            }
        });
    }

    public void readNotifyComplete() {
        // Advances only while another command remains. With three commands, indexes 0 and 1 send
        // the next command, and index 2 reports completion.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            // The next send is delayed 500 ms and run on the UI thread. mContext must be an
            // Activity or the cast fails, and new Handler() needs a Looper on the calling thread.
            new Handler().postDelayed(() -> ((Activity) mContext).runOnUiThread(this::sendCommand), 500);
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    private void matchingRegister(ReplyOfReadCommand replyOfReadCommand) {
        // 获取每条read命令中的起始地址
        SendOfReadCommand sendOfReadCommand = mSendCommands.get(mCommandIndex);
        List<BaseItemEntity> itemEntities = mCatalog.getItems();
        for (BaseItemEntity baseItemEntity : itemEntities) {
            // registerSize counts down once for each register inside this command's range. An item
            // is parsed only when all its registers fall within this one command. An item with no
            // registers starts at zero and is parsed after every command.
            int registerSize = baseItemEntity.getRegisters().size();

            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                int startAddress = HexConversionUtils.hexToDec_U16(sendOfReadCommand.getStartAddress());
                // The range comes from the start address and register count. For example, start
                // 0010 and count 0004, read as hex, give 16 to 19, and register 0012 (18) takes
                // reply word 2.
                int endAddress = startAddress + HexConversionUtils.hexToDec_U16(sendOfReadCommand.getRegisterSize()) - 1;
                int address = HexConversionUtils.hexToDec_U16(registerEntity.getAddress());
                if (address >= startAddress && address <= endAddress) {
                    int index = address - startAddress;
                    // Only registers that are still empty are filled, so a value set earlier is
                    // not overwritten. A null reply leaves values as they are but still counts the
                    // register.
                    if (replyOfReadCommand != null && TextUtils.isEmpty(registerEntity.getValue())) {
                        if (replyOfReadCommand.getValue() != null && replyOfReadCommand.getValue().length > index) {
                            registerEntity.setValue(replyOfReadCommand.getValue()[index]);
                            Log.i("数据", "参数：" + baseItemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：" + replyOfReadCommand.getValue()[index]);
                        } else {
                            // A reply too short for this index marks the register as read with an
                            // empty value.
                            registerEntity.setValue("");
                            Log.i("数据", "参数：" + baseItemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：为空");
                        }
                    }
                    registerSize -= 1;
                }
            }
            if (registerSize == 0) {
                // Runs the item's own parsing of its register values, then reports that item
                // alone, before the pass has finished.
                baseItemEntity.parsingValues();
                if (mModelCallback != null) {
                    mModelCallback.getItemValue(baseItemEntity);
                }
            }
        }
    }
}
