/*
 * Loads a catalog of device parameters from a JSON asset, reads their register values from the
 * device over a socket, and writes new values back. getResource parses catalogs and their items
 * and hands them to the callback; getItemList either returns a catalog's items directly or, for
 * catalog index 3, first reads register 0x33 to decide how many items to show. getItemListValues
 * builds one read command per command group and sends them one at a time, and each reply or
 * timeout fills the matching registers before the next command goes out. The fields mItems,
 * mSendCommands and mCommandIndex hold the state of that read sequence, and a new call resets
 * them. write sends one write command covering an item's registers and reports success or failure.
 */
package com.draradex.localmode.deye_5406_wifi.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.ReplyDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.SendDataField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendReadBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.send.business.SendWriteBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import com.draradex.localmode.deye_5406_wifi.bean.item.LimExMode;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OverFrq;
import com.draradex.localmode.deye_5406_wifi.bean.item.PowerFactorRegulation;
import com.draradex.localmode.deye_5406_wifi.bean.item.ReactivePower;
import com.draradex.localmode.deye_5406_wifi.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.SolarArc;
import com.draradex.localmode.deye_5406_wifi.contract.IParamsContract;
import com.draradex.localmode.deye_5406_wifi.task.SocketTask;
import com.draradex.localmode.deye_5406_wifi.task.TaskCallback;
import com.draradex.localmode.deye_5406_wifi.util.FileUtils;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsModel {

    //region 1.常量
    private static final String FILE = "local_deye_5406_wifi_params.txt";
    /**
     * Function codes go into the business field of each command, and a reply must echo the same
     * code to be accepted.
     */
    private static final String FUNCTION_CODE_READ="03";
    private static final String FUNCTION_CODE_WRITE="10";
    //endregion

    //region 2.字段
    private final Context mContext;
    /**
     * May be null; every catalog, item-list and read-value report checks it first.
     */
    private final IParamsContract.IModelCallback mModelCallback;
    /**
     * Catalogs from the last getResource call; getItemList takes catalog 3 from here.
     */
    private List<CatalogEntity> catalogEntities;
    /**
     * Items whose registers the current read sequence fills; set by getItemListValues.
     */
    private List<BaseItemEntity> mItems;
    /**
     * Read commands of the current sequence; mCommandIndex points at the one in flight, and
     * matchingRegister reads both to find that command's address range.
     */
    private List<SendCommand> mSendCommands;
    private int mCommandIndex;
    //endregion

    //region 3.构造函数
    public ParamsModel(Context context,IParamsContract.IModelCallback callback) {
        mContext = context;
        mModelCallback = callback;
    }
    //endregion

    //region 4.语言处理

    private void setLanguage() {
        String lan = AppUtils.getLan(mContext);

        // Any language other than "zh", including an unknown one, falls back to "en".
        final String language = "zh".equals(lan) ? "zh" : "en";

        // These are class-level setters, so the choice applies to every catalog, item and option
        // entity rather than to one instance.
        CatalogEntity.setLanguage(language);//设置目录的语言
        BaseItemEntity.setLanguage(language);//设置参数的语言
        OptionRangeEntity.setLanguage(language);//设置选项范围的语言

    }

    //endregion

    //region 5.获取资源

    public void getResource(){

        setLanguage();

        final Gson gson = new Gson();

        List<CatalogEntity> catalogs = new ArrayList<>();

        final String json = FileUtils.readTxtFromAssets(mContext,FILE);
        try {

            final JSONArray array = new JSONArray(json);
            for (int i = 0,length = array.length(); i < length; i++) {

                final JSONObject object = array.getJSONObject(i);

                final CatalogEntity catalog = gson.fromJson(object.toString(), CatalogEntity.class);//解析目录
                // Index is the zero-based position in the asset and id is one-based, so the third
                // catalog gets index 2 and id 3.
                catalog.setIndex(i);
                catalog.setId(i + 1);

                final JSONArray jsonArray = object.getJSONArray("items");

                List<BaseItemEntity> items = new ArrayList<>(jsonArray.length());
                for (int j = 0,size = jsonArray.length(); j < size; j++) {

                    final JSONObject itemObject = jsonArray.getJSONObject(j);

                    final BaseItemEntity item;

                    // Only the third catalog (i == 2) uses subclasses, chosen by item position 0,
                    // 2, 4, 12 or 13, so reordering items in the asset changes which class parses
                    // them.
                    if (i == 2 && j == 0) {
                        item = gson.fromJson(itemObject.toString(), PowerFactorRegulation.class);
                    } else if (i == 2 && j == 2) {
                        item = gson.fromJson(itemObject.toString(), ReactivePower.class);
                    } else if (i == 2 && j == 4) {
                        item = gson.fromJson(itemObject.toString(), LimExMode.class);
                    } else if (i == 2 && j == 12) {
                        item = gson.fromJson(itemObject.toString(), SolarArc.class);
                    } else if (i == 2 && j == 13) {
                        item = gson.fromJson(itemObject.toString(), OverFrq.class);
                    } else {
                        item = gson.fromJson(itemObject.toString(), BaseItemEntity.class);
                    }

                    // Items are numbered the same way as catalogs: the fifth item gets index 4 and
                    // id 5.
                    item.setIndex(j);
                    item.setId(j + 1);
                    items.add(item);
                }
                catalog.setItems(items);

                catalogs.add(catalog);
            }

        } catch (JSONException e) {

            // A malformed asset stops parsing at the bad entry and keeps the catalogs parsed
            // before it, possibly none.
            e.printStackTrace();

        }finally {

            // Runs in finally, so the stored list and the callback are both updated even when
            // parsing stops early.
            catalogEntities = catalogs;

            if (mModelCallback != null) {
                mModelCallback.getResource(catalogs);
            }
        }

    }

    //endregion

    //region 6.获取分组列表

    public void getItemList(CatalogEntity catalog) {

        // Catalog index 3 is shown conditionally; the stored instance is preferred over the
        // argument, which is used only when the stored list has no entry at index 3.
        if (catalog.getIndex() == 3) {

            final CatalogEntity c;
            if (catalogEntities != null && catalogEntities.size() > 3 && catalogEntities.get(3) != null) {
                c = catalogEntities.get(3);
            } else {
                c = catalog;
            }

            sendCondition(c);
        } else {
            if (mModelCallback != null) {
                mModelCallback.getItemList(catalog.getItems());
            }
        }

    }

    private void sendCondition(CatalogEntity catalog) {

        // Start and end are both 0x33, so the command reads a single register.
        final SendCommand command = new SendCommand(
                DeviceEntity.getInstance().getDeviceSN(),
                new SendReadBusinessField(FUNCTION_CODE_READ, 0x33, 0x33)
        );

        Log.i("保护参数-隐藏条件", command.toString());

        new SocketTask(command.getBytes(), new TaskCallback() {
            @Override
            public void success(String arg) {

                Log.i("应答数据", arg.toUpperCase());

                final ReplyCommand replyCommand;

                // A parse error, an invalid reply and a timeout all count as the condition not
                // being met.
                try {
                    replyCommand = getReplyOfReadCommand(arg);
                } catch (Exception e) {
                    proParamsRemoves(catalog, null);
                    return;
                }

                if (!isValidReplyOfReadCommand(command, replyCommand)) {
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

    private void proParamsRemoves(CatalogEntity catalog, ReplyCommand replyCommand) {
        boolean isHidden;

        if (replyCommand == null) {
            isHidden = true;
        } else {
            final ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) replyCommand.getDataField().getBusinessField();

            final String[] values = businessField.getValues();

            // The first returned register is read as unsigned 16-bit; only the value 5 shows every
            // item, e.g. "0005" gives 5 and shows all, while "0004" shows only the first.
            final int flag = HexConversionUtils.hexToDec_U16(values[0]);

            isHidden = flag != 5;
        }

        // 条件不满足时只显示第一个参数
        final List<BaseItemEntity> items = new ArrayList<>();
        if (!isHidden) {
            items.addAll(catalog.getItems());
        } else {
            // Requires the catalog to hold at least one item.
            items.add(catalog.getItems().get(0));
        }

        if (mModelCallback != null) {
            mModelCallback.getItemList(items);
        }

    }

    /**
     * Renumbers items by list position, e.g. the third item gets index 2 and id 3; null entries
     * are skipped but keep their slot, so later items still count them.
     */
    private void refreshItemList(List<BaseItemEntity> itemList) {

        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) == null) {
                continue;
            }

            itemList.get(i).setId(i + 1);
            itemList.get(i).setIndex(i);
        }

    }

    //endregion

    //region 7.获取分组数值

    public void getItemListValues(CatalogEntity catalog,List<BaseItemEntity> items){

        // Empty or null input returns without any callback, so allItemsComplete is not fired.
        if(catalog==null||items==null||items.size()==0){
            return;
        }

        mItems = items;
        mSendCommands=getCommands(catalog);
        mCommandIndex=0;
        read();
    }

    private List<SendCommand> getCommands(CatalogEntity catalog) {

        final List<SendCommand> commands=new ArrayList<>();

        // One read command per group, with hex addresses turned into ints, e.g. "0010" becomes 16.
        for (CommandGroup group:catalog.getCommandGroups()) {

            final SendReadBusinessField businessField = new SendReadBusinessField(FUNCTION_CODE_READ,
                    HexConversionUtils.hexToDec_U16(group.getStartAddress()),
                    HexConversionUtils.hexToDec_U16(group.getEndAddress()));

            final SendCommand command = new SendCommand(DeviceEntity.getInstance().getDeviceSN(), businessField);
            commands.add(command);
        }

        return commands;
    }

    /**
     * Commands are serialized: the next one is sent only from this command's success or fail
     * callback, via readNotifyComplete.
     */
    private void read() {

        final SendCommand command = mSendCommands.get(mCommandIndex);

        Log.i("发送数据", command.toString());

        new SocketTask(command.getBytes(), new TaskCallback() {
            @Override
            public void success(String arg) {

                Log.i("应答数据", arg.toUpperCase());

                final ReplyCommand replyCommand;

                try {
                    replyCommand = getReplyOfReadCommand(arg);
                } catch (Exception e) {
                    // A parse error still runs matchingRegister with null, so in-range registers
                    // are counted and fully covered items are reported with the values they
                    // already hold.
                    matchingRegister(null);
                    readNotifyComplete();
                    return;
                }

                if (!isValidReplyOfReadCommand(command, replyCommand)) {
                    matchingRegister(null);
                } else {
                    matchingRegister(replyCommand);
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

    private void readNotifyComplete() {

        // With three commands the index runs 0, 1, 2, and allItemsComplete fires after the reply
        // or timeout for index 2.
        if (mCommandIndex < mSendCommands.size() - 1) {
            mCommandIndex++;
            read();
        } else {

            if (mModelCallback != null) {
                mModelCallback.allItemsComplete();
            }
        }

    }

    /**
     * The same reply string is parsed into the command, its data field and its read business
     * field.
     */
    private ReplyCommand getReplyOfReadCommand(String arg) {

        final ReplyCommand replyCommand = new ReplyCommand(arg);

        final ReplyDataField dataField = new ReplyDataField(arg);
        final ReplyOfReadBusinessField replyOfReadBusinessField = new ReplyOfReadBusinessField(arg);
        dataField.setBusinessField(replyOfReadBusinessField);
        replyCommand.setDataField(dataField);

        return replyCommand;
    }

    private boolean isValidReplyOfReadCommand(SendCommand sendCommand, ReplyCommand replyCommand) {

        final SendReadBusinessField businessField = (SendReadBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();

        final ReplyDataField dataField = (ReplyDataField) replyCommand.getDataField();

        // A status code other than "01" rejects the reply before the business field is looked at.
        if (!dataField.getStatusCode().equals("01")) {
            return false;
        }

        final ReplyOfReadBusinessField replyOfReadBusinessField = (ReplyOfReadBusinessField) dataField.getBusinessField();

        // The sent controller address plus function code must equal the reply's slave address plus
        // function code, ignoring case.
        if (!(businessField.getControllerAddress() + businessField.getFunctionCode()).equalsIgnoreCase(replyOfReadBusinessField.getSlaveAddress() + replyOfReadBusinessField.getFunctionCode())) {
            return false;
        }

        return true;
    }

    //region 寄存器匹配参数、参数匹配分组

    private void matchingRegister(ReplyCommand result) {

        // Always the command currently in flight, so its range matches the reply being handled.
        final SendCommand command = mSendCommands.get(mCommandIndex);
        for (BaseItemEntity item : mItems) {
            int count = item.getRegisters().size();
            for (RegisterEntity register : item.getRegisters()) {

                final SendReadBusinessField businessField = (SendReadBusinessField) command.getDataField().getBusinessField();

                final int startAddress = HexConversionUtils.hexToDec_U16(businessField.getStartAddress());
                final int addressSize = HexConversionUtils.hexToDec_U16(businessField.getAddressSize());
                // Example: start 0x0010 with size 4 covers addresses 16 to 19, and register 0x0012
                // gets offset 2 into the reply values.
                final int endAddress = startAddress + addressSize - 1;

                final int address = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (address < startAddress || address > endAddress) {
                    continue;
                }

                final int index = address - startAddress;

                // Only registers with an empty value are filled, so a register that already holds
                // a value keeps it.
                if (result != null && TextUtils.isEmpty(register.getValue())) {

                    final ReplyOfReadBusinessField businessField_result = (ReplyOfReadBusinessField) result.getDataField().getBusinessField();

                    // A reply with no values or too few for the offset leaves the register as an
                    // empty string.
                    if (businessField_result.getValues() == null || businessField_result.getValues().length <= index) {
                        register.setValue("");
                        Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() +"，数据为空");
                    } else {
                        register.setValue(businessField_result.getValues()[index]);
                        Log.i("数据", "参数：" + item.getItemTitle_zh() + "，地址：" + register.getAddress() +"，数据：" + businessField_result.getValues()[index]);
                    }

                }

                // Decremented for every in-range register, whether or not a value was set,
                // including when the reply is null.
                count--;

            }

            // Reaches zero only when every register of the item lies inside this command's range.
            if (count == 0) { // 所有寄存器都已在本次指令范围内处理

                item.parsingValues(); // 解析数值

                if (mModelCallback != null) {
                    mModelCallback.getItemValue(item);
                }

            }

        }

    }

    //endregion

    //endregion

    //region 8.参数写入

    public void write(BaseItemEntity item,String data){

        // Needs a non-empty register list; the write spans the first to the last register in list
        // order, e.g. 0x0020 and 0x0021 give 32 to 33.
        final int startAddress = HexConversionUtils.hexToDec_U16(item.getRegisters().get(0).getAddress());

        final int endAddress = HexConversionUtils.hexToDec_U16(item.getRegisters().get(item.getRegisters().size()-1).getAddress());

        final SendCommand command=new SendCommand(DeviceEntity.getInstance().getDeviceSN(),
                new SendWriteBusinessField(FUNCTION_CODE_WRITE,startAddress,endAddress,data));

        Log.i("写数据", command.toString());

        new SocketTask(command.getBytes(), new TaskCallback() {
            @Override
            public void success(String arg) {

                Log.i("应答数据", arg.toUpperCase());

                final ReplyCommand replyCommand;

                try {
                    // A parse error and an invalid reply both go through fail(), so the user sees
                    // the same message as on a timeout.
                    replyCommand = getReplyOfWriteCommand(arg);
                }catch (Exception e){
                    fail();
                    return;
                }

                if(!isValidReplyOfWriteCommand(command,replyCommand)){
                    fail();
                    return;
                }

                mModelCallback.writeSuccess();
            }

            @Override
            public void fail() {
                // The presenter puts this reason in brackets after the write error text.
                mModelCallback.writeFailed(mContext.getString(R.string.local_deye_5406_write_failed));
            }
        }).execute();
    }

    /**
     * Mirrors getReplyOfReadCommand but attaches a write business field.
     */
    private ReplyCommand getReplyOfWriteCommand(String arg) {

        final ReplyCommand replyCommand = new ReplyCommand(arg);

        final ReplyDataField dataField = new ReplyDataField(arg);
        final ReplyOfWriteBusinessField replyOfWriteBusinessField = new ReplyOfWriteBusinessField(arg);
        dataField.setBusinessField(replyOfWriteBusinessField);
        replyCommand.setDataField(dataField);

        return replyCommand;
    }

    /**
     * Applies the same status-code and address-plus-function-code checks as the read validation,
     * to write replies.
     */
    protected boolean isValidReplyOfWriteCommand(SendCommand sendCommand, ReplyCommand replyCommand) {

        final SendWriteBusinessField businessField = (SendWriteBusinessField) ((SendDataField) sendCommand.getDataField()).getBusinessField();

        final ReplyDataField dataField = (ReplyDataField) replyCommand.getDataField();

        if (!dataField.getStatusCode().equals("01")) {
            return false;
        }

        final ReplyOfWriteBusinessField replyOfWriteBusinessField = (ReplyOfWriteBusinessField) dataField.getBusinessField();

        if (!(businessField.getControllerAddress() + businessField.getFunctionCode()).equalsIgnoreCase(replyOfWriteBusinessField.getSlaveAddress() + replyOfWriteBusinessField.getFunctionCode())) {
            return false;
        }

        return true;

    }

    //endregion

}
