/*
 * Runs a register-read session for one directory of display items. refreshItemList builds an
 * ordered list of read commands for the chosen directory index and sends the first one. The model
 * callback sends each next command only after the previous reply has arrived. Each reply's values
 * are spread over the directory's items, and an item is parsed and pushed to the view once all of
 * its registers hold a value. After the last reply, the item list is filtered by bit fields of
 * register 87, which is always read first, and then sent to the view.
 */
package com.draradex.localmode.aotai.presenter.realtime;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.aotai.bean.command.SendOfReadCommand;
import com.draradex.localmode.aotai.constant.AlarmConstants;
import com.draradex.localmode.aotai.constant.AlarmType;
import com.draradex.localmode.aotai.constant.DeviceModelConstants;
import com.draradex.localmode.aotai.model.ReadModel;
import com.draradex.localmode.aotai.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
import com.draradex.localmode.aotai.util.IntUtils;
import com.draradex.localmode.aotai.util.TimeUtils;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.FileUtil;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.JSONUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealTimePresenter extends BasePresenter<SendOfReadCommand, ReplyOfReadCommand> {

    private static final String FUNCTION_CODE = "03";

    /**
     * Commands for the current directory, sent strictly in list order. sendInstructionIndex points
     * at the one awaiting a reply, and refreshItemList resets both.
     */
    private List<SendOfReadCommand> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    /**
     * Registers whose values gate the final filtering. For directory indexes 0 to 6 it holds only
     * register 87, which getCondition87 reads through get(0).
     */
    private List<Register> conditions = new ArrayList<>();

    /**
     * Six option tables, one per register of a multiple-choice alarm item. They are loaded from
     * assets on first use and then reused.
     */
    private List<Range> alertOptionRanges = new ArrayList<>(6);

    /**
     * Set by refreshItemList and read by both model callbacks, so a refresh must come before any
     * reply is handled.
     */
    private Directory directory;

    private String deviceSN;

    private static final String FILE = "local_3202_realtime.json";

    /**
     * Receives replies from the ReadModel: success advances the command chain and error stops it.
     */
    private BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfReadCommand>() {
        @Override
        public void getReplySuccess(ReplyOfReadCommand reader) {
            // The span is taken from the command returned by getSendInstruction(), not from the
            // reply. For example, start 0x0033 (51) with register count 0x000A (10) gives start 51
            // and end 60.
            int start = getAddressRangeStart(getSendInstruction());
            int end = getAddressRangeEnd(getSendInstruction());

            String[] values = getInstructionValues(reader);

            // Condition registers are filled before any item, and each keeps only the first value
            // seen for it.
            setConditionValue(start, end, values);

            List<Item> itemList = directory.getItemList();
            // Each item returned by distributionHexValue for this span is checked and rendered if
            // all its registers are now set.
            List<Item> needItemList = distributionHexValue(itemList, start, end, values);
            for (Item item : needItemList) {
                getItemViewValue(item);
            }

            // The next command is requested only here, so requests never overlap. After the last
            // reply, the list is screened and the session is marked complete.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                screenItemList();
                complete();
            }

        }

        @Override
        public void getReplyError(String error) {
            List<Item> itemList = directory.getItemList();
            for (Item item : itemList) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(error);
        }
    };

    /**
     * The model is built with modelCallback, so every reply to request() comes back through it.
     */
    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * Loads the directory definitions from the local_3202_realtime.json asset and hands them to
     * the view, if one is attached.
     */
    public void getDirectoryList() {
        List<Directory> directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    /**
     * Starts a new session: it clears earlier state, rebuilds commands for directory.getIndex(),
     * runs prepare(), resets items to loading and sends the first command. A null directory is
     * ignored. With clean false and a list already on screen, that rendered list is reset instead
     * of the full one, so a previously filtered list keeps its shape while loading.
     */
    public void refreshItemList(Directory directory, boolean clean) {
        if (directory == null) return;
        this.directory = directory;
        // Clearing is needed because setInstructions only appends. Without it, old commands would
        // be sent again, and the old register 87 would keep its value, since setConditionValue
        // skips filled registers.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();
        setInstructions(directory.getIndex());
        if (TextUtil.isEmpty(sendInstructions)) {
            return;
        }
        prepare();

        //显示原界面
        List<Item> itemList = getRenderItemList();
        if (itemList == null || itemList.isEmpty() || clean) {
            resetItemList(directory.getItemList());
        } else {
            resetItemList(itemList);
        }
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Every directory first reads register 87 alone, so its value is known before filtering.
     * Indexes 0 to 6 also add Register(87) to conditions, because screenItemList filters only
     * those. Indexes 7 to 9 read their spans without conditions, and any other index reads
     * register 87 only.
     */
    private void setInstructions(int index) {
        //快速显示信息条件
        sendInstructions.add(getInstruction(87, 87));

        switch (index) {
            case 0:
                conditions.add(new Register(87));

                //读取实时
                sendInstructions.add(getInstruction(0, 11));
                sendInstructions.add(getInstruction(16, 17));
                break;
            case 1:
                conditions.add(new Register(87));

                sendInstructions.add(getInstruction(103, 118));

                break;
            case 2:
                conditions.add(new Register(87));
                sendInstructions.add(getInstruction(51, 60));
                sendInstructions.add(getInstruction(101, 102));
                sendInstructions.add(getInstruction(130, 130));
                sendInstructions.add(getInstruction(146, 146));

                break;
            case 3:
                conditions.add(new Register(87));
                sendInstructions.add(getInstruction(69, 100));
                sendInstructions.add(getInstruction(213, 218));

                break;
            case 4:
                conditions.add(new Register(87));
                sendInstructions.add(getInstruction(18, 50));
                // Registers 37..41 arrive again after 18..50. Items already rendered from the
                // first reply are not parsed again, because getItemViewValue skips items whose
                // view values are set.
                sendInstructions.add(getInstruction(37, 41));

                break;
            case 5:
                conditions.add(new Register(87));
                sendInstructions.add(getInstruction(123, 127));
                break;
            case 6:
                conditions.add(new Register(87));
                sendInstructions.add(getInstruction(163, 178));
                break;
            case 7:
                //Status
                sendInstructions.add(getInstruction(252, 254));
                sendInstructions.add(getInstruction(75, 76));
                sendInstructions.add(getInstruction(93, 96));
                sendInstructions.add(getInstruction(131, 136));
                break;
            case 8:
                //Warning
                sendInstructions.add(getInstruction(140, 142));
                sendInstructions.add(getInstruction(220, 220));
                // Registers 1127..1129 hold the serial number that getSN decodes.
                sendInstructions.add(getInstruction(1127, 1129));
                sendInstructions.add(getInstruction(151, 154));
                break;
            case 9:
                //编号
                sendInstructions.add(getInstruction(210, 216));
                sendInstructions.add(getInstruction(224, 251));
                sendInstructions.add(getInstruction(16, 17));
                sendInstructions.add(getInstruction(37, 42));
                break;
        }
    }

    /**
     * Both addresses are passed to SendOfReadCommand as unsigned 16-bit hex strings.
     */
    private SendOfReadCommand getInstruction(int startAddress, int endAddress) {
        return new SendOfReadCommand(HexConversionUtils.decToHex_U16(startAddress),
                HexConversionUtils.decToHex_U16(endAddress));
    }

    /**
     * Clearing register values and view values makes getItemViewValue treat each item as
     * unrendered, so every item is parsed again in this session.
     */
    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            List<Register> registerList = item.getRegisters();
            for (Register reg : registerList) {
                reg.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(itemList);
    }

    private int getAddressRangeStart(SendOfReadCommand reader) {
        return HexConversionUtils.hexToDec_U16(reader.getStartAddress());
    }

    /**
     * The end address is inclusive: start plus register count minus one. A count of 1 therefore
     * gives an end equal to the start.
     */
    private int getAddressRangeEnd(SendOfReadCommand reader) {
        return getAddressRangeStart(reader) + HexConversionUtil.hexToDec_U16(reader.getRegisterSize()) - 1;
    }

    private String[] getInstructionValues(ReplyOfReadCommand reply) {
        return reply.getValue();
    }

    /**
     * Fills each condition register that is still empty, lies inside start..end and has a slot in
     * values, taking values[address minus start]. For example, in the 87..87 reply register 87
     * takes values[0]. A filled register is never overwritten within a session.
     */
    private void setConditionValue(int start, int end, String[] values) {
        for (Register reg : conditions) {
            if (TextUtil.isEmpty(reg.getValue())
                    && reg.getAddress() >= start && reg.getAddress() <= end
                    && values.length > reg.getAddress() - start) {
                reg.setValue(values[reg.getAddress() - start]);
            }
        }
    }

    /**
     * Parses an item only when none of its registers is empty and it has no view values yet. So an
     * item spanning two commands renders after the later reply, and each item renders at most once
     * per session.
     */
    private void getItemViewValue(Item item) {
        List<Register> regs = item.getRegisters();

        boolean isReplySufficient = true;
        for (Register entity : regs) {
            if (TextUtil.isEmpty(entity.getValue())) {
                isReplySufficient = false;
                break;
            }
        }
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isReplySufficient) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }


    @Override
    public String getDateTimeViewValue(String hex, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        switch (address) {
            case 140:
            case 252:
                return TimeUtils.Companion.getDateTime(hex);
            default:
                return super.getDateTimeViewValue(hex, item);
        }
    }

    @Override
    public String getNormalViewValue(String hex, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        switch (address) {
            case 1127:
                return getSN(hex, item);
            case 75:
            case 76:
            case 93:
            case 94:
            case 95:
            case 96:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
                return getAlarmInfo(hex, item);
            case 32:
                return DeviceModelConstants.Companion.getDeviceMap().get(HexConversionUtils.hexToDec_U16(hex));
            default:
                return super.getNormalViewValue(hex, item);
        }
    }

    @Override
    public String getIndividualChoiceViewValue(String hex, Item item) {
        return super.getIndividualChoiceViewValue(hex, item);
    }

    @Override
    public List<String> getMultipleChoiceViewValues(String hex, Item item) {
        setAlertOptionRanges();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            List<Range> ranges = new ArrayList<>();
            ranges.add(alertOptionRanges.get(i));
            item.getValueInfo().setRanges(ranges);
            List<String> value = super.getMultipleChoiceViewValues(item.getRegisters().get(i).getValue(), item);
            list.addAll(value);
        }
        if(TextUtil.isEmpty(list)){
            list.add(getContext().getString(R.string.none));
        }
        return list;
    }


    /**
     * Returns at once if the tables are already loaded. Otherwise it reads files 0 to 5 in order,
     * so table i matches register i. Each file's array entries become key-to-label pairs, and
     * entries that are not JSON objects are skipped.
     */
    private void setAlertOptionRanges() {
        if (!TextUtil.isEmpty(alertOptionRanges)) {
            return;
        }

        for (int i = 0; i < 6; i++) {
            String fileName = "local_3202_AlertOptionRanges" + i + ".txt";
            String json = FileUtil.readTxtFromAssets(getContext(), fileName);
            JSONArray jsonArray = JSONUtil.getJSONArray(json);

            SparseArray<String> options = new SparseArray<>();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, index);
                if (jsonObject != null) {
                    options.put(JSONUtil.getInt(jsonObject, "key"), JSONUtil.getString(jsonObject, "value"));
                }
            }

            alertOptionRanges.add(new OptionRange(options));
        }
    }

    //数据处理
    private String getAlarmInfo(String hex, Item item) {
        // The address selects a message array through AlarmType.fromInt. Each message whose bit,
        // as numbered by HexConversionUtil.getBitValue, is 1 gets its own line. For example, bits
        // 0 and 2 set give message 0, a newline, then message 2. The trailing newline is trimmed,
        // and no set bit gives an empty string.
        int address = item.getRegisters().get(0).getAddress();
        String binary = HexConversionUtil.hexToBinary(hex);
        String[] alerts = AlarmConstants.Companion.getAlarmMessages().get(AlarmType.Companion.fromInt(address));
        StringBuilder alertBuilder = new StringBuilder();
        for (int i = 0; i < alerts.length; i++) {
            if (HexConversionUtil.getBitValue(binary, i) == 1) {
                alertBuilder.append(alerts[i]);
                alertBuilder.append("\n");
            }
        }
        if (alertBuilder.length() >= 1) {
            alertBuilder.replace(alertBuilder.length() - 1, alertBuilder.length(), "");
        }
        return alertBuilder.toString();
    }

    /**
     * The hex is cut into 4-digit groups. With three groups, the third keeps only its first two
     * hex digits, and each group is converted as signed 16-bit, padded by fillZero and joined. For
     * example, "001200340567" gives 18, 52 and the value of "05". With exactly two groups,
     * hexToDec_S8 is used instead.
     */
    private String getSN(String hex, Item item) {
        String[] sn = TextUtil.split(hex, 4);
        if (sn.length == 3) {
            sn[2] = TextUtil.split(sn[2], 2)[0];
        }
        StringBuilder snBuilder = new StringBuilder();
        for (String snG : sn) {
            if (sn.length == 2) {
                snBuilder.append(IntUtils.Companion.fillZero(HexConversionUtils.hexToDec_S8(snG)));
            } else {
                snBuilder.append(IntUtils.Companion.fillZero(HexConversionUtils.hexToDec_S16(snG)));
            }
        }
        return snBuilder.toString();
    }

    //UI控制
    private void setDirectoryList(List<Directory> list) {
        // Without a view callback these helpers do nothing. getRenderItemList then returns null,
        // which refreshItemList treats as no list on screen.
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setDirectoryList(list);
    }

    private List<Item> getRenderItemList() {
        if (getViewCallback() == null) return null;
        return ((IReadViewCallback) getViewCallback()).getItemList();
    }

    private void setItemList(List<Item> list) {
        if (getViewCallback() == null) return;
        ((IReadViewCallback) getViewCallback()).setItemList(list);
    }


    //屏闭数据
    private void screenItemList() {
        // Runs once per session, after the last reply. Indexes 0 to 6 filter by register 87 and
        // need its value; any other index shows the directory's full list.
        switch (directory.getIndex()) {
            case 0:
                setItemList(execSolarList());
                break;
            case 1:
                setItemList(execBackUpList());
                break;
            case 2:
                setItemList(execInverterList());
                break;
            case 3:
                setItemList(execBatteryList());
                break;
            case 4:
                setItemList(execGridList());
                break;
            case 5:
                setItemList(execMeterList());
                break;
            case 6:
                setItemList(execPVList());
                break;
            default:
                setItemList(directory.getItemList());
                break;
        }
    }

    /**
     * Solar items are keyed by their first register address in three groups: {1,5,9}, {2,6,10} and
     * {3,7,11}. Bits 4..7 decide what is hidden: 1 hides all three groups, 2 hides the second and
     * third, and 3 hides the third. Any other value keeps everything, and value 2, for example,
     * keeps addresses 1, 5 and 9.
     */
    private List<Item> execSolarList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(4, 7);

        List<Integer> solarConfig1 = Arrays.asList(1, 5, 9);
        List<Integer> solarConfig2 = Arrays.asList(2, 6, 10);
        List<Integer> solarConfig3 = Arrays.asList(3, 7, 11);
        for (Item i : items) {
            int index = i.getRegisters().get(0).getAddress();
            if (encode == 1 && (solarConfig1.contains(index) || solarConfig2.contains(index) || solarConfig3.contains(index))) {
                remove.add(i);
            } else if (encode == 2 && (solarConfig2.contains(index) || solarConfig3.contains(index))) {
                remove.add(i);
            } else if (encode == 3 && solarConfig3.contains(index)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Items are matched by title in either language. If bits 13..15 equal 0, only titles in either
     * list are kept; if they equal 1, first-list titles are removed; any other value keeps
     * everything. The lists share no title, so the second-list check does not change the result.
     */
    private List<Item> execBackUpList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(13, 15);


        List<String> backUpConfig1 = Arrays.asList("备用电源电压", "Back-Up Voltage",
                "备用电源电流", "Back-Up Current",
                "备用电源频率", "Back-Up Frequency",
                "备用电源输出功率", "Back-Up Power");
        List<String> backUpConfig2 = Arrays.asList("备用电源输出总电量", "Total Back-Up Energy");
        for (Item i : items) {
            String info = i.getTitle();
            if (encode == 0 && !(backUpConfig1.contains(info) || backUpConfig2.contains(info))) {
                remove.add(i);
            }
            if (encode == 1 && backUpConfig1.contains(info) && !backUpConfig2.contains(info)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Applies the same title rule on bits 13..15, with the inverter voltage, current and power
     * titles as the first list.
     */
    private List<Item> execInverterList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(13, 15);

        List<String> inverterConfig1 = Arrays.asList("逆变器电压", "Inverter Voltage",
                "逆变器电流", "Inverter Current",
                "逆变器功率", "Inverter Power");
        List<String> inverterConfig2 = Arrays.asList("逆变器温度", "Inverter Temperature",
                "运行状态", "Run Mode",
                "上位机母线电压", "M_Ubus",
                "下位机母线电压", "S_Ubus");
        for (Item i : items) {
            String info = i.getTitle();
            if (encode == 0 && !(inverterConfig1.contains(info) || inverterConfig2.contains(info))) {
                remove.add(i);
            }
            if (encode == 1 && inverterConfig1.contains(info) && !inverterConfig2.contains(info)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Applies the same title rule, but on bits 0..3. Value 0 keeps only the battery, BMS and LLC
     * titles plus the two total energy titles. Value 1 removes the first list and keeps the rest.
     */
    private List<Item> execBatteryList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(0, 3);

        List<String> batteryConfig1 = Arrays.asList("电池电压", "Battery Voltage",
                "电池电流", "Battery Current",
                "电池功率", "Battery Power",
                "电池容量", "Battery Capacity",
                "电池工作状态", "Battery Working Status",
                "电池检测状态", "Battery Test Status",
                "BMS通讯状态", "BMS COM Status",
                "BMS温度", "BMS Temperature",
                "BMS充电电流上限", "BMS Max. Charging Current",
                "BMS放电电流上限", "BMS Max. Discharging Current",
                "LLC电压", "LLC Voltage",
                "LLC电流", "LLC Current");
        List<String> batteryConfig2 = Arrays.asList("电池总充电量", "Total Battery Charge Energy",
                "电池总放电量", "Total Battery Discharge Energy");
        for (Item i : items) {
            String info = i.getTitle();
            if (encode == 0 && !(batteryConfig1.contains(info) || batteryConfig2.contains(info))) {
                remove.add(i);
            }
            if (encode == 1 && batteryConfig1.contains(info) && !batteryConfig2.contains(info)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Applies the same title rule on bits 13..15, using the grid lists.
     */
    private List<Item> execGridList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(13, 15);

        List<String> gridConfig1 = Arrays.asList("电网电压", "Grid Voltage",
                "电网电流", "Grid Current",
                "电网频率", "Grid Frequency",
                "交流输出功率", "Output Power",
                "交流无功功率", "Reactive Power",
                "功率因数", "Power Factor");
        List<String> gridConfig2 = Arrays.asList("电网状态", "Grid Power Status",
                "总发电量", "Grid Output Energy",
                "总用电量", "Grid Input Energy");
        for (Item i : items) {
            String info = i.getTitle();
            if (encode == 0 && !(gridConfig1.contains(info) || gridConfig2.contains(info))) {
                remove.add(i);
            }
            if (encode == 1 && gridConfig1.contains(info) && !gridConfig2.contains(info)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Applies the same title rule on bits 13..15, using the meter lists.
     */
    private List<Item> execMeterList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        int encode = getCondition87(13, 15);

        List<String> meterConfig1 = Arrays.asList("电表功率", "Meter Power");
        List<String> meterConfig2 = Arrays.asList("电表通讯状态", "Meter COM Status");
        for (Item i : items) {
            String info = i.getTitle();
            if (encode == 0 && !(meterConfig1.contains(info) || meterConfig2.contains(info))) {
                remove.add(i);
            }
            if (encode == 1 && meterConfig1.contains(info) && !meterConfig2.contains(info)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);
        return items;
    }

    /**
     * Bits 8..12 give the PV count n. Items whose first address is above the n-th pvAddress entry,
     * 163 + n - 1, are removed. For example, n = 3 keeps items up to address 165, and n = 0
     * removes every item.
     */
    private List<Item> execPVList() {
        List<Item> items = new ArrayList<>(directory.getItemList());
        List<Item> remove = new ArrayList<>();

        List<Integer> pvAddress = Arrays.asList(163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178);
        //87
        int pvNum = getCondition87(8, 12);
        int hideFrom = pvNum - 1;
        for (Item i : items) {
            int index = i.getRegisters().get(0).getAddress();
            if (hideFrom < 0) {
                remove.add(i);
                continue;
            }
            if (index > pvAddress.get(hideFrom)) {
                remove.add(i);
            }
        }
        items.removeAll(remove);

        return items;
    }

    // reads bits index1..index2 of register 87 as an unsigned number
    private int getCondition87(int index1, int index2) {
        String binary = HexConversionUtil.hexToBinary(conditions.get(0).getValue());
        int limit = index2 - index1 + 1;
        StringBuilder encodeBuilder = new StringBuilder();
        for (int i = 0; i < limit; i++) {
            encodeBuilder.append(HexConversionUtils.getBitValue(binary, index1 + i) ? "1" : "0");
        }
        encodeBuilder.reverse();
        return HexConversionUtils.hexToDec_U8(HexConversionUtils.binaryToHex_8(encodeBuilder.toString(), true));
    }

}
