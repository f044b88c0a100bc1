/*
 * Loads the parameter catalogs from a bundled JSON asset and drives Bluetooth reads and writes of
 * the device registers behind each item. getResource builds catalogs and items and hands them to
 * the callback. getItemListValues then turns one catalog's command groups into read commands and
 * sends them strictly one at a time; each reply, failure or timeout fills the matching registers
 * before the next command goes out. Items whose registers are all covered by the current command
 * are parsed and reported, and allItemsComplete follows the last command. write sends one item's
 * register range with a new value and reports success or the failure text.
 */
package com.draradex.localControl.invt_ble.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localControl.invt_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localControl.invt_ble.bean.command.SendOfReadCommand;
import com.draradex.localControl.invt_ble.bean.command.SendOfWriteCommand;
import com.draradex.localControl.invt_ble.bean.item.ACTime;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localControl.invt_ble.bean.item.ExportPowerEnable;
import com.draradex.localControl.invt_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.bean.item.SetConfig;
import com.draradex.localControl.invt_ble.bean.item.SetData;
import com.draradex.localControl.invt_ble.bean.item.SetSN;
import com.draradex.localControl.invt_ble.contract.IParamsContract;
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
 * @Description 参数设置
 */
public final class ParamsModel {
    /**
     * Asset read by getResource; it must hold a JSON array of catalog objects, each with an
     * "items" array.
     */
    private static final String FILE = "invt_ble_params.txt";
    /**
     * Separator in write replies: when a reply is not a valid write reply, the second part after
     * splitting on '=' becomes the failure message.
     */
    private static final String TAG = "=";

    private final Context mContext;
    private final IParamsContract.IModelCallback mModelCallback;
    /**
     * Read-cycle state shared by the BLE callbacks: the catalog being filled, its read commands,
     * and the index of the command awaiting a reply. getItemListValues resets all three.
     */
    private CatalogEntity mCatalog;
    private List<SendOfReadCommand> mSendCommands;
    private int mCommandIndex;

    public ParamsModel(Context context, IParamsContract.IModelCallback modelCallback) {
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

        // The language goes through static setters, so it applies to every catalog, item and
        // option entity, not only the ones getResource parses next.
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

        // On a JSONException the finally block still hands the catalogs parsed so far to the
        // callback, so a malformed asset yields a partial or empty list rather than no callback.
        try {
            JSONArray jsonArray = new JSONArray(body);
            int size = jsonArray.length();
            CatalogEntity entity;
            BaseItemEntity item;
            for (int i = 0; i < size; i++) {
                JSONObject catalogobj = jsonArray.getJSONObject(i);
                entity = gson.fromJson(catalogobj.toString(), CatalogEntity.class);
                // Index is the zero-based position in the asset and id is one-based; for example,
                // the third catalog gets index 2 and id 3.
                entity.setIndex(i);
                entity.setId(i + 1);

                JSONArray itemArray = catalogobj.getJSONArray("items");
                int itemSize = itemArray.length();
                List<BaseItemEntity> items = new ArrayList<>(itemSize);
                for (int j = 0; j < itemSize; j++) {
                    JSONObject jsonObject = itemArray.getJSONObject(j);

                    // Fixed catalog and item positions select a subclass of BaseItemEntity; for
                    // example, the first item of the seventh catalog (i == 6) becomes SetSN. If
                    // entries in the asset are reordered, other entries land on these positions,
                    // and moved items are parsed as a different type.
                    if (i == 6 && j == 0)
                        item = gson.fromJson(jsonObject.toString(), SetSN.class);
                    else if (i == 7 && j == 0)
                        item = gson.fromJson(jsonObject.toString(), SetData.class);
                    else if (i == 8 && j == 0)
                        item = gson.fromJson(jsonObject.toString(), SetConfig.class);
                    else if (i == 10 && (j == 2 || j == 3 || j == 6 || j == 7 || j == 9 || j == 12 || j == 13 || j == 14 || j == 16 || j == 17))
                        item = gson.fromJson(jsonObject.toString(), ACTime.class);
                    else if (i == 11 && (j == 0 || j == 1))
                        item = gson.fromJson(jsonObject.toString(), ExportPowerEnable.class);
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
        // Only passes on the catalog's already parsed items; no BLE traffic happens here.
        if (mModelCallback != null)
            mModelCallback.getItemList(catalog.getItems());
    }

    /**
     * 获取参数列表数据
     */
    public void getItemListValues(CatalogEntity catalog) {
        // The callbacks read the catalog and the commands through these fields rather than through
        // parameters, so they must be set before read() sends the first command.
        mCatalog = catalog;
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;

        // 发送
        read();
    }

    /**
     * 获取发送命令列表
     */
    private List<SendOfReadCommand> getCommands(CatalogEntity catalog) {
        List<SendOfReadCommand> commands = new ArrayList<>();

        List<CommandGroup> commandGroups = catalog.getCommandGroups();
        for (CommandGroup commandGroup : commandGroups) {
            // Each command group yields one read command, in group order, covering that group's
            // start-to-end addresses.
            SendOfReadCommand command = new SendOfReadCommand(commandGroup.getStartAddress(), commandGroup.getEndAddress());
            commands.add(command);
        }

        return commands;
    }

    /**
     * 发送当前读命令
     */
    private void read() {
        // The command is sent as the bytes of its string form in the platform default charset.
        byte[] send = mSendCommands.get(mCommandIndex).toString().getBytes();
        BleHelper.getInstance().write(send, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] command) {
                Log.i("发送数据", new String(command));
            }

            @Override
            public void onWriteFailed(int errorcode) {
                // A failed write marks this group's registers as empty and goes on like a timeout.
                matchingRegister(null);
                onNotifyComplete();
            }

            @Override
            public void onNotifySuccess(byte[] reply) {
                String replyData = new String(reply);
                Log.i("应答数据", replyData.toUpperCase());

                // A reply that fails validation is treated like no reply: the group's registers
                // are counted as covered but left unchanged.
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
        // The index advances only after the current reply has been handled, so at most one read is
        // outstanding. With 3 commands, indexes 0, 1 and 2 are sent in turn, and allItemsComplete
        // fires after index 2.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            read();
        } else if (mModelCallback != null)
            mModelCallback.allItemsComplete();
    }

    /**
     * 匹配寄存器值
     */
    private void matchingRegister(ReplyOfReadCommand reply) {
        // Each call handles only the command at mCommandIndex, so it must run before
        // onNotifyComplete advances the index.
        SendOfReadCommand sendReadCommand = mSendCommands.get(mCommandIndex);
        List<BaseItemEntity> items = mCatalog.getItems();
        for (BaseItemEntity item : items) {
            // itemSize counts the item's registers that this command does not yet cover and
            // restarts on every call, so an item is parsed only when all its registers fall inside
            // a single command's range.
            int itemSize = item.getRegisters().size();

            for (RegisterEntity register : item.getRegisters()) {
                int regsterStartAddress = HexConversionUtils.hexToDec_U16(sendReadCommand.getStartAddress());
                // The range is inclusive: a start of 16 with a size of 4 gives 16 to 19, and a
                // register at 18 takes reply value index 2.
                int regsterEndAddress = regsterStartAddress + HexConversionUtils.hexToDec_U16(sendReadCommand.getRegisterSize()) - 1;
                int registerAddress = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (registerAddress >= regsterStartAddress && registerAddress <= regsterEndAddress) {
                    int index = registerAddress - regsterStartAddress;
                    // A register that already has a value keeps it, and a null reply leaves the
                    // register as it is. Both cases still count as covered, so the item is parsed
                    // with whatever values it holds.
                    if (reply != null && TextUtils.isEmpty(register.getValue())) {
                        register.setValue(reply.getValue()[index]);
                        Log.i("数据", "参数：" + item.getItemTitle() + "，地址：" + register.getAddress() + "，数据：" + reply.getValue()[index]);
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

    /**
     * 写入参数
     */
    public void write(BaseItemEntity itemEntity, String value) {
        // The written range runs from the first to the last register in list order, so the item
        // needs at least one register.
        String startAddress = itemEntity.getRegisters().get(0).getAddress();
        String endAddress = itemEntity.getRegisters().get(itemEntity.getRegisters().size() - 1).getAddress();
        SendOfWriteCommand command = new SendOfWriteCommand(startAddress, endAddress, value);
        byte[] send = command.toString().getBytes();
        BleHelper.getInstance().write(send, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] command) {
                Log.i("发送数据", new String(command));
            }

            @Override
            public void onWriteFailed(int errorcode) {
                mModelCallback.writeFailed(mContext.getString(R.string.local_invt_ble_write_failed));
            }

            @Override
            public void onNotifySuccess(byte[] reply) {
                String replyData = new String(reply);
                Log.i("应答数据", replyData.toUpperCase());
                // A reply without '=' is reported word for word as the failure message. With '=',
                // a valid reply means success; otherwise the text between the first '=' and any
                // next '=' is the message.
                if (replyData.contains(TAG)) {
                    String[] data = replyData.split(TAG);
                    if (ReplyOfWriteCommand.isValidReplyCommand(replyData))
                        mModelCallback.writeSuccess();
                    else
                        mModelCallback.writeFailed(data[1]);
                } else
                    mModelCallback.writeFailed(replyData);
            }

            @Override
            public void onNotifyTimeout() {
                Log.i("应答数据", "超时");
                mModelCallback.writeFailed(mContext.getString(R.string.local_invt_ble_error_reply_timeout));
            }
        });
    }
}
