/*
 * Loads a parameter catalog from a JSON asset into catalog and item entities, then reads and
 * writes inverter register values over BLE, reporting every result through the model callback.
 * getResource must run first because it fills catalogEntities, which getItemList uses for the
 * catalog at index 3. getItemListValues stores the items and one read command per command group,
 * then read sends those commands one at a time. Each reply is matched to item registers, and the
 * next command follows 500 ms later until allItemsComplete is called. write sends one command
 * covering an item's registers and reports success or a failure message.
 */
package com.draradex.localmode.deye_5406_ble.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.deye_5406_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_ble.bean.item.LimExMode;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OverFrq;
import com.draradex.localmode.deye_5406_ble.bean.item.PowerFactorRegulation;
import com.draradex.localmode.deye_5406_ble.bean.item.ReactivePower;
import com.draradex.localmode.deye_5406_ble.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.SolarArc;
import com.draradex.localmode.deye_5406_ble.contract.IParamsContract;
import com.draradex.localmode.deye_5406_ble.util.FileUtils;
import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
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
     * Asset file read by getResource; its content must be a JSON array of catalog objects, each
     * holding an "items" array.
     */
    private static final String FILE = "local_deye_5406_ble_params.txt";
    private final Context mContext;
    private final IParamsContract.IModelCallback mModelCallback;

    public ParamsModel(Context context, IParamsContract.IModelCallback modelCallback) {
        mContext = context;
        mModelCallback = modelCallback;
    }

    /**
     * Any app language other than "zh" falls back to "en", and the same value is pushed to all
     * three entity classes so their localized text matches.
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

    /**
     * 获取资源数据
     */
    public void getResource() {
        // The language must be set before parsing, so entities built below already carry it.
        setLanguage();
        Gson gson = new Gson();
        List<CatalogEntity> catalogEntityList = new ArrayList<>();
        String data = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            JSONArray catalogArray = new JSONArray(data);
            // The position in the array gives the catalog its index, and its id is that index plus
            // one; for example, the third catalog gets index 2 and id 3.
            for (int index = 0, length = catalogArray.length(); index < length; index++) {
                JSONObject catalogObject = catalogArray.getJSONObject(index);
                CatalogEntity catalogEntity = gson.fromJson(catalogObject.toString(), CatalogEntity.class);
                catalogEntity.setIndex(index);
                catalogEntity.setId(index + 1);

                JSONArray itemArray = catalogObject.getJSONArray("items");
                List<BaseItemEntity> items = new ArrayList<>(itemArray.length());
                for (int idx = 0, len = itemArray.length(); idx < len; ++idx) {
                    JSONObject item = itemArray.getJSONObject(idx);
                    BaseItemEntity itemEntity = null;
                    // In the catalog at index 2, the items at positions 0, 2, 4, 12 and 13 are
                    // parsed into their own subclasses; every other item becomes a plain
                    // BaseItemEntity.
                    if (index == 2 && idx == 0) {
                        itemEntity = gson.fromJson(item.toString(), PowerFactorRegulation.class);
                    } else if (index == 2 && idx == 2) {
                        itemEntity = gson.fromJson(item.toString(), ReactivePower.class);
                    } else if (index == 2 && idx == 4) {
                        itemEntity = gson.fromJson(item.toString(), LimExMode.class);
                    } else if (index == 2 && idx == 12) {
                        itemEntity = gson.fromJson(item.toString(), SolarArc.class);
                    } else if (index == 2 && idx == 13) {
                        itemEntity = gson.fromJson(item.toString(), OverFrq.class);
                    } else {
                        itemEntity = gson.fromJson(item.toString(), BaseItemEntity.class);
                    }
                    itemEntity.setIndex(idx);
                    itemEntity.setId(idx + 1);
                    items.add(itemEntity);
                }
                catalogEntity.setItems(items);
                catalogEntityList.add(catalogEntity);
            }
        } catch (JSONException e) {
            // On a parse error the loop stops, and the catalogs built so far are still passed on
            // by the finally block.
            e.printStackTrace();
        } finally {
            // Runs even after a JSON error, so the callback always gets a list, which may be
            // partial or empty.
            catalogEntities = catalogEntityList;
            if (mModelCallback != null) {
                mModelCallback.getResource(catalogEntityList);
            }
        }
    }

    /**
     * Catalogs from the last getResource call; null until then.
     */
    private List<CatalogEntity> catalogEntities;

    /**
     * 获取 Item 列表
     */
    public void getItemList(CatalogEntity entity) {
        // The catalog at index 3 is not returned directly, because a register read first decides
        // how many of its items are shown.
        if (entity.getIndex() == 3) {
            if (catalogEntities != null
                    && catalogEntities.size() > 3
                    && catalogEntities.get(3) != null) {
                // Swaps in the instance stored by getResource, when one exists, in place of the
                // argument.
                entity = catalogEntities.get(3);
            }
            sendCondition(entity);
        } else {
            if (mModelCallback != null) {
                mModelCallback.getItemList(entity.getItems());
            }
        }
    }

    private void sendCondition(CatalogEntity catalog) {
        // Reads a single register, address "0033", whose first value decides in proParamsRemoves
        // whether the hidden items are shown.
        SendOfReadCommand command = new SendOfReadCommand("0033", "0033");
        BleHelper.getInstance().write(command.toString().getBytes(), new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                Log.i("保护参数-隐藏条件数据", command.toString());
            }

            @Override
            public void onWriteFailed(int errorCode) {
                // A failed write, an invalid reply and a timeout all pass null, which shows only
                // the first item.
                proParamsRemoves(catalog, null);
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String msg = new String(data);
                Log.i("应答数据", msg.toUpperCase());
                if (ReplyOfReadCommand.isValidReplyCommand(msg)) {
                    proParamsRemoves(catalog, new ReplyOfReadCommand(msg));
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

    /**
     * Shows every item only when the first reply value decodes to 5; in every other case, null
     * included, the list holds just item 0, so the catalog must have at least one item.
     */
    private void proParamsRemoves(CatalogEntity entity, ReplyOfReadCommand command) {
        boolean remove = true;
        if (command != null && HexConversionUtils.hexToDec_U16(command.getValue()[0]) == 5) {
            remove = false;
        }
        List<BaseItemEntity> list = new ArrayList<>();
        if (remove) {
            list.add(entity.getItems().get(0));
        } else {
            list.addAll(entity.getItems());
        }
        mModelCallback.getItemList(list);
    }

    private void refreshItemList(List<BaseItemEntity> items) {
        if (items == null) {
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index) == null) {
                continue;
            }
            items.get(index).setId(index + 1);
            items.get(index).setIndex(index);
        }
    }

    /**
     * Items and read commands of the current getItemListValues run, shared with the read,
     * readNotifyComplete and matchingRegister chain.
     */
    private List<BaseItemEntity> mItems;
    private List<SendOfReadCommand> mSendCommands;

    /**
     * 获取 Item List 下所有参数的值
     */
    public void getItemListValues(CatalogEntity catalogEntity, List<BaseItemEntity> items) {
        // With no catalog or no items, nothing is sent and no completion callback comes.
        if (catalogEntity == null || items == null || items.size() == 0) {
            return;
        }
        this.mItems = items;
        // Starting at index 0 resets any earlier run, so read begins from the first command group.
        mSendCommands = getCommands(catalogEntity);
        mCommandIndex = 0;
        read();
    }

    /**
     * One read command per command group, in the catalog's order, so read handles them in that
     * order; an empty list makes read fail on its first get.
     */
    private List<SendOfReadCommand> getCommands(CatalogEntity entity) {
        List<SendOfReadCommand> commands = new ArrayList<>();
        for (CommandGroup commandGroup : entity.getCommandGroups()) {
            commands.add(new SendOfReadCommand(commandGroup.getStartAddress(), commandGroup.getEndAddress()));
        }
        return commands;
    }

    /**
     * Position in mSendCommands of the read in progress; readNotifyComplete advances it and
     * matchingRegister uses it to know which address range a reply covers.
     */
    private int mCommandIndex;

    /**
     * Every outcome except onWriteSuccess ends in readNotifyComplete, so the sequence moves on
     * even without a reply.
     */
    private void read() {
        byte[] cmd = mSendCommands.get(mCommandIndex).toString().getBytes();
        BleHelper.getInstance().write(cmd, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                Log.i("发送数据", new String(data));
            }

            @Override
            public void onWriteFailed(int errorCode) {
                // A failed write is handled like a timeout, so the read sequence moves on.
                matchingRegister(null);
                readNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String msg = new String(data);
                Log.i("应答数据", msg.toUpperCase());
                if (ReplyOfReadCommand.isValidReplyCommand(msg)) {
                    matchingRegister(new ReplyOfReadCommand(msg));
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

    /**
     * With three commands, indices 0 and 1 each schedule the next read 500 ms later, and the reply
     * to index 2 triggers allItemsComplete.
     */
    private void readNotifyComplete() {
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            // The cast requires mContext to be an Activity; the next read runs on its UI thread.
            new Handler().postDelayed(() -> ((Activity) mContext).runOnUiThread(this::read), 500);
        } else {
            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }
    }

    /**
     * With null, registers keep their values, but items whose registers all fall in the range are
     * still parsed and reported.
     */
    private void matchingRegister(ReplyOfReadCommand command) {
        SendOfReadCommand sendCommand = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity item : mItems) {
            // Counts down once per register inside this command's range, so an item is reported
            // only when all of its registers lie within this one command.
            int matchingSize = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {
                int addressStart = HexConversionUtils.hexToDec_U16(sendCommand.getStartAddress());
                int registerSize = HexConversionUtils.hexToDec_U16(sendCommand.getRegisterSize());
                // For example, start "0010" (16) with register size 3 gives addresses 16 to 18,
                // and a register at 0x12 (18) takes reply value index 2.
                int addressEnd = addressStart + registerSize - 1;
                int registerAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (registerAddress >= addressStart && registerAddress <= addressEnd) {
                    int index = registerAddress - addressStart;
                    // Only empty registers are filled, so a value set by an earlier command in the
                    // same run is not overwritten.
                    if (command != null && TextUtils.isEmpty(register.getValue())) {
                        if (command.getValue() != null && command.getValue().length > index) {
                            register.setValue(command.getValue()[index]);
                            Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() + "，数据：" + command.getValue()[index]);
                        } else {
                            // A reply too short for this index gives an empty value instead of an
                            // exception.
                            register.setValue("");
                            Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() + "，数据：为空");
                        }
                    }
                    matchingSize--;
                }
            }
            // Reached at zero only when every register of the item matched, then the item parses
            // its register values before it is reported.
            if (matchingSize == 0) {
                item.parsingValues();
                if (mModelCallback != null) {
                    mModelCallback.getItemValue(item);
                }
            }
        }
    }

    /**
     * 设置参数值
     */
    public void write(BaseItemEntity item, String data) {
        // Uses the first and last register addresses as the range, which needs a non-empty
        // register list in address order.
        String startAddress = item.getRegisters().get(0).getAddress();
        String endAddress = item.getRegisters().get(item.getRegisters().size() - 1).getAddress();
        SendOfWriteCommand command = new SendOfWriteCommand(startAddress, endAddress, data);
        BleHelper.getInstance().write(command.toString().getBytes(), new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                Log.i("设置数据", new String(data));
            }

            @Override
            public void onWriteFailed(int errorCode) {
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5406_write_failed));
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                String msg = new String(data);
                Log.i("应答数据", msg.toUpperCase());
                // A reply without the separator is passed on whole as the failure message.
                if (msg.contains(TAG)) {
                    // A limit of -1 keeps trailing empty strings, so ver[1] exists whenever the
                    // separator occurs.
                    String[] ver = msg.split(TAG, -1);
                    if (ReplyOfWriteCommand.isValidReplyCommand(msg)) {
                        // Success is reported 500 ms later on the Activity's UI thread, which
                        // needs mContext to be an Activity.
                        new Handler().postDelayed(() -> ((Activity) mContext).runOnUiThread(mModelCallback::writeSuccess), 500);
                    } else {
                        // Passes on the text after the first separator; a reply ending in "="
                        // gives an empty message.
                        mModelCallback.writeFailed(ver[1]);
                    }
                } else {
                    mModelCallback.writeFailed(msg);
                }
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                // A timeout reports a fixed message from resources and does not retry.
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5406_error_reply_timeout));
            }
        });
    }
}
