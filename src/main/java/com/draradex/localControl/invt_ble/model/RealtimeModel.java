/*
 * Loads the realtime-data catalogs from a bundled JSON asset and reads the values of one catalog's
 * items from the device over Bluetooth. getResource builds catalogs and items and hands them to
 * the callback. getItemListValues then turns the catalog's command groups into read commands and
 * sends them one at a time; each reply, failure or timeout fills the matching registers before the
 * next command goes out. Items whose registers all lie in the current command's range are parsed
 * and reported, and allItemsComplete follows the last command.
 */
package com.draradex.localControl.invt_ble.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localControl.invt_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localControl.invt_ble.bean.command.SendOfReadCommand;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.BusVolt;
import com.draradex.localControl.invt_ble.bean.item.CERTVersion;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localControl.invt_ble.bean.item.Config;
import com.draradex.localControl.invt_ble.bean.item.ETotal;
import com.draradex.localControl.invt_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.bean.item.SN;
import com.draradex.localControl.invt_ble.bean.item.SOFTVersion;
import com.draradex.localControl.invt_ble.contract.IRealtimeContract;
import com.draradex.localControl.invt_ble.util.FileUtils;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 实时数据
 */
public final class RealtimeModel {
    /**
     * Asset read by getResource: a JSON array of catalog objects, each with an "items" array.
     */
    private static final String FILE = "invt_ble_realtime.txt";

    private final Context mContext;
    private final IRealtimeContract.IModelCallback mModelCallback;
    /**
     * Read-cycle state shared by the BLE callbacks: the catalog being filled, its read commands,
     * and the index of the command awaiting a reply. getItemListValues resets all three.
     */
    private CatalogEntity mCatalog;
    private List<SendOfReadCommand> mSendCommands;
    private int mCommandIndex;

    public RealtimeModel(Context context, IRealtimeContract.IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * 设置语言
     */
    private void setLanguage() {
        String language;
        String local = AppUtils.getLan(mContext);
        // Any language other than "zh", including a null result, falls back to "en".
        if ("zh".equals(local))
            language = "zh";
        else
            language = "en";

        // The static setters change the language for every catalog, item and option entity, so
        // they run before parsing.
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    /**
     * 获取资源文件
     */
    public void getResource() {
        // 设置语言
        setLanguage();

        Gson gson = new Gson();
        List<CatalogEntity> catalogs = new ArrayList<>();
        String body = FileUtils.readTxtFromAssets(mContext, FILE);

        // On a JSONException the finally block still delivers the catalogs parsed so far, possibly
        // none, to the callback.
        try {
            JSONArray jsonArray = new JSONArray(body);
            int size = jsonArray.length();
            CatalogEntity entity;
            BaseItemEntity item;
            for (int i = 0; i < size; i++) {
                JSONObject catalogobj = jsonArray.getJSONObject(i);
                entity = gson.fromJson(catalogobj.toString(), CatalogEntity.class);
                entity.setIndex(i);
                entity.setId(i + 1);

                JSONArray itemArray = catalogobj.getJSONArray("items");
                int itemSize = itemArray.length();
                List<BaseItemEntity> items = new ArrayList<>(itemSize);
                for (int j = 0; j < itemSize; j++) {
                    JSONObject jsonObject = itemArray.getJSONObject(j);

                    // Fixed catalog and item positions select a subclass of BaseItemEntity; for
                    // example, items 3 and 4 of the second catalog become ETotal, while item 2 of
                    // the first catalog stays the base type. Reordering the asset moves these
                    // assignments.
                    if (i == 0 && j == 0)
                        item = gson.fromJson(jsonObject.toString(), CERTVersion.class);
                    else if (i == 0 && j == 1)
                        item = gson.fromJson(jsonObject.toString(), SOFTVersion.class);
                    else if (i == 0 && j == 3)
                        item = gson.fromJson(jsonObject.toString(), SN.class);
                    else if (i == 0 && j == 4)
                        item = gson.fromJson(jsonObject.toString(), Config.class);
                    else if (i == 1 && (j == 3 || j == 4))
                        item = gson.fromJson(jsonObject.toString(), ETotal.class);
                    else if (i == 3 && j == 2)
                        item = gson.fromJson(jsonObject.toString(), BusVolt.class);
                    else
                        item = gson.fromJson(jsonObject.toString(), BaseItemEntity.class);

                    item.setIndex(j);
                    item.setId(j + 1);
                    items.add(item);
                }
                entity.setItems(items);
                catalogs.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (mModelCallback != null)
                mModelCallback.getResource(catalogs);
        }
    }

    /**
     * 获取参数列表
     */
    public void getItemList(CatalogEntity catalog) {
        // Only passes on the already parsed items; no BLE traffic happens here.
        if (mModelCallback != null)
            mModelCallback.getItemList(catalog.getItems());
    }

    /**
     * 获取参数列表数据
     */
    public void getItemListValues(CatalogEntity catalog) {
        mCatalog = catalog;
        // Each command group yields one read command, in group order.
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;

        // 发送
        sendCommand();
    }

    /**
     * 获取发送命令列表
     */
    private List<SendOfReadCommand> getCommands(CatalogEntity catalog) {
        List<SendOfReadCommand> commands = new ArrayList<>();

        List<CommandGroup> commandGroups = catalog.getCommandGroups();
        for (CommandGroup commandGroup : commandGroups) {
            SendOfReadCommand command = new SendOfReadCommand(commandGroup.getStartAddress(), commandGroup.getEndAddress());
            commands.add(command);
        }

        return commands;
    }

    /**
     * 发送命令
     */
    private void sendCommand() {
        // Sent as the bytes of the command's string form in the platform default charset.
        byte[] send = mSendCommands.get(mCommandIndex).toString().getBytes();
        BleHelper.getInstance().write(send, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] command) {
                Log.i("发送数据", new String(command));
            }

            @Override
            public void onWriteFailed(int errorcode) {
                // A failed write leaves this group's registers empty and goes on like a timeout.
                matchingRegister(null);
                onNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] reply) {
                String replyData = new String(reply);
                Log.i("应答数据", replyData.toUpperCase());

                // An invalid reply is handled like no reply: the registers are counted as covered
                // but left unchanged.
                if (ReplyOfReadCommand.isValidReplyCommand(replyData))
                    matchingRegister(new ReplyOfReadCommand(replyData));
                else
                    matchingRegister(null);

                onNotifyComplete();
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                matchingRegister(null);
                onNotifyComplete();
            }
        });
    }

    /**
     * 应答完成
     */
    private void onNotifyComplete() {
        // Sends the next command only after the current one is handled. With 2 commands, index 0
        // then index 1 is sent, and allItemsComplete fires after index 1.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            sendCommand();
        } else if (mModelCallback != null)
            mModelCallback.allItemsComplete();
    }

    /**
     * 匹配寄存器值
     */
    private void matchingRegister(ReplyOfReadCommand reply) {
        SendOfReadCommand sendReadCommand = mSendCommands.get(mCommandIndex);
        List<BaseItemEntity> items = mCatalog.getItems();
        for (BaseItemEntity item : items) {
            // itemSize counts the item's registers this command does not cover and restarts on
            // every call, so an item is parsed only when one command covers all its registers.
            int itemSize = item.getRegisters().size();

            for (RegisterEntity register : item.getRegisters()) {
                int regsterStartAddress = HexConversionUtils.hexToDec_U16(sendReadCommand.getStartAddress());
                // The range is inclusive: a start of 32 with a size of 8 gives 32 to 39, and a
                // register at 35 takes reply value index 3.
                int regsterEndAddress = regsterStartAddress + HexConversionUtils.hexToDec_U16(sendReadCommand.getRegisterSize()) - 1;
                int registerAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (registerAddress >= regsterStartAddress && registerAddress <= regsterEndAddress) {
                    int index = registerAddress - regsterStartAddress;
                    // Registers that already hold a value keep it, and a null reply changes
                    // nothing; either way the register counts as covered.
                    if (reply != null && TextUtils.isEmpty(register.getValue())) {
                        // A reply carrying fewer values than the register's offset throws here.
                        // The register stays empty but still counts as covered, so the item is
                        // still parsed and reported.
                        try {
                            register.setValue(reply.getValue()[index]);
                            Log.i("数据", "参数：" + item.getItemTitle() + "，地址：" + register.getAddress() + "，数据：" + reply.getValue()[index]);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            Log.i("数据", "参数：" + item.getItemTitle() + "，地址：" + register.getAddress() + "，数据异常");
                        }
                    } else
                        Log.i("数据", "参数：" + item.getItemTitle() + "，地址：" + register.getAddress() + "，数据为空");

                    itemSize--;
                }
            }

            if (itemSize == 0) {
                item.parsingValues();
                if (mModelCallback != null)
                    mModelCallback.getItemValue(item);
            }
        }
    }
}
