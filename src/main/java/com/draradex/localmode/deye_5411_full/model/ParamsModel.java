/*
 * Drives reading and writing of device parameters over BLE or a Wi-Fi socket. GlobalConfig picks
 * the transport each time a command is built or sent. getResource builds the catalog tree from a
 * JSON asset. getItemList reads a few precondition registers one at a time and hides the items
 * they rule out; getItemListValues then reads register ranges in turn and fills each item's
 * registers; setValue writes one item back. Both read flows share mSendCommands and mCommandIndex,
 * each chain moves forward only from its reply callbacks, and every result reaches the caller
 * through IModelCallback.
 */
package com.draradex.localmode.deye_5411_full.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.item.AMPMItem;
import com.draradex.localmode.deye_5411_full.bean.item.AutoDimItem;
import com.draradex.localmode.deye_5411_full.bean.item.BEEPItem;
import com.draradex.localmode.deye_5411_full.bean.item.BMSStop;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.BattTypeItem;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.DRMItem;
import com.draradex.localmode.deye_5411_full.bean.item.EnergyPatternItem;
import com.draradex.localmode.deye_5411_full.bean.item.EquipmentMode;
import com.draradex.localmode.deye_5411_full.bean.item.FWItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenChargeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenPeakShavingItem;
import com.draradex.localmode.deye_5411_full.bean.item.GenSignalItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridAlwaysOnItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridChargeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridPeakShavingItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridSignalItem;
import com.draradex.localmode.deye_5411_full.bean.item.MIItem;
import com.draradex.localmode.deye_5411_full.bean.item.ModbusSN;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.Parallel;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SellingModeTimeItem;
import com.draradex.localmode.deye_5411_full.bean.item.SingleIslandModeItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeOfUseItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeSyncsItem;
import com.draradex.localmode.deye_5411_full.config.GlobalConfig;
import com.draradex.localmode.deye_5411_full.contract.IParamsContract;
import com.draradex.localmode.deye_5411_full.task.SocketTask;
import com.draradex.localmode.deye_5411_full.task.TaskCallback;
import com.draradex.localmode.deye_5411_full.util.CommandUtils;
import com.draradex.localmode.deye_5411_full.util.FileUtils;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsModel {

    private static final String TAG = "=";
    /**
     * Asset parsed by getResource. It must be a JSON array of catalog objects, each with
     * catalogTitle_zh and an items array whose objects carry itemTitle_zh.
     */
    private static final String FILE = "local_deye_5411_params.json";
    /** 读功能码 */
    private static final String FUNCTION_CODE_READ = "03";
    /** 写功能码 */
    private static final String FUNCTION_CODE_WRITE = "10";

    /**
     * Used for reading the asset and string resources. readNotifyComplete casts it to Activity, so
     * it must be an Activity whenever value reads run.
     */
    private final Context mContext;
    /**
     * Receives every result of this model: the catalog tree, filtered item lists, per-item values,
     * the end of a read sequence and write outcomes.
     */
    private final IParamsContract.IModelCallback mModelCallback;

    /** 读 - 迭代器 */
    private int mCommandIndex;
    /** 写 - 迭代器 */
    private int mWriteCommandIndex;
    /** 读 - 待发送指令 */
    private List<SendInstructions> mSendCommands = new ArrayList<>();
    /** 写 - 待发送指令 */
    private List<SendInstructions> mWriteCommands = new ArrayList<>();
    /** 读 - 前置条件 */
    private final List<ReceiveReadInstructions> mConditions = new ArrayList<>();
    /** 读 - 标签列表 */
    private List<BaseItemEntity> mItemList;

    /**
     * Either "zh" or "en". setLanguage sets it, and the unit override in getResource reads it.
     */
    private String language;

    public ParamsModel(Context context, IParamsContract.IModelCallback modelCallback) {
        this.mContext = context;
        this.mModelCallback = modelCallback;
    }

    /**
     * Any app language other than "zh" maps to "en". The same value goes into the static language
     * setting of the three entity classes.
     */
    private void setLanguage() {
        language = "zh".equals(AppUtils.getLan(mContext)) ? "zh" : "en";
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    /**
     * 获取资源
     */
    public void getResource() {
        // Runs synchronously on the calling thread. It builds one CatalogEntity per array element,
        // with index i and id i + 1, and numbers each catalog's items the same way inside that
        // catalog. Example: the third item of the second catalog gets catalog index 1 and id 2,
        // and item index 2 and id 3.
        setLanguage();

        Gson gson = new Gson();
        List<CatalogEntity> catalogList = new ArrayList<>();

        // If this text cannot be parsed as a JSON array, the JSONException path below delivers an
        // empty list to the callback.
        String json = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            JSONArray array = new JSONArray(json);
            int catalogLength = array.length();
            CatalogEntity entity;
            for (int i = 0; i < catalogLength; i++) {
                JSONObject catalogJSONObject = array.getJSONObject(i);
                // The Chinese title is read even in English mode, so the item-type switch below
                // does not depend on the display language.
                String catalog = catalogJSONObject.getString("catalogTitle_zh");
                // Gson fills the catalog's own fields from the whole object. The items are rebuilt
                // below and replace whatever Gson put there via setItems.
                entity = gson.fromJson(catalogJSONObject.toString(), CatalogEntity.class);
                entity.setIndex(i);
                entity.setId(i + 1);

                JSONArray items = catalogJSONObject.getJSONArray("items");
                int length = items.length();
                List<BaseItemEntity> itemList = new ArrayList<>(length);
                for (int j = 0; j < length; j++) {
                    JSONObject itemObject = items.getJSONObject(j);

                    BaseItemEntity item;
                    String title = itemObject.getString("itemTitle_zh");
                    // The key joins the two Chinese titles with a slash; catalog 基础设置 with item
                    // AM/PM gives "基础设置/AM/PM". A matching case picks the BaseItemEntity subclass
                    // Gson fills, and any key not listed falls to plain BaseItemEntity. A title
                    // changed in the asset therefore drops that item back to the default type.
                    switch (catalog + "/" + title) {
                        case "电池设置/电池充电类型":
                            item = gson.fromJson(itemObject.toString(), BattTypeItem.class);
                            break;
                        case "电池设置/电网信号":
                            item = gson.fromJson(itemObject.toString(), GridSignalItem.class);
                            break;
                        case "电池设置/发电机信号":
                            item = gson.fromJson(itemObject.toString(), GenSignalItem.class);
                            break;

                        case "储能机工作模式/削峰填谷使能":
                            item = gson.fromJson(itemObject.toString(), TimeOfUseItem.class);
                            break;
                        case "储能机工作模式/能量管理模式":
                            item = gson.fromJson(itemObject.toString(), EnergyPatternItem.class);
                            break;
                        // All six numbered titles share one subclass; the slot number plays no
                        // part in the choice.
                        case "储能机工作模式/卖电模式时间点1":
                        case "储能机工作模式/卖电模式时间点2":
                        case "储能机工作模式/卖电模式时间点3":
                        case "储能机工作模式/卖电模式时间点4":
                        case "储能机工作模式/卖电模式时间点5":
                        case "储能机工作模式/卖电模式时间点6":
                            item = gson.fromJson(itemObject.toString(), SellingModeTimeItem.class);
                            break;
                        case "储能机工作模式/时间点1电网充电使能":
                        case "储能机工作模式/时间点2电网充电使能":
                        case "储能机工作模式/时间点3电网充电使能":
                        case "储能机工作模式/时间点4电网充电使能":
                        case "储能机工作模式/时间点5电网充电使能":
                        case "储能机工作模式/时间点6电网充电使能":
                            item = gson.fromJson(itemObject.toString(), GridChargeItem.class);
                            break;
                        // These keys contain a space before 发电机, so the asset text must match
                        // exactly, space included.
                        case "储能机工作模式/时间点1 发电机充电使能":
                        case "储能机工作模式/时间点2 发电机充电使能":
                        case "储能机工作模式/时间点3 发电机充电使能":
                        case "储能机工作模式/时间点4 发电机充电使能":
                        case "储能机工作模式/时间点5 发电机充电使能":
                        case "储能机工作模式/时间点6 发电机充电使能":
                            item = gson.fromJson(itemObject.toString(), GenChargeItem.class);
                            break;

                        case "电网设置-F(W)/频率-有功参数模式使能":
                            item = gson.fromJson(itemObject.toString(), FWItem.class);
                            break;

                        case "基础设置/AM/PM":
                            item = gson.fromJson(itemObject.toString(), AMPMItem.class);
                            break;

                        case "基础设置/自动亮度":
                            item = gson.fromJson(itemObject.toString(), AutoDimItem.class);
                            break;

                        case "基础设置/时间校准":
                            item = gson.fromJson(itemObject.toString(), TimeSyncsItem.class);
                            break;

                        case "基础设置/蜂鸣器":
                            item = gson.fromJson(itemObject.toString(), BEEPItem.class);
                            break;

                        case "高级功能/发电机调峰":
                            item = gson.fromJson(itemObject.toString(), GenPeakShavingItem.class);
                            break;

                        case "高级功能/电网调峰":
                            item = gson.fromJson(itemObject.toString(), GridPeakShavingItem.class);
                            break;

                        case "高级功能/BMS通讯故障停止":
                            item = gson.fromJson(itemObject.toString(), BMSStop.class);
                            break;

                        case "高级功能/并联功能":
                            item = gson.fromJson(itemObject.toString(), Parallel.class);
                            break;

                        case "高级功能/设备模式":
                            item = gson.fromJson(itemObject.toString(), EquipmentMode.class);
                            break;

                        case "高级功能/Modbus 序列号":
                            item = gson.fromJson(itemObject.toString(), ModbusSN.class);
                            break;

                        case "高级功能/DRM":
                            item = gson.fromJson(itemObject.toString(), DRMItem.class);
                            break;

                        case "高级功能/Signal Island Mode":
                            item = gson.fromJson(itemObject.toString(), SingleIslandModeItem.class);
                            break;

                        case "SmartLoad设置/微逆输出到电网切断":
                            item = gson.fromJson(itemObject.toString(), MIItem.class);
                            break;
                        case "SmartLoad设置/电网始终打开":
                            item = gson.fromJson(itemObject.toString(), GridAlwaysOnItem.class);
                            break;

                        default:
                            item = gson.fromJson(itemObject.toString(), BaseItemEntity.class);
                            // Only these two titles in the 电池设置 catalog get a unit here, and only
                            // in Chinese mode. setUnit runs after Gson has filled the item: the
                            // first title gets 天 and the other 小时.
                            if (catalog.equals("电池设置") &&
                                    ("均衡充几天执行一次".equals(title) || "均衡充执行时间".equals(title)) &&
                                    "zh".equals(language)) {
                                item.setUnit("均衡充几天执行一次".equals(title) ? "天" : "小时");
                            }
                            break;
                    }
                    // Index and id come from the item's position in its catalog, not from the
                    // asset.
                    item.setIndex(j);
                    item.setId(j + 1);
                    itemList.add(item);
                }

                entity.setItems(itemList);
                // A catalog is added only after all of its items parsed. On a JSONException the
                // list therefore holds just the catalogs completed before the one that failed.
                catalogList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block hands the list over on success and on failure alike. If something
            // other than a JSONException is thrown, the callback still runs before that exception
            // leaves the method.
            if (mModelCallback != null) {
                mModelCallback.getResource(catalogList);
            }
        }
    }

    /**
     * 获取标签列表
     *
     * @param catalog
     */
    public void getItemList(CatalogEntity catalog) {
        // Resets the shared read state first. mSendCommands, mCommandIndex and mConditions are
        // also used by getItemListValues, so a precondition run and a value read must not be in
        // flight at the same time.
        mSendCommands.clear();
        mCommandIndex = 0;
        mConditions.clear();
        // Only three catalogs get precondition commands. Any other catalog leaves the list empty
        // and is returned in full without contacting the device.
        setPreconditions(catalog);

        if (mSendCommands.size() == 0) {
            if(mModelCallback != null) {
                mModelCallback.getItemList(catalog.getItems());
            }
        } else {
            // Starts the chain at index 0. Each valid reply triggers the next send, and the
            // filtered list comes back through the callback after the last reply or the first
            // failure.
            send(catalog);
        }
    }

    /**
     * 设置前置条件
     *
     * @param catalog
     */
    private void setPreconditions(CatalogEntity catalog) {
        // Each case adds single-register reads, and their order fixes the order of values in
        // conditions. For 电池设置 the values of 0062, 006F, 0081 and 0082 become conditions 0 to 3 in
        // batterySettingRemoveItems. Adding or reordering commands here needs the matching change
        // in the remove method.
        switch (catalog.getCatalogTitle_zh()) {
            case "电池设置":
                mSendCommands.add(getInstruction("0062", "0062"));
                mSendCommands.add(getInstruction("006F", "006F"));
                mSendCommands.add(getInstruction("0081", "0081"));
                mSendCommands.add(getInstruction("0082", "0082"));
                break;
            case "储能机工作模式":
                mSendCommands.add(getInstruction("0062", "0062"));
                mSendCommands.add(getInstruction("006F", "006F"));
                mSendCommands.add(getInstruction("008E", "008E"));
                mSendCommands.add(getInstruction("0092", "0092"));
                break;
            case "SmartLoad设置":
                mSendCommands.add(getInstruction("0062", "0062"));
                mSendCommands.add(getInstruction("006F", "006F"));
                mSendCommands.add(getInstruction("0085", "0085"));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the precondition command at mCommandIndex over the transport GlobalConfig selects now.
     * The reply handlers advance the index; this method never does.
     */
    private void send(CatalogEntity catalog) {
        SendInstructions sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("前置数据", sendCommand.toString());
        if (GlobalConfig.getInstance().isBLE()) {
            sendByBLE(catalog, sendCommand);
        } else {
            sendByWifi(catalog, sendCommand);
        }
    }

    /**
     * BLE commands go out as the text of toString() in the platform default charset. The reply
     * arrives through onNotifySuccess, not onWriteSuccess, which is left empty.
     */
    private void sendByBLE(CatalogEntity catalog, SendInstructions sendCommand) {
        byte[] cmd = sendCommand.toString().getBytes();
        BleHelper.getInstance().write(cmd, new BleCommListener() {
            @Override
            public void onWriteFailed(int errorCode) {
                // A failed BLE write is handled like a timeout: no precondition data.
                List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                itemList.removeAll(needRemoves(catalog, null));
                itemListCallback(itemList);
            }

            @Override
            public void onWriteSuccess(byte[] bytes) {

            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                // The notify bytes are decoded back to text so the BLE validator and reply parser
                // can work on the same string form that was sent.
                String result = new String(bytes);
                Log.i("应答数据", result.toUpperCase());

                // A valid reply is stored and the next command is sent; items are filtered with
                // the collected conditions only after the last reply. An invalid reply ends the
                // chain and filters with null, which removes every conditional item.
                if (CommandUtils.isBLEReplyCommandValid(result)) {
                    mConditions.add(new BLEReplyOfReadCommand(result));
                    // Example with four commands: the replies at index 0, 1 and 2 each send the
                    // next command, and the reply at index 3 falls to the else branch.
                    if (mCommandIndex < mSendCommands.size() - 1) {
                        mCommandIndex++;
                        send(catalog);
                    } else {
                        // The catalog's list is copied, so removeAll leaves the items stored in
                        // the catalog untouched.
                        List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                        itemList.removeAll(needRemoves(catalog, mConditions));
                        itemListCallback(itemList);
                    }
                } else {
                    List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                    itemList.removeAll(needRemoves(catalog, null));
                    itemListCallback(itemList);
                }
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                itemList.removeAll(needRemoves(catalog, null));
                itemListCallback(itemList);
            }
        });
    }

    /**
     * Wi-Fi commands are hex strings turned into raw bytes and sent by a SocketTask. Success or
     * failure arrives in its TaskCallback.
     */
    private void sendByWifi(CatalogEntity catalog, SendInstructions sendCommand) {
        byte[] cmd = HexConversionUtils.hexToBytes(sendCommand.toString());
        new SocketTask(cmd, new TaskCallback() {
            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                itemList.removeAll(needRemoves(catalog, null));
                mModelCallback.getItemList(itemList);
            }

            @Override
            public void success(String result) {
                Log.i("应答数据", result.toUpperCase());
                WifiReplyOfReadCommand replyCommand;
                try {
                    // The reply parser may throw on a malformed response. That case is handled
                    // like a failed read and filters with null.
                    replyCommand = new WifiReplyOfReadCommand(result);
                } catch (Exception e) {
                    List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                    itemList.removeAll(needRemoves(catalog, null));
                    mModelCallback.getItemList(itemList);
                    return;
                }

                // The reply counts only if the sent command is a Wi-Fi read command and
                // CommandUtils accepts this reply for it. Otherwise the chain stops and all
                // conditional items are removed.
                if (sendCommand instanceof WifiSendOfReadCommand &&
                        CommandUtils.isWifiReadReplyCommandValid((WifiSendOfReadCommand) sendCommand, replyCommand)) {
                    mConditions.add(replyCommand);
                    if (mCommandIndex < mSendCommands.size() - 1) {
                        mCommandIndex++;
                        send(catalog);
                    } else {
                        // Same end of chain as the BLE path, except that the callback is called
                        // directly rather than through itemListCallback.
                        List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                        itemList.removeAll(needRemoves(catalog, mConditions));
                        mModelCallback.getItemList(itemList);
                    }
                } else {
                    List<BaseItemEntity> itemList = new ArrayList<>(catalog.getItems());
                    itemList.removeAll(needRemoves(catalog, null));
                    mModelCallback.getItemList(itemList);
                }
            }
        }).execute();
    }

    /**
     * 标签列表回调
     * @param itemList
     */
    private void itemListCallback(List<BaseItemEntity> itemList) {
        // Passes the list on without a null check, so a callback must be set whenever
        // preconditions are sent over BLE.
        mModelCallback.getItemList(itemList);
    }

    /**
     * 筛选可移除的标签
     *
     * @param catalog
     * @param preconditions
     * @return
     */
    private List<BaseItemEntity> needRemoves(CatalogEntity catalog, List<ReceiveReadInstructions> preconditions) {
        // Each reply contributes only its first register value, read as an unsigned 16-bit number.
        // This method gets either null or a full mConditions, so conditions is either empty or
        // holds one value per precondition command, in send order. An empty list makes each remove
        // method hide all of its conditional items.
        List<BaseItemEntity> items = catalog.getItems();

        List<Integer> conditions = new ArrayList<>();

        if (preconditions != null && preconditions.size() > 0) {
            for (ReceiveReadInstructions precondition : preconditions) {
                conditions.add(HexConversionUtils.hexToDec_U16(precondition.getValues()[0]));
            }
        }

        List<BaseItemEntity> removeItem;
        switch (catalog.getCatalogTitle_zh()) {
            case "电池设置":
                removeItem = batterySettingRemoveItems(items, conditions);
                break;
            case "储能机工作模式":
                removeItem = systemWorkModeRemoveItems(items, conditions);
                break;
            case "SmartLoad设置":
                removeItem = smartLoadRemoveItems(items, conditions);
                break;
            default:
                removeItem = new ArrayList<>();
                break;
        }

        return removeItem;
    }

    /**
     * 电池设置，筛选可移除的标签
     *
     * @param conditions
     * @return
     */
    private List<BaseItemEntity> batterySettingRemoveItems(List<BaseItemEntity> items, List<Integer> conditions) {
        // Conditions 0 to 3 come from registers 0062, 006F, 0081 and 0082, in that order. Items
        // are picked by fixed position, so the asset's item order must match these indexes and the
        // catalog needs at least 33 items. Otherwise get() throws or the wrong entries are hidden.
        int battType = 0, battTypeOption = 0, inquire = 0, gridAlwaysOn = 0;
        if (conditions.size() > 0) {
            battType = conditions.get(0);
            battTypeOption = conditions.get(1);
            inquire = conditions.get(2);
            gridAlwaysOn = conditions.get(3);
        }

        // Worked example: battType 0, battTypeOption 1, inquire 0 and gridAlwaysOn 1 keep items 4
        // to 6, 12 to 16, 22, 23 and 32, and remove 7 to 9, 11, 21, 24, 25 and 26. Items 0 to 3,
        // 10, 17 to 20 and 27 to 31 are never removed here.
        List<BaseItemEntity> removeList = new ArrayList<>();

        // 无前置数据时全部移除，否则仅移除不满足显示条件的标签
        if (conditions.size() == 0 || !((battType == 1 || battType == 0) && battTypeOption == 1)) {
            removeList.add(items.get(4));
            removeList.add(items.get(5));
            removeList.add(items.get(6));
        }

        if (conditions.size() == 0 || !(battType == 0 && battTypeOption == 0)) {
            removeList.add(items.get(7));
            removeList.add(items.get(8));
            removeList.add(items.get(9));
        }

        if (conditions.size() == 0 || battType != 1) {
            removeList.add(items.get(11));
        }

        if (conditions.size() == 0 || battType != 0) {
            removeList.add(items.get(12));
            removeList.add(items.get(13));
            removeList.add(items.get(14));
            removeList.add(items.get(15));
            removeList.add(items.get(16));
        }

        if (conditions.size() == 0 || !(battType == 0 && battTypeOption == 0 && gridAlwaysOn == 1)) {
            removeList.add(items.get(21));
        }

        if (conditions.size() == 0 || !((battType == 1 || battType == 0) && battTypeOption == 1 && gridAlwaysOn == 1)) {
            removeList.add(items.get(22));
        }

        if (conditions.size() == 0 || gridAlwaysOn != 1) {
            removeList.add(items.get(23));
        }

        if (conditions.size() == 0 || !(battType == 0 && battTypeOption == 0 && inquire == 1)) {
            removeList.add(items.get(24));
        }

        if (conditions.size() == 0 || !((battType == 1 || battType == 0) && battTypeOption == 1 && inquire == 1)) {
            removeList.add(items.get(25));
        }

        if (conditions.size() == 0 || inquire != 1) {
            removeList.add(items.get(26));
        }

        // && binds tighter than ||, so item 32 stays only when battType is 0 and battTypeOption is
        // 0 or 1. For example, battType 0 with battTypeOption 2 removes it.
        if (conditions.size() == 0 || battType != 0 || battTypeOption != 0 && battTypeOption != 1) {
            removeList.add(items.get(32));
        }

        return removeList;
    }

    /**
     * 储能机工作模式，筛选可移除的标签
     *
     * @param conditions
     * @return
     */
    private List<BaseItemEntity> systemWorkModeRemoveItems(List<BaseItemEntity> items, List<Integer> conditions) {
        // Conditions 0 to 3 come from registers 0062, 006F, 008E and 0092. The last value is used
        // as a bit field rather than as a number.
        int emsPatternSelection = 0, timeOfUse = 0, limIsland = 0, islandModeCtrl = 0;
        if (conditions.size() > 0) {
            emsPatternSelection = conditions.get(0);
            timeOfUse = conditions.get(1);
            limIsland = conditions.get(2);
            islandModeCtrl = conditions.get(3);
        }

        // The 16-bit value is turned into hex, then into a 16-character binary string, and
        // getBitValue reads position 0 from it. With no conditions islandModeCtrl is 0, so the
        // flag is false.
        String binaryStr = HexConversionUtils.hexToBinary_16(HexConversionUtils.decToHex_U16(islandModeCtrl), false);

        boolean signalIsland = HexConversionUtils.getBitValue(binaryStr, 0);

        List<BaseItemEntity> removeList = new ArrayList<>();

        // Item 1 stays only when limIsland is 1 or 2.
        if (conditions.size() == 0 || limIsland != 1 && limIsland != 2) {
            removeList.add(items.get(1));
        }

        // When the flag is false, items 7 to 18, 19 to 24 and 25 to 30 are all removed, because
        // each of the three conditions includes !signalIsland.
        if (conditions.size() == 0 || !signalIsland) {
            for (int i = 7; i < 19; i++) {
                removeList.add(items.get(i));
            }
        }

        // Example with the flag set: emsPatternSelection 0 and timeOfUse 0 keep 19 to 24 and
        // remove 25 to 30. timeOfUse 1 with emsPatternSelection 0 or 1 does the opposite, and
        // emsPatternSelection 2 removes both groups whatever timeOfUse is. Items 0 and 2 to 6
        // always stay.
        if (conditions.size() == 0 || !(emsPatternSelection == 0 && timeOfUse == 0) || !signalIsland) {
            for (int i = 19; i < 25; i++) {
                removeList.add(items.get(i));
            }
        }

        if (conditions.size() == 0 || !((emsPatternSelection == 0 || emsPatternSelection == 1) && timeOfUse == 1) || !signalIsland) {
            for (int i = 25; i < 31; i++) {
                removeList.add(items.get(i));
            }
        }

        return removeList;
    }


    /**
     * SmartLoad设置，筛选可移除的标签
     *
     * @param conditions
     * @return
     */
    private List<BaseItemEntity> smartLoadRemoveItems(List<BaseItemEntity> items, List<Integer> conditions) {
        // Conditions 0 to 2 come from registers 0062, 006F and 0085, in that order. Item 0 and any
        // item after index 8 are never removed here.
        int smartLoadOn = 0, gridAlwaysOn = 0, backUp = 0;
        if (conditions.size() > 0) {
            smartLoadOn = conditions.get(0);
            gridAlwaysOn = conditions.get(1);
            backUp = conditions.get(2);
        }

        List<BaseItemEntity> removeList = new ArrayList<>();

        // Example: gridAlwaysOn 0 with backUp 1 keeps items 1, 3 and 7 and removes 2, 4, 5, 6 and
        // 8. backUp 0 keeps only item 8 of this group and removes 1 to 7.
        if (conditions.size() == 0 || !(gridAlwaysOn == 0) || !(backUp == 1 || backUp == 2)) {
            removeList.add(items.get(1));
            removeList.add(items.get(3));
        }

        if (conditions.size() == 0 || !((smartLoadOn == 0 || smartLoadOn == 1) && gridAlwaysOn == 1 && (backUp == 1 || backUp == 2))) {
            removeList.add(items.get(2));
            removeList.add(items.get(4));
        }

        if (conditions.size() == 0 || backUp != 2) {
            removeList.add(items.get(5));
            removeList.add(items.get(6));
        }

        if (conditions.size() == 0 || backUp != 1) {
            removeList.add(items.get(7));
        }

        if (conditions.size() == 0 || backUp != 0) {
            removeList.add(items.get(8));
        }

        return removeList;
    }

    /**
     * 查询选中标签值
     */
    public void getItemListValues(CatalogEntity catalog, List<BaseItemEntity> itemList) {
        // Stores the visible items for matchingRegister and replaces mSendCommands with this
        // catalog's range reads, starting at index 0. Each item's value arrives through
        // getItemValue as its registers are filled, and allItemsComplete follows the last command.
        mItemList = itemList;

        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;
        read();
    }

    private List<SendInstructions> getCommands(CatalogEntity catalog) {
        List<SendInstructions> commands = new ArrayList<>();
        // The switch uses getCatalogTitle rather than the Chinese-only field, and each case lists
        // two title strings, so either spelling selects the same reads. An unmatched title yields
        // an empty list.
        String title = catalog.getCatalogTitle();
        switch (title) {
            case "System Work Mode":
            case "储能机工作模式":
                if (GlobalConfig.getInstance().isBLE()) {
                    // Where both lists exist, the BLE list uses more, smaller reads and sometimes
                    // skips the registers between them. Battery Setting is an example: Wi-Fi reads
                    // 0062 to 008C (43 registers) in one command, while BLE reads 0062 to 0070,
                    // 0071 to 007F and 0080 to 008C (15, 15 and 13). An item is reported only when
                    // all of its registers lie within one command's range, so a split must not cut
                    // through an item's registers.
                    commands.add(getInstruction("0068", "0068"));
                    commands.add(getInstruction("008D", "0092"));
                    commands.add(getInstruction("0094", "009F"));
                    commands.add(getInstruction("00A0", "00AB"));
                    commands.add(getInstruction("00AC", "00B1"));
                    commands.add(getInstruction("0154", "0154"));
                } else {
                    commands.add(getInstruction("0068", "0068"));
                    commands.add(getInstruction("008D", "00B1"));
                    commands.add(getInstruction("0154", "0154"));
                }
                break;
            case "Grid Setting":
            case "电网设置":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("008A", "008A"));
                    commands.add(getInstruction("0093", "0093"));
                    commands.add(getInstruction("00B4", "00BC"));
                    commands.add(getInstruction("00C1", "00C1"));
                    commands.add(getInstruction("00EC", "00EC"));
                } else {
                    commands.add(getInstruction("008A", "0093"));
                    commands.add(getInstruction("00B4", "00C1"));
                    commands.add(getInstruction("00EC", "00EC"));
                }
                break;
            case "SmartLoad Setting":
            case "SmartLoad设置":
                commands.add(getInstruction("0083", "008B"));
                commands.add(getInstruction("00B2", "00BD"));
                break;
            case "Battery Setting":
            case "电池设置":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("0062", "0070"));
                    commands.add(getInstruction("0071", "007F"));
                    commands.add(getInstruction("0080", "008C"));
                    commands.add(getInstruction("00DF", "00DF"));
                } else {
                    commands.add(getInstruction("0062", "008C"));
                    commands.add(getInstruction("00DF", "00DF"));
                }
                break;
            case "Basic Setting":
            case "基础设置":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("003E", "0040"));
                    commands.add(getInstruction("0051", "0051"));
                    commands.add(getInstruction("00E4", "00E4"));
                } else {
                    commands.add(getInstruction("003E", "0051"));
                    commands.add(getInstruction("00E4", "00E4"));
                }
                break;
            case "Advanced Function":
            case "高级功能":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("00B2", "00B5"));
                    commands.add(getInstruction("00BE", "00BF"));
                    commands.add(getInstruction("00D1", "00D1"));
                    commands.add(getInstruction("00ED", "00ED"));
                    commands.add(getInstruction("0150", "015B"));
                } else {
                    commands.add(getInstruction("00B2", "00BF"));
                    commands.add(getInstruction("00D1", "00D1"));
                    commands.add(getInstruction("00ED", "00ED"));
                    commands.add(getInstruction("0150", "015B"));
                }
                break;

            case "Gird Setting-V(W)V(Q)":
            case "电网设置-V(W)V(Q)":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("016B", "016F"));
                    commands.add(getInstruction("0170", "017E"));
                } else {
                    commands.add(getInstruction("016B", "017E"));
                }
                break;
            case "电网设置-F(W)":
            case "Gird Setting-F(W)":
                commands.add(getInstruction("017F", "0189"));
                break;
            case "电网设置-P(Q)P(F)":
            case "Gird Setting-P(Q)P(F)":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("018B", "018F"));
                    commands.add(getInstruction("0190", "019C"));
                    commands.add(getInstruction("01E0", "01E1"));
                } else {
                    commands.add(getInstruction("018B", "019C"));
                    commands.add(getInstruction("01E0", "01E1"));
                }
                break;
            case "电网设置-IP保护":
            case "Gird Setting-IP Protection":
                commands.add(getInstruction("00B9", "00BC"));
                commands.add(getInstruction("0162", "016A"));
                commands.add(getInstruction("01A1", "01A8"));
                break;
            case "电网设置-连接":
            case "Gird Setting-Connect":
                commands.add(getInstruction("00B4", "00C1"));
                commands.add(getInstruction("015E", "0161"));
                commands.add(getInstruction("019F", "01A0"));
                break;
            default:
                break;
        }
        return commands;
    }

    /**
     * Builds a read of the inclusive register span startHex to endHex. The Wi-Fi form also carries
     * the device serial from DeviceEntity and read code 03; the BLE form carries only the
     * addresses.
     */
    private SendInstructions getInstruction(String startHex, String endHex) {
        if (GlobalConfig.getInstance().isBLE()) {
            return new BLESendOfReadCommand(startHex, endHex);
        } else {
            return new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(), FUNCTION_CODE_READ, startHex, endHex);
        }
    }

    /**
     * Same transport split for writes, with code 10 on Wi-Fi. value is the hex data for the span
     * start to end.
     */
    private SendInstructions getWriteInstruction(String start, String end, String value) {
        if (GlobalConfig.getInstance().isBLE()) {
            return new BLESendOfWriteCommand(start, end, value);
        } else {
            return new WifiSendOfWriteCommand(DeviceEntity.getInstance().getDeviceSN(), FUNCTION_CODE_WRITE, start, end, value);
        }
    }

    /**
     * Sends the value-read command at mCommandIndex. readNotifyComplete advances the index after
     * each reply, failure or timeout.
     */
    private void read() {
        SendInstructions sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", sendCommand.toString());

        if (GlobalConfig.getInstance().isBLE()) {
            readByBLE(sendCommand);
        } else {
            readByWifi(sendCommand);
        }
    }

    /**
     * Every outcome, including a failed write or a timeout, leads to matchingRegister and then
     * readNotifyComplete. A bad reply blanks that command's registers but never stops the
     * sequence.
     */
    private void readByBLE(SendInstructions sendCommand) {
        byte[] cmd = sendCommand.toString().getBytes();
        BleHelper.getInstance().write(cmd, new BleCommListener() {
            @Override
            public void onWriteFailed(int errorCode) {
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void onWriteSuccess(byte[] bytes) {

            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String result = new String(bytes);
                Log.i("应答数据", result.toUpperCase());
                if (CommandUtils.isBLEReplyCommandValid(result)) {
                    matchingRegister(new BLEReplyOfReadCommand(result));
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

    private void readByWifi(SendInstructions sendCommand) {
        byte[] cmd = HexConversionUtils.hexToBytes(sendCommand.toString());
        new SocketTask(cmd, new TaskCallback() {
            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void success(String result) {
                Log.i("应答数据", result.toUpperCase());
                WifiReplyOfReadCommand replyCommand;
                try {
                    // A Wi-Fi reply is parsed before validation, so validation only ever sees a
                    // parsed reply.
                    replyCommand = new WifiReplyOfReadCommand(result);
                } catch (Exception e) {
                    // A reply that cannot be parsed counts as an empty read and the sequence moves
                    // on.
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }
                // Registers are filled only when the sent command is a Wi-Fi read command and
                // CommandUtils accepts the reply. Any other reply is matched as null, which sets
                // the covered registers to an empty string.
                if (sendCommand instanceof WifiSendOfReadCommand &&
                        CommandUtils.isWifiReadReplyCommandValid((WifiSendOfReadCommand) sendCommand, replyCommand)) {
                    matchingRegister(replyCommand);
                } else {
                    matchingRegister(null);
                }
                readNotifyComplete();
            }
        }).execute();
    }

    /**
     * 完成一条指令
     */
    private void readNotifyComplete() {
        // While commands remain, the next read is scheduled 500 ms later and run on the UI thread
        // of mContext. After the last command only allItemsComplete is sent, even if every read
        // failed.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            // new Handler() binds to the Looper of the thread running this callback, so that
            // thread must have one.
            new Handler().postDelayed(() -> ((Activity) mContext).runOnUiThread(ParamsModel.this::read), 500);
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * Walks every stored item and fills each register whose address lies inside the current
     * command's inclusive range, using the reply value at offset address minus start address.
     * Example: a command for 0062 to 0070 and a register at 0065 give offset 3, the fourth reply
     * value.
     */
    private void matchingRegister(ReceiveReadInstructions replyCommand) {
        SendInstructions sendCommand = mSendCommands.get(mCommandIndex);

        for (BaseItemEntity itemEntity : mItemList) {

            // temp restarts at the item's register count on every call and counts down the
            // registers this command covers. An item is parsed and reported only when all of its
            // registers fall in the same command, so values arrive per command, not once at the
            // end.
            int temp = itemEntity.getRegisters().size();
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                int startAddress = sendCommand.getStartAddress();
                int endAddress = sendCommand.getEndAddress();

                int address = HexConversionUtils.hexToDec_U16(registerEntity.getAddress());

                if (address >= startAddress && address <= endAddress) {
                    int index = address - startAddress;
                    // A null reply, a reply without values, or a reply shorter than the offset
                    // stores an empty string, so parsingValues sees a blank instead of the
                    // previous value.
                    if (replyCommand != null && replyCommand.getValues() != null && replyCommand.getValues().length > index) {
                        registerEntity.setValue(replyCommand.getValues()[index]);
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：" + replyCommand.getValues()[index]);
                    } else {
                        registerEntity.setValue("");
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：为空");
                    }
                    temp--;
                }
            }
            if (temp == 0) {
                itemEntity.parsingValues();
                if (mModelCallback != null) {
                    mModelCallback.getItemValue(itemEntity);
                }
            }
        }
    }

    /**
     * 下拨参数指令
     *
     * @param itemEntity
     * @param hexStr
     */
    public void setValue(BaseItemEntity itemEntity, String hexStr) {
        // Builds the write commands, then starts them with write(). A new call clears any earlier
        // list and index.
        mWriteCommands.clear();
        mWriteCommandIndex = 0;

        // An item whose first register is 0062 is written as two single-register commands, one for
        // each of its first two registers. Each takes four hex digits (one 16-bit register) of
        // hexStr, in order. Example: hexStr "00010003" writes "0001" to the first register and
        // "0003" to the second. This needs at least two registers and eight hex digits.
        if ("0062".equals(itemEntity.getRegisters().get(0).getAddress())) {
            for (int i = 0; i < 2; i++) {
                String address = itemEntity.getRegisters().get(i).getAddress();
                mWriteCommands.add(getWriteInstruction(address, address, hexStr.substring(i * 4, i * 4 + 4)));
            }
        } else {
            // Every other item gets one write spanning its first to last register address with the
            // whole hexStr. The registers must be in address order, and hexStr must hold four hex
            // digits per register.
            mWriteCommands.add(getWriteInstruction(itemEntity.getRegisters().get(0).getAddress(),
                    itemEntity.getRegisters().get(itemEntity.getRegisters().size() - 1).getAddress(),
                    hexStr));
        }

        write();
    }

    /**
     * Sends the write at mWriteCommandIndex. The transport callbacks advance the index and report
     * writeSuccess only after the last command gets a valid reply.
     */
    private void write() {
        SendInstructions sendCommand = mWriteCommands.get(mWriteCommandIndex);
        Log.i("发送数据", sendCommand.toString());

        if (GlobalConfig.getInstance().isBLE()) {
            writeByBLE(sendCommand);
        } else {
            writeByWifi(sendCommand);
        }
    }

    /**
     * A failed send or an invalid reply reports the write_failed string, and a timeout reports the
     * reply_timeout string. In each case the remaining writes are not sent.
     */
    private void writeByBLE(SendInstructions sendCommand) {
        BleHelper.getInstance().write(sendCommand.toString().getBytes(), new BleCommListener() {
            @Override
            public void onWriteFailed(int errorCode) {
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5411_write_failed));
            }

            @Override
            public void onWriteSuccess(byte[] bytes) {

            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                String result = new String(bytes);
                Log.i("应答数据", result.toUpperCase());
                if (CommandUtils.isBLEReplyCommandValid(result)) {
                    if (mWriteCommandIndex < mWriteCommands.size() - 1) {
                        mWriteCommandIndex++;
                        write();
                    } else {
                        // Reached only once every command in mWriteCommands has had a valid reply,
                        // so one success call covers both halves of a two-register write.
                        mModelCallback.writeSuccess();
                    }
                } else {
                    mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5411_write_failed));
                }
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5411_error_reply_timeout));
            }
        });
    }

    /**
     * A Wi-Fi write goes through the same parse-then-validate steps as a read, using the write
     * reply type and validator.
     */
    private void writeByWifi(SendInstructions sendCommand) {
        byte[] cmd = HexConversionUtils.hexToBytes(sendCommand.toString());
        new SocketTask(cmd, new TaskCallback() {
            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5411_write_failed));
            }

            @Override
            public void success(String result) {
                Log.i("应答数据", result.toUpperCase());
                WifiReplyOfWriteCommand replyCommand;
                try {
                    replyCommand = new WifiReplyOfWriteCommand(result);
                } catch (Exception e) {
                    // A parse error goes through fail(), so a malformed reply, a rejected reply
                    // and a socket failure all report the same write_failed message.
                    fail();
                    return;
                }
                if (sendCommand instanceof WifiSendOfWriteCommand &&
                        CommandUtils.isWifiWriteReplyCommandValid((WifiSendOfWriteCommand) sendCommand, replyCommand)) {
                    if (mWriteCommandIndex < mWriteCommands.size() - 1) {
                        mWriteCommandIndex++;
                        write();
                    } else {
                        mModelCallback.writeSuccess();
                    }
                } else {
                    fail();
                }
            }
        }).execute();
    }
}
