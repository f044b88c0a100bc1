/*
 * Loads the realtime page's catalog and item definitions from a JSON asset and reads their
 * register values from the inverter over socket tasks, reporting results through the model
 * callback. getResource must run first, because it stores the catalogs that getItemList looks up.
 * getItemListValues builds one read command per command group of a catalog and sends them one
 * after another; each reply fills the matching item registers before the next command goes out.
 * Catalog 3 is handled separately: register 18 is read first, and its value decides which of the
 * catalog's items 13 and 14 stay in the list.
 */
package com.draradex.localmode.deye_5406_wifi.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.item.Alarm;
import com.draradex.localmode.deye_5406_wifi.bean.item.AssemblyItem;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_wifi.bean.item.ControlVersion;
import com.draradex.localmode.deye_5406_wifi.bean.item.DcPower;
import com.draradex.localmode.deye_5406_wifi.bean.item.IGBT;
import com.draradex.localmode.deye_5406_wifi.bean.item.MPPT;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.ProtocolVersion;
import com.draradex.localmode.deye_5406_wifi.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_wifi.task.SocketTask;
import com.draradex.localmode.deye_5406_wifi.task.TaskCallback;
import com.draradex.localmode.deye_5406_wifi.util.FileUtils;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时页面数据封装
 */
public final class RealtimeModel {

    /**
     * 资源文件&功能码
     */
    private static final String FILE = "local_deye_5406_wifi_realtime.txt";
    /**
     * Function code put into every read command that getCommands builds.
     */
    private static final String FUNCTION_CODE = "03";

    /**
     * Used to read the system language and the asset file.
     */
    private final Context mContext;

    /**
     * May be null; every callback call below checks for null first.
     */
    private final IRealtimeContract.IModelCallback mModelCallback;

    /**
     * 原本类别数据
     */
    private List<CatalogEntity> catalogEntities;
    /**
     * 当前类别
     */
    private CatalogEntity mCatalog;

    /**
     * 待发送的命令（当前类别对应的拼接后数据）
     */
    private List<SendCommand> mSendCommands;
    /**
     * 待发送的命令角标
     */
    private int mCommandIndex;

    /**
     * Only stores its arguments; nothing is loaded until getResource is called.
     */
    public RealtimeModel(Context context, IRealtimeContract.IModelCallback callback) {
        mContext = context;
        mModelCallback = callback;
    }

    /**
     * 根据系统语言设置资源解析语言（中文或英文）
     */
    private void setLanguage() {
        // Any language other than "zh" falls back to "en", so only these two values reach the
        // entity classes.
        String language = AppUtils.getLan(mContext);
        if (!"zh".equals(language)) {
            language = "en";
        }
        // These setters are static, so the chosen language applies to every entity of these three
        // classes, not just those parsed by this model.
        CatalogEntity.setLanguage(language);
        BaseItemEntity.setLanguage(language);
        OptionRangeEntity.setLanguage(language);
    }

    /**
     * 获取所有资源文件数据
     */
    public void getResource() {
        setLanguage();

        Gson gson = new Gson();
        List<CatalogEntity> list = new ArrayList<>();
        // The asset holds a JSON array of catalogs, each with an "items" array.
        String resultJson = FileUtils.readTxtFromAssets(mContext, FILE);
        try {
            JSONArray catalogArray = new JSONArray(resultJson);
            int catalogArraySize = catalogArray.length();
            for (int i = 0; i < catalogArraySize; i++) {
                JSONObject catalogObject = catalogArray.getJSONObject(i);
                CatalogEntity catalog = gson.fromJson(catalogObject.toString(), CatalogEntity.class);
                // The index is zero-based and the id one-based, so the third catalog gets index 2
                // and id 3.
                catalog.setIndex(i);
                catalog.setId(i + 1);
                JSONArray itemArray = catalogObject.getJSONArray("items");
                int itemArraySize = itemArray.length();
                List<BaseItemEntity> itemEntities = new ArrayList<>(itemArraySize);
                for (int j = 0; j < itemArraySize; j++) {
                    JSONObject itemObject = itemArray.getJSONObject(j);
                    BaseItemEntity item;
                    // The item subclass depends only on its position (catalog i, item j), not on
                    // the item's JSON. For example, items after index 15 in catalog 0 become
                    // DcPower, and items 13 and 14 of catalog 3 become IGBT, the same two items
                    // that proParamsRemoves may hide.
                    if (i == 0 && j > 15) {
                        item = gson.fromJson(itemObject.toString(), DcPower.class);
                    } else if (i == 1 && j == 8) {
                        item = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 2 && (j == 1 || j == 3 || j == 4 || j == 6 || j == 8)) {
                        item = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 2 || j == 3 || j == 4 || j == 6)) {
                        item = gson.fromJson(itemObject.toString(), ProtocolVersion.class);
                    } else if (i == 3 && j == 5) {
                        item = gson.fromJson(itemObject.toString(), ControlVersion.class);
                    } else if (i == 3 && j == 7) {
                        item = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && j == 8) {
                        item = gson.fromJson(itemObject.toString(), MPPT.class);
                    } else if (i == 3 && j == 12) {
                        item = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else if (i == 3 && (j == 13 || j == 14)) {
                        item = gson.fromJson(itemObject.toString(), IGBT.class);
                    } else if (i == 3 && (j == 15 || j == 16)) {
                        item = gson.fromJson(itemObject.toString(), Alarm.class);
                    } else if (i == 4 && j >= 16) {
                        item = gson.fromJson(itemObject.toString(), AssemblyItem.class);
                    } else {
                        item = gson.fromJson(itemObject.toString(), BaseItemEntity.class);
                    }
                    // Items are numbered like catalogs: index j, id j + 1.
                    item.setIndex(j);
                    item.setId(j + 1);
                    itemEntities.add(item);
                }
                catalog.setItems(itemEntities);
                list.add(catalog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs even after a JSONException, so the catalogs parsed before the error are
            // kept and reported, and a failure on the first catalog reports an empty list.
            catalogEntities = list;
            if (mModelCallback != null) {
                mModelCallback.getResource(list);
            }
        }
    }

    /**
     * 获取某类别下的全部参数项列表数据
     */
    public void getItemList(CatalogEntity catalog) {
        // Catalog 3's list is only reported after the condition register is read. The stored
        // catalog at position 3 is used when getResource has produced one, so hidden items are
        // always removed from the same object. Otherwise the passed catalog is used.
        if (catalog.getIndex() == 3) {
            sendCondition(catalogEntities != null && catalogEntities.size() > 3 && catalogEntities.get(3) != null ? catalogEntities.get(3) : catalog);
        } else {
            if (mModelCallback != null) {
                mModelCallback.getItemList(catalog.getItems());
            }
        }
    }

    /**
     * 请求某类别下的全部参数值
     */
    public void getItemListValues(final CatalogEntity catalog) {
        // These three fields are the state of one read pass; sendCommand, readNotifyComplete and
        // matchingRegister all read them. A new call replaces them. The catalog needs at least one
        // command group, because sendCommand starts by taking entry 0.
        mCatalog = catalog;
        mSendCommands = getCommands(catalog);
        mCommandIndex = 0;
        sendCommand();
    }

    /**
     * 获取某一类别下的全部读命令
     */
    private List<SendCommand> getCommands(CatalogEntity catalog) {
        // Creates one command per group, in group order, and that order is the order in which they
        // are sent.
        List<SendCommand> commands = new ArrayList<>();
        for (CommandGroup commandGroup : catalog.getCommandGroups()) {
            // The group's start and end addresses are hex strings converted to decimal numbers;
            // the business field takes both as its range.
            SendReadBusinessField businessField = new SendReadBusinessField(
                    FUNCTION_CODE,
                    HexConversionUtils.hexToDec_U16(commandGroup.getStartAddress()),
                    HexConversionUtils.hexToDec_U16(commandGroup.getEndAddress()));
            // Each command carries the serial number held by the DeviceEntity singleton, so the
            // device must be known before commands are built.
            SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
            commands.add(command);
        }
        return commands;
    }

    /**
     * 类别3下读取inverter-隐藏条件（寄存器18）
     */
    private void sendCondition(final CatalogEntity catalog) {
        // Reads the single register 18, since start and end are both 18, with function code "03".
        SendReadBusinessField businessField = new SendReadBusinessField(
                "03", 18, 18);
        final SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
        Log.i("inverter-隐藏条件", command.toString());
        new SocketTask(command.getBytes(), new TaskCallback() {

            @Override
            public void success(String response) {
                Log.i("应答数据", response.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    // A response that cannot be parsed is treated the same as a timeout: no reply,
                    // so both conditional items are hidden.
                    replyCommand = getReplyCommand(response);
                } catch (Exception e) {
                    proParamsRemoves(catalog, null);
                    return;
                }
                // A reply that fails the status or address check is also treated as no reply.
                if (!isValidReplyCommand(command, replyCommand)) {
                    proParamsRemoves(catalog, null);
                    return;
                }
                proParamsRemoves(catalog, replyCommand);
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                proParamsRemoves(catalog, null);
            }

        }).execute();
    }

    /**
     * 根据隐藏条件移除类别3下不显示的参数项
     */
    private void proParamsRemoves(CatalogEntity catalog, ReplyCommand replyCommand) {
        // Each call hides items from the list as loaded, so indexes 13 and 14 stay the same items.
        if (catalog.getAllItems() == null) {
            // The first call saves the full item list in allItems; later calls rebuild items from
            // it, so an item hidden once can come back.
            catalog.setAllItems(new ArrayList<>(catalog.getItems()));
        }
        catalog.setItems(new ArrayList<>(catalog.getAllItems()));
        List<BaseItemEntity> list = new ArrayList<>();
        if (replyCommand == null) {
            // With no usable reply to the condition read, both items 13 and 14 of catalog 3 are
            // hidden.
            list.add(catalog.getItems().get(13));
            list.add(catalog.getItems().get(14));
        } else {
            // The read covers one register, so values[0] is that register's value.
            String value = ((ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField()).getValues()[0];
            // A four-character hex value keeps only its last two characters (the low byte). For
            // example, "0003" becomes "03", which converts to 3.
            if (value != null && value.length() == 4) {
                value = value.substring(2, 4);
            }
            int intValue = HexConversionUtils.hexToDec_U16(value);
            // Value 1 keeps item 14 and hides 13, value 3 keeps item 13 and hides 14, and any
            // other value hides both. For example, 3 fails "!= 1", so item 14 is added to the
            // removal list, while item 13 stays.
            if (intValue != 1) {
                list.add(catalog.getItems().get(14));
            }
            if (intValue != 3) {
                list.add(catalog.getItems().get(13));
            }
        }
        // Removal is by object, which works because the list holds the same instances that were
        // copied from allItems.
        catalog.getItems().removeAll(list);
        // Renumbers the remaining items so that index and id stay continuous after removal.
        refreshItemList(catalog.getItems());
        //	当前某类别参数列表
        if (mModelCallback != null) {
            mModelCallback.getItemList(catalog.getItems());
        }
    }

    /**
     * 刷新列表信息
     */
    private void refreshItemList(List<BaseItemEntity> items) {
        // A null or empty list is left as it is.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                // After the renumbering, positions match the list again: the item at position 13
                // gets index 13 and id 14.
                items.get(i).setId(i + 1);
                items.get(i).setIndex(i);
            }
        }
    }

    /**
     * 发送命令
     */
    private void sendCommand() {
        // The command is chosen by mCommandIndex, and matchingRegister reads the same index. Both
        // must run before readNotifyComplete increments it.
        final SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        Log.i("发送数据", sendCommand.toString());
        new SocketTask(sendCommand.getBytes(), new TaskCallback() {

            @Override
            public void success(String response) {
                Log.i("应答数据", response.toUpperCase());
                ReplyCommand replyCommand;
                try {
                    replyCommand = getReplyCommand(response);
                } catch (Exception e) {
                    // A parse failure still counts as a finished command: matchingRegister(null)
                    // fills no values, then the sequence moves on.
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }
                if (!isValidReplyCommand(sendCommand, replyCommand)) {
                    // An invalid reply is matched as null, so its values are not written into
                    // registers.
                    matchingRegister(null);
                } else {
                    matchingRegister(replyCommand);
                }
                readNotifyComplete();
            }

            @Override
            public void fail() {
                Log.i("应答数据", "超时");
                // A timeout also moves on to the next command, so one failed read does not stop
                // the pass.
                matchingRegister(null);
                readNotifyComplete();
            }

        }).execute();
    }

    /**
     * 发送下一条命令，全部发送完成后回调
     */
    public void readNotifyComplete() {
        // Moves to the next command while any remain. For example, with 3 commands, indexes 0 and
        // 1 advance, and after index 2 (size - 1) allItemsComplete is called once.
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
     * 构建读取应答命令
     */
    private ReplyCommand getReplyCommand(String response) {
        // The same response string is parsed at three levels: the outer frame, the data field and
        // the read business field. Any exception these throw reaches the caller's catch.
        ReplyCommand command = new ReplyCommand(response);
        ReplyDataField dataField = new ReplyDataField(response);
        dataField.setBusinessField(new ReplyOfReadBusinessField(response));
        command.setDataField(dataField);
        return command;
    }

    /**
     * 读取应答命令校验，目前直接校验的请求与应答的一对一校验。
     */
    private boolean isValidReplyCommand(SendCommand sendCommand, ReplyCommand replyCommand) {

        SendReadBusinessField request = (SendReadBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();
        ReplyDataField dataField = (ReplyDataField) replyCommand.getDataField();

        // 公共状态码
        if (!dataField.getStatusCode().equals("01")) {
            return false;
        }

        // 业务数据域
        ReplyOfReadBusinessField reply = (ReplyOfReadBusinessField) dataField.getBusinessField();
        // 从机地址与功能码校验
        String finalRequest = request.getControllerAddress() + request.getFunctionCode();
        // The request's controller address plus function code must equal the reply's slave address
        // plus function code, ignoring case.
        String finalReply = reply.getSlaveAddress() + reply.getFunctionCode();
        return finalRequest.equalsIgnoreCase(finalReply);
    }

    /**
     * 填充值
     */
    private void matchingRegister(ReplyCommand replyCommand) {

        // Works on the command currently being answered, so mCommandIndex must not change until
        // this returns.
        SendCommand sendCommand = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity baseItemEntity : mCatalog.getItems()) {
            // space starts as the number of the item's registers that have no value yet.
            int space = 0;
            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                if (TextUtils.isEmpty(registerEntity.getValue())) {
                    space++;
                }
            }
            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                SendReadBusinessField businessField = (SendReadBusinessField) sendCommand.getDataField().getBusinessField();
                int startAddress = HexConversionUtils.hexToDec_U16(businessField.getStartAddress());
                // The end is start + size - 1. For example, start 0x0010 (16) with size 0x0004
                // covers 16 to 19, so a register at 0x0012 (18) takes reply value index 2.
                int endAddress = startAddress + HexConversionUtils.hexToDec_U16(businessField.getAddressSize()) - 1;
                int currAddress = HexConversionUtils.hexToDec_U16(registerEntity.getAddress());
                if (currAddress >= startAddress && currAddress <= endAddress) {
                    int index = currAddress - startAddress;
                    // Only empty registers are filled, so a value written by an earlier command in
                    // the pass is not overwritten.
                    if (replyCommand != null && TextUtils.isEmpty(registerEntity.getValue())) {
                        ReplyOfReadBusinessField replyBusinessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();
                        // A reply with fewer values than the index needs sets the register to ""
                        // rather than failing.
                        if (replyBusinessField.getValues() == null || replyBusinessField.getValues().length <= index) {
                            registerEntity.setValue("");
                            Log.i("数据", "参数：" + baseItemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据为空");
                        } else {
                            registerEntity.setValue(replyBusinessField.getValues()[index]);
                            Log.i("数据", "参数：" + baseItemEntity.getItemTitle_zh() + "，地址：" + registerEntity.getAddress() + "，数据：" + replyBusinessField.getValues()[index]);
                        }
                    }
                    // This is decremented for every register in the command's range, even when no
                    // reply filled it. An item with two empty registers both in range goes from 2
                    // to 0 and is parsed, even with a null reply.
                    space--;
                }
            }
            // For an item split across two commands, the first command leaves space at 1. On the
            // second command, one register is still empty and one is in range, so space reaches 0,
            // and the item is parsed and reported then.
            if (space == 0) {
                baseItemEntity.parsingValues();
                if (mModelCallback != null) {
                    mModelCallback.getItemValue(baseItemEntity);
                }
            }
        }
    }

}
