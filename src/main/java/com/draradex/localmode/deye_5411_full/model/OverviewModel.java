/*
 * Loads a catalog of parameter items from a JSON asset, then fills each item's register values by
 * reading address ranges from the device, one request at a time, over BLE or Wi-Fi as set in
 * GlobalConfig. getItemListValues builds the list of ranges and sends the first one. Each reply,
 * failure or timeout runs matchingRegister and then readNotifyComplete, which sends the next range
 * or, after the last one, reports the whole catalog. mCommandIndex links the command in flight to
 * the reply being handled. Values are filled only for catalogs that getResource has already loaded
 * into mCatalogEntities.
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
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.config.GlobalConfig;
import com.draradex.localmode.deye_5411_full.contract.IOverviewContract;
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

public final class OverviewModel {

    private final Context mContext;
    private final IOverviewContract.IModelCallback mModelCallback;
    private static final String FILE = "local_deye_5411_overview.json";
    /**
     * This code is passed into every Wi-Fi read command; BLE commands are built without it.
     */
    private static final String FUNCTION_CODE = "03";

    /**
     * getResource replaces this list, and matchingRegister changes the register entities inside it
     * in place. It starts empty, so a read pass run before getResource matches nothing.
     */
    private List<CatalogEntity> mCatalogEntities;
    private List<SendInstructions> mSendCommands;
    /**
     * Both matchingRegister and isStillToRead read from this index, so it moves forward only after
     * the current reply has been matched.
     */
    private int mCommandIndex;

    public OverviewModel(Context context, IOverviewContract.IModelCallback modelCallback) {
        this.mCatalogEntities = new ArrayList<>();
        this.mContext = context;
        this.mModelCallback = modelCallback;
    }

    /**
     * Any language other than "zh" falls back to "en". It is set on the entity classes before
     * parsing, so they already have the choice when they are built from JSON.
     */
    private void setLanguage() {
        String lan = AppUtils.getLan(mContext);
        String lanStr = "zh";
        if (!"zh".equals(lan)) {
            lanStr = "en";
        }
        CatalogEntity.setLanguage(lanStr);
        BaseItemEntity.setLanguage(lanStr);
        OptionRangeEntity.setLanguage(lanStr);
    }

    public void getResource() {
        setLanguage();
        Gson gson = new Gson();
        // A new list on each call, so calling again does not duplicate catalogs.
        mCatalogEntities = new ArrayList<>();
        String file = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            // If the asset is not a JSON array, or any entry lacks an "items" array, the
            // JSONException is caught below. The callback then receives only the catalogs parsed
            // before the failure, which may be none.
            JSONArray jsonArray = new JSONArray(file);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CatalogEntity catalogEntity = gson.fromJson(jsonObject.toString(), CatalogEntity.class);
                // index is zero-based and id is one-based, so the third catalog gets index 2 and
                // id 3. Items are numbered the same way within their catalog.
                catalogEntity.setIndex(i);
                catalogEntity.setId(i + 1);
                JSONArray itemArray = jsonObject.getJSONArray("items");
                int itemLength = itemArray.length();
                ArrayList<BaseItemEntity> items = new ArrayList<>(itemLength);
                for (int j = 0; j < itemLength; j++) {
                    JSONObject itemObject = itemArray.getJSONObject(j);
                    BaseItemEntity itemBean = gson.fromJson(itemObject.toString(), BaseItemEntity.class);
                    itemBean.setIndex(j);
                    itemBean.setId(j + 1);
                    items.add(itemBean);
                }
                catalogEntity.setItems(items);
                mCatalogEntities.add(catalogEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block reports the list even after a parse failure, so the caller gets a
            // list that may be partial or empty.
            if (mModelCallback != null) {
                mModelCallback.getResource(mCatalogEntities);
            }
        }

    }

    /*获取所有参数值*/

    public void getItemListValues() {
        mSendCommands = getCommands();
        mCommandIndex = 0;
        // Only the first command is sent here. Each later command is sent from readNotifyComplete
        // after the previous reply has been handled.
        sendCommand();
    }

    private List<SendInstructions> getCommands() {
        List<SendInstructions> commandList = new ArrayList<>();
        if (GlobalConfig.getInstance().isBLE()) {
            // Each pair is an inclusive start and end register address in hex; "0016" to "0018"
            // covers the three registers 0x16, 0x17 and 0x18, because matchingRegister checks
            // against the end with <=.
            commandList.add(getInstruction("0002", "0002"));
            commandList.add(getInstruction("0016", "0018"));
            commandList.add(getInstruction("006f", "006f"));
            commandList.add(getInstruction("0085", "0091"));
            commandList.add(getInstruction("0150", "0150"));
            commandList.add(getInstruction("0202", "020F"));
            commandList.add(getInstruction("0210", "0217"));
            commandList.add(getInstruction("0228", "0228"));
            commandList.add(getInstruction("024A", "024F"));
            commandList.add(getInstruction("0256", "025F"));
            commandList.add(getInstruction("0261", "026F"));
            commandList.add(getInstruction("0270", "027F"));
            commandList.add(getInstruction("0280", "028F"));
            commandList.add(getInstruction("0290", "029F"));
            commandList.add(getInstruction("02A0", "02AF"));
            commandList.add(getInstruction("02B0", "02BF"));
            commandList.add(getInstruction("02C1", "02C4"));

        } else {
            // The Wi-Fi spans are wider and contain every BLE range. "01F4" to "0257" is 500 to
            // 599, which is 100 registers.
            commandList.add(getInstruction("0002", "0018"));
            commandList.add(getInstruction("006f", "0091"));
            commandList.add(getInstruction("0150", "0150"));
            commandList.add(getInstruction("01F4", "0257"));
            commandList.add(getInstruction("0258", "02BB"));
            commandList.add(getInstruction("02BC", "02C4"));
        }
        return commandList;
    }

    private SendInstructions getInstruction(String start, String end) {
        if (GlobalConfig.getInstance().isBLE()) {
            return new BLESendOfReadCommand(start, end);
        }
        // Wi-Fi commands also carry the serial number from DeviceEntity and the function code; BLE
        // commands carry only the range.
        return new WifiSendOfReadCommand(DeviceEntity.getInstance().getDeviceSN(), FUNCTION_CODE, start, end);
    }

    /**
     * The transport is checked again on each send, separately from the check getCommands made when
     * it built the ranges.
     */
    private void sendCommand() {
        SendInstructions command = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", command.toString());
        if (GlobalConfig.getInstance().isBLE()) {
            sendByBLE(command);
        } else {
            sendByWifi(command);
        }
    }

    private void sendByBLE(SendInstructions command) {
        // BLE sends the bytes of the command's text form, while the Wi-Fi path converts the hex
        // string into raw bytes.
        byte[] bytes = command.toString().getBytes();
        BleHelper.getInstance().write(bytes, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] bytes) {

            }

            @Override
            public void onWriteFailed(int failedCode) {
                // A write failure clears the matching registers and moves on, like a timeout.
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String reply = new String(data);
                Log.i("应答数据", reply.toUpperCase());
                // An invalid reply is matched as null, so the registers in the current range are
                // set to empty instead of keeping older values.
                if (CommandUtils.isBLEReplyCommandValid(reply)) {
                    matchingRegister(new BLEReplyOfReadCommand(reply));
                } else {
                    matchingRegister(null);
                }
                readNotifyComplete();
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                // A timeout is handled like a write failure: the range is cleared and the pass
                // continues.
                matchingRegister(null);
                readNotifyComplete();
            }
        });
    }

    private void sendByWifi(SendInstructions command) {
        byte[] bytes = HexConversionUtils.hexToBytes(command.toString());
        new SocketTask(bytes, new TaskCallback() {
            @Override
            public void success(String reply) {
                Log.i("应答数据", reply.toUpperCase());
                WifiReplyOfReadCommand replyCommand;
                try {
                    // A reply that cannot be parsed is treated like a timeout: the range is
                    // emptied and the next command is sent.
                    replyCommand = new WifiReplyOfReadCommand(reply);
                } catch (Exception e) {
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }
                // The reply is validated against the sent command, which needs the Wi-Fi command
                // type; any other type leads to empty values.
                if (command instanceof WifiSendOfReadCommand) {
                    if (CommandUtils.isWifiReadReplyCommandValid((WifiSendOfReadCommand) command, replyCommand)) {
                        matchingRegister(replyCommand);
                    } else {
                        matchingRegister(null);
                    }
                } else {
                    matchingRegister(null);
                }
                readNotifyComplete();
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                matchingRegister(null);
                readNotifyComplete();
            }
        }).execute();
    }

    public void readNotifyComplete() {
        // Advances while commands remain; otherwise it reports every catalog and then signals
        // completion. With six Wi-Fi commands, indices 0 to 5 are sent, and handling index 5 fires
        // the final callbacks.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            sendCommand();
        } else {
            if (mModelCallback != null) {
                mModelCallback.getAllValue(mCatalogEntities);
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * For each item, this counts the registers that the current command or a later one still
     * covers, then fills those inside the current range. For example, at BLE command 0x16–0x18, an
     * item with registers 0x17 and 0x85 counts 2, fills 0x17 and ends at 1, so it is not reported.
     * At the later command 0x85–0x91, only 0x85 is still pending, so the item reaches 0 and is
     * parsed and reported.
     */
    private void matchingRegister(ReceiveReadInstructions replyCommand) {
        SendInstructions command = mSendCommands.get(mCommandIndex);
        for (CatalogEntity catalogBean : mCatalogEntities) {
            for (BaseItemEntity itemBean : catalogBean.getItems()) {
                //还剩多少个寄存器未进行数据赋值
                int remaining = 0;
                boolean matched = false;
                for (RegisterEntity registerBean : itemBean.getRegisters()) {
                    if (isStillToRead(HexConversionUtils.hexToDec_U16(registerBean.getAddress()))) {
                        remaining += 1;
                    }
                }
                for (RegisterEntity registerBean : itemBean.getRegisters()) {
                    int cmdStart = command.getStartAddress();
                    int cmdEnd = command.getEndAddress();
                    int register = HexConversionUtils.hexToDec_U16(registerBean.getAddress());
                    if (register >= cmdStart && register <= cmdEnd) {
                        // This is the offset into the reply's values: register 0x17 under a
                        // command that starts at 0x16 reads values[1].
                        int needIndex = register - cmdStart;
                        if (replyCommand != null && replyCommand.getValues() != null && replyCommand.getValues().length > needIndex) {
                            registerBean.setValue(replyCommand.getValues()[needIndex]);
                            Log.i("数据", "参数：" + itemBean.getItemTitle_zh() + "，地址：" + registerBean.getAddress() + "，数据：" + replyCommand.getValues()[needIndex]);
                        } else {
                            // A null reply, missing values or an array that is too short sets the
                            // register to an empty string, which overwrites any value from an
                            // earlier pass.
                            registerBean.setValue("");
                            Log.i("数据", "参数：" + itemBean.getItemTitle_zh() + "，地址：" + registerBean.getAddress() + "，数据：为空");
                        }
                        // This register was counted as pending because the scan includes the
                        // current command, so the decrement balances it.
                        remaining -= 1;
                        matched = true;
                    }
                }
                // Only the step that fills an item's last pending register parses and reports it.
                // Items with no register in any command are never reported, because matched stays
                // false.
                if (matched && remaining == 0) {
                    itemBean.parsingValues();
                    if (mModelCallback != null) {
                        mModelCallback.getItemValue(itemBean);
                    }
                }
            }
        }
    }

    /**
     * The scan starts at the current command, so registers in the range just answered still count
     * as pending. A register outside every remaining range returns false.
     */
    private boolean isStillToRead(int register) {
        for (int i = mCommandIndex; i < mSendCommands.size(); i++) {
            SendInstructions pending = mSendCommands.get(i);
            if (register >= pending.getStartAddress() && register <= pending.getEndAddress()) {
                return true;
            }
        }
        return false;
    }

}
