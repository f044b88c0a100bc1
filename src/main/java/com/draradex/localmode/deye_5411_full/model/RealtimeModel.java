/*
 * Loads the realtime catalog definition from an asset JSON file into catalog and item entities. It
 * then reads the live register values for one catalog from the inverter, over BLE or a Wi-Fi
 * socket as GlobalConfig selects. getResource builds the catalog list and hands it to the
 * callback. getItemListValues builds that catalog's list of register-range read commands and sends
 * them one at a time, and each reply, timeout or failure moves on to the next one through
 * readNotifyComplete. mCatalog, mSendCommands and mCommandIndex hold the state of the running read
 * chain, and every transport callback reads them. matchingRegister maps each reply onto the
 * catalog's registers and reports an item once the registers it was waiting on have been filled.
 */
package com.draradex.localmode.deye_5411_full.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.item.ACTemperature;
import com.draradex.localmode.deye_5411_full.bean.item.AssistantVersion;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.BatteryStatus;
import com.draradex.localmode.deye_5411_full.bean.item.BatteryTemperature;
import com.draradex.localmode.deye_5411_full.bean.item.BootloaderVersion;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.ComVersion;
import com.draradex.localmode.deye_5411_full.bean.item.ErrorCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.FaultCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.GridConStatus;
import com.draradex.localmode.deye_5411_full.bean.item.GridStatus;
import com.draradex.localmode.deye_5411_full.bean.item.MicroPower;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SOC;
import com.draradex.localmode.deye_5411_full.bean.item.TagHighLowParseItem;
import com.draradex.localmode.deye_5411_full.bean.item.TimeOfUse;
import com.draradex.localmode.deye_5411_full.bean.item.WorkMode;
import com.draradex.localmode.deye_5411_full.config.GlobalConfig;
import com.draradex.localmode.deye_5411_full.contract.IRealtimeContract;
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

public final class RealtimeModel {

    /**
     * Asset read by getResource: a JSON array of catalogs, each holding an "items" array of
     * parameter definitions.
     */
    private static final String FILE = "local_deye_5411_realtime.json";

    /**
     * Read function code placed in every Wi-Fi read command; BLE read commands are built without
     * it.
     */
    private static final String FUNCTION_CODE = "03";

    private final Context mContext;
    /**
     * Receives the catalog list, item lists, per-item values and the completion signal; every call
     * to it is null-checked, so the model still runs without one.
     */
    private final IRealtimeContract.IModelCallback mModelCallback;


    public RealtimeModel(Context context, IRealtimeContract.IModelCallback callback) {
        this.mContext = context;
        this.mModelCallback = callback;
    }

    /**
     * Any language other than "zh" falls back to "en". The value is set statically on the three
     * entity classes, so it applies to every instance, and getResource sets it before building any
     * entity.
     */
    private void setLanguage() {
        String lan = AppUtils.getLan(mContext);
        lan = "zh".equals(lan) ? "zh" : "en";
        CatalogEntity.setLanguage(lan);
        BaseItemEntity.setLanguage(lan);
        OptionRangeEntity.setLanguage(lan);
    }

    /**
     * Parses the asset into CatalogEntity objects and picks an item subclass for each parameter
     * from its Chinese catalog and item titles. The callback always receives the list, even when
     * parsing fails.
     */
    public void getResource() {
        setLanguage();

        Gson gson = new Gson();
        List<CatalogEntity> catalogList = new ArrayList<>();

        //设置目录
        String jsonString = FileUtils.readTxtFromAssets(mContext, FILE);
        // A JSONException anywhere stops the parse. Catalogs finished earlier stay in catalogList,
        // and the one being built is dropped because it is added only after its item loop. The
        // finally block still delivers the partial, possibly empty, list.
        try {
            JSONArray categoryJsonLists = new JSONArray(jsonString);
            int categoryCount = categoryJsonLists.length();
            for (int i = 0; i < categoryCount; i++) {
                JSONObject categoryJsonList = categoryJsonLists.getJSONObject(i);
                // The switch key below always uses the Chinese titles, whatever the display
                // language; a missing catalogTitle_zh throws and ends the whole parse.
                String catalogTitle = categoryJsonList.getString("catalogTitle_zh");
                CatalogEntity catalogEntity = gson.fromJson(categoryJsonList.toString(), CatalogEntity.class);
                //序号
                catalogEntity.setIndex(i);
                catalogEntity.setId(i + 1);


                //设置参数
                JSONArray paramJsonLists = categoryJsonList.getJSONArray("items");
                int paramCount = paramJsonLists.length();
                List<BaseItemEntity> itemList = new ArrayList<>(paramCount);
                for (int j = 0; j < paramCount; j++) {
                    JSONObject paramJsonList = paramJsonLists.getJSONObject(j);
                    // Builds the key "catalogTitle_zh/itemTitle_zh". For example, catalog
                    // "battery" with item "SOC" gives "battery/SOC", which selects the SOC class;
                    // any key not listed falls to the default BaseItemEntity.
                    String groupName = catalogTitle + '/' + paramJsonList.getString("itemTitle_zh");
                    BaseItemEntity itemEntity;
                    switch (groupName) {
                        case "solar/微逆功率":
                            itemEntity = gson.fromJson(paramJsonList.toString(), MicroPower.class);
                            break;

                        case "battery/状态":
                            itemEntity = gson.fromJson(paramJsonList.toString(), BatteryStatus.class);
                            break;
                        case "battery/SOC":
                            itemEntity = gson.fromJson(paramJsonList.toString(), SOC.class);
                            break;
                        case "battery/电池温度":
                            itemEntity = gson.fromJson(paramJsonList.toString(), BatteryTemperature.class);
                            break;

                        case "grid/状态":
                            itemEntity = gson.fromJson(paramJsonList.toString(), GridStatus.class);
                            break;
                        // Every power reading in this group, across grid, inverter and UPS load,
                        // is deserialized as the same TagHighLowParseItem type.
                        case "grid/电网总功率":
                        case "grid/电网侧内侧A相功率":
                        case "grid/电网侧内侧B相功率":
                        case "grid/电网侧内侧C相功率":
                        case "grid/电网侧-总有功功率":
                        case "grid/电网侧A相功率":
                        case "grid/电网侧B相功率":
                        case "grid/电网侧C相功率":
                        case "grid/电网外置-功率A":
                        case "grid/电网外置-功率B":
                        case "grid/电网外置-功率C":
                        case "grid/电网外置-总有功功率":
                        case "inverter/逆变器输出相功率C":
                        case "UPSload/UPS负载侧总功率":
                        case "UPSload/UPS负载侧相功率A":
                        case "UPSload/UPS负载侧相功率B":
                        case "UPSload/UPS负载侧相功率C":
                        case "UPSload/负载侧相功率A":
                        case "UPSload/负载侧相功率B":
                        case "UPSload/负载侧相功率C":
                        case "UPSload/负载侧总有功功率":
                        case "inverter/逆变器输出总有功功率":
                        case "inverter/逆变器输出相功率A":
                        case "inverter/逆变器输出相功率B":
                            itemEntity = gson.fromJson(paramJsonList.toString(), TagHighLowParseItem.class);
                            break;


                        case "inverter/控制板辅助程序":
                            itemEntity = gson.fromJson(paramJsonList.toString(), AssistantVersion.class);
                            break;
                        case "inverter/控制板启动程序":
                            itemEntity = gson.fromJson(paramJsonList.toString(), BootloaderVersion.class);
                            break;
                        case "inverter/并网状态":
                            itemEntity = gson.fromJson(paramJsonList.toString(), GridConStatus.class);
                            break;
                        case "inverter/模式":
                            itemEntity = gson.fromJson(paramJsonList.toString(), WorkMode.class);
                            break;
                        case "inverter/AC温度":
                            itemEntity = gson.fromJson(paramJsonList.toString(), ACTemperature.class);
                            break;
                        case "inverter/通讯板版本号":
                        case "inverter/控制板版本号":
                            itemEntity = gson.fromJson(paramJsonList.toString(), ComVersion.class);
                            break;
                        case "inverter/Time of use":
                            itemEntity = gson.fromJson(paramJsonList.toString(), TimeOfUse.class);
                            break;

                        // The alert catalog's Chinese title is used directly as the key prefix for
                        // its two code items.
                        case "告警信息/告警代码":
                            itemEntity = gson.fromJson(paramJsonList.toString(), ErrorCodeItem.class);
                            break;
                        case "告警信息/故障代码":
                            itemEntity = gson.fromJson(paramJsonList.toString(), FaultCodeItem.class);
                            break;

                        default:
                            itemEntity = gson.fromJson(paramJsonList.toString(), BaseItemEntity.class);
                            break;
                    }
                    // Item numbering restarts for each catalog: 0-based index, 1-based id.
                    itemEntity.setIndex(j);
                    itemEntity.setId(j + 1);

                    //设置每一个列表的数据
                    itemList.add(itemEntity);
                }
                catalogEntity.setItems(itemList);
                catalogList.add(catalogEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the JSONException path, so the caller is not left
            // waiting.
            if (mModelCallback != null) {
                mModelCallback.getResource(catalogList);
            }
        }
    }

    /**
     * Only forwards the items already built by getResource; no registers are read here.
     */
    public void getItemList(CatalogEntity catalogEntity) {
        if (mModelCallback != null) {
            mModelCallback.getItemList(catalogEntity.getItems());
        }
    }

    /**
     * State of the current read chain, replaced by each getItemListValues call and read by the
     * transport callbacks as they fire.
     */
    private CatalogEntity mCatalog;
    private List<SendInstructions> mSendCommands;
    private int mCommandIndex;

    /**
     * Resets the command list and index and sends the first command; the rest of the chain
     * continues asynchronously from the reply callbacks.
     */
    public void getItemListValues(CatalogEntity catalogEntity) {
        mCatalog = catalogEntity;
        mSendCommands = getCommands(catalogEntity);
        mCommandIndex = 0;
        sendCommand();
    }

    /**
     * Each instruction reads an inclusive start–end range of hex register addresses. BLE splits
     * some ranges that Wi-Fi reads in one request. For example, grid reads 0256–0264 and 0268–0271
     * over BLE but one 0256–0271 range over Wi-Fi, so BLE sends six commands and Wi-Fi five. Alert
     * and battery are the same on both transports. The switch has no default, so any other title
     * yields an empty list.
     */
    private List<SendInstructions> getCommands(CatalogEntity catalogEntity) {
        List<SendInstructions> commands = new ArrayList<>();
        String name = catalogEntity.getCatalogTitle();
        switch (name) {
            case "grid":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("0208", "020D"));
                    commands.add(getInstruction("0256", "0264"));
                    commands.add(getInstruction("0268", "0271"));
                    commands.add(getInstruction("02AF", "02B2"));
                    commands.add(getInstruction("02BC", "02C4"));
                }else {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("0208", "020D"));
                    commands.add(getInstruction("0256", "0271"));
                    commands.add(getInstruction("02AF", "02B2"));
                    commands.add(getInstruction("02BC", "02C4"));
                }
                break;
            case "inverter":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("0003", "0012"));
                    commands.add(getInstruction("008E", "0092"));
                    commands.add(getInstruction("01F4", "01F4"));
                    commands.add(getInstruction("021D", "0228"));
                    commands.add(getInstruction("0273", "027C"));
                    commands.add(getInstruction("02B3", "02B6"));
                }else {
                    commands.add(getInstruction("0002", "0012"));
                    commands.add(getInstruction("008E", "0092"));
                    commands.add(getInstruction("01F4", "0228"));
                    commands.add(getInstruction("0273", "02B6"));
                }
                break;
            case "UPSload":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("020E", "0210"));
                    commands.add(getInstruction("0280", "0286"));
                    commands.add(getInstruction("028A", "028F"));
                    commands.add(getInstruction("0290", "0293"));
                    commands.add(getInstruction("02B8", "02BB"));
                }else {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("020E", "0210"));
                    commands.add(getInstruction("0280", "0293"));
                    commands.add(getInstruction("02B8", "02BB"));
                }
                break;
            case "solar":
                if (GlobalConfig.getInstance().isBLE()) {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("0085", "0085"));
                    commands.add(getInstruction("0211", "0217"));
                    commands.add(getInstruction("029B", "029B"));
                    commands.add(getInstruction("02A0", "02AB"));
                }else {
                    commands.add(getInstruction("0002", "0002"));
                    commands.add(getInstruction("0085", "0085"));
                    commands.add(getInstruction("0211", "0217"));
                    commands.add(getInstruction("029B", "02AB"));
                }
                break;
            case "Alert Info":
            case "告警信息":
                commands.add(getInstruction("0229", "022E"));
                break;

            case "battery":
                commands.add(getInstruction("006F", "006F"));
                commands.add(getInstruction("0202", "0207"));
                commands.add(getInstruction("024A", "024F"));
                break;
        }
        return commands;
    }

    /**
     * A BLE command carries only the address range. A Wi-Fi command also carries the device serial
     * number from the DeviceEntity singleton and FUNCTION_CODE.
     */
    private SendInstructions getInstruction(String startAddr, String endAddr) {
        if (GlobalConfig.getInstance().isBLE()) {
            return new BLESendOfReadCommand(startAddr, endAddr);
        } else {
            return new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(),
                    FUNCTION_CODE, startAddr, endAddr);
        }
    }

    /**
     * Sends the command at mCommandIndex. The transport is chosen again from GlobalConfig at every
     * send.
     */
    private void sendCommand() {
        SendInstructions sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", sendCommand.toString());
        if (GlobalConfig.getInstance().isBLE()) {
            sendByBLE(sendCommand);
        } else {
            sendByWifi(sendCommand);
        }
    }

    private void sendByBLE(SendInstructions sendCommand) {
        // The BLE command's string form is written as its character bytes, while the Wi-Fi path
        // converts the same kind of string from hex into raw bytes.
        byte[] writeBytes = sendCommand.toString().getBytes();
        BleHelper.getInstance().write(writeBytes, new BleCommListener() {
            // A successful write does nothing; the chain moves on only on a notify, a notify
            // timeout or a write failure.
            @Override
            public void onWriteSuccess(byte[] bytes) {
            }

            @Override
            public void onWriteFailed(int code) {
                // A failed write is handled like an empty reply: registers in the command's range
                // are blanked and the next command is sent.
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] bytes) {
                // The notify payload is decoded as text. A reply that fails the CommandUtils check
                // becomes null, which blanks the registers in range.
                String replyOrder = new String(bytes);
                Log.i("应答数据", replyOrder.toUpperCase());
                if (CommandUtils.isBLEReplyCommandValid(replyOrder)) {
                    BLEReplyOfReadCommand replyCommand = new BLEReplyOfReadCommand(replyOrder);
                    matchingRegister(replyCommand);
                } else {
                    matchingRegister(null);
                }
                // Each callback path calls matchingRegister and then readNotifyComplete exactly
                // once, so only one request is outstanding at a time.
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

    private void sendByWifi(SendInstructions sendCommand) {
        // The Wi-Fi command string is hex text and is converted to raw bytes before it goes on the
        // socket.
        byte[] sendBytes = HexConversionUtils.hexToBytes(sendCommand.toString());
        SocketTask task = new SocketTask(sendBytes, new TaskCallback() {
            @Override
            public void success(String replyOrder) {
                Log.i("应答数据", replyOrder.toUpperCase());
                WifiReplyOfReadCommand replyCommand = null;
                // A reply the constructor cannot parse throws. The registers in range are then
                // blanked and the chain advances before any validation.
                try {
                    replyCommand = new WifiReplyOfReadCommand(replyOrder);
                } catch (Exception e) {
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }
                // The reply is checked against the read command it answers, and anything that
                // fails the check is treated as an empty reply.
                if (sendCommand instanceof WifiSendOfReadCommand
                        && CommandUtils.isWifiReadReplyCommandValid(
                        (WifiSendOfReadCommand) sendCommand, replyCommand)) {
                    matchingRegister(replyCommand);
                } else {
                    matchingRegister(null);
                }
                readNotifyComplete();
            }

            @Override
            public void fail() {
                //超时
                Log.i("应答数据", "超时");
                matchingRegister(null);
                readNotifyComplete();
            }
        });

        // Starts the socket exchange; the reply is handled in the callback above, not here.
        task.execute();
    }

    /**
     * Advances the chain or ends it. With four commands, indexes 0 to 3 are sent, and after index
     * 3 is handled, 3 < 3 is false, so allItemsComplete fires instead of another send.
     */
    public void readNotifyComplete() {
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            sendCommand();
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * Copies reply values into every register of the current catalog that lies inside the sent
     * command's range, then parses and reports items whose pending registers are now all handled.
     * A null reply blanks the same registers.
     */
    private void matchingRegister(ReceiveReadInstructions replyCommand) {
        SendInstructions sendCommand = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity itemEntity : mCatalog.getItems()) {
            // Counts the item's registers whose value is still null or empty before this reply is
            // applied.
            int tempCount = 0;
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                if (TextUtils.isEmpty(registerEntity.getValue())) {
                    tempCount++;
                }
            }
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                int sendStartAddr = sendCommand.getStartAddress();
                int sendEndAddr = sendCommand.getEndAddress();
                int registerAddr = HexConversionUtils.hexToDec_U16(registerEntity.getAddress());
                if (registerAddr >= sendStartAddr && registerAddr <= sendEndAddr) {
                    // Offset into the reply values. For example, command 0208–020D and register
                    // 020B give 0x20B − 0x208 = 3, the fourth value.
                    int index = registerAddr - sendStartAddr;
                    // No reply, no values or too few values leave the register as "", so it counts
                    // as empty again for later replies.
                    if (replyCommand == null || replyCommand.getValues() == null
                            || replyCommand.getValues().length <= index) {
                        registerEntity.setValue("");
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() +
                                "，地址：" + registerEntity.getAddress() +
                                "，数据：为空");
                    } else {
                        registerEntity.setValue(replyCommand.getValues()[index]);
                        Log.i("数据", "参数：" + itemEntity.getItemTitle_zh() +
                                "，地址：" + registerEntity.getAddress() +
                                "，数据：" + replyCommand.getValues()[index]);
                    }
                    // Each in-range register lowers the count, whether it was filled or blanked.
                    tempCount--;
                }
            }
            // An item is parsed and reported when the registers covered by this reply match the
            // number that were empty before it. Take an item with registers 0208 and 0256, both
            // empty, in the grid catalog. The 0208–020D reply takes the count from 2 to 1, so the
            // item is not reported. The 0256 reply starts from 1, since only 0256 is empty,
            // reaches 0, and the item is reported.
            if (tempCount == 0) {
                itemEntity.parsingValues();
                if (mModelCallback != null) {
                    mModelCallback.getItemValue(itemEntity);
                }
            }
        }
    }

}
