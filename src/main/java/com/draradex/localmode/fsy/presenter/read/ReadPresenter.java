/*
 * Reads one block of device registers for a list of items and writes the parsed values back into
 * them. getSendOrderGroup picks a fixed address range from the first item's first register
 * address. The reply or error from ReadModel reaches modelCallback, which feeds
 * getItemGroupAndParsing: it splits the reply into register values, parses and refreshes each item
 * in the range, then either completes or sends the order at the current group index. Three
 * view-value overrides change the display for the version registers, the byte-packed option
 * registers from 0x0071 on, and an empty selection at 0x0031.
 */
package com.draradex.localmode.fsy.presenter.read;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.fsy.R;
import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.read.BaseReadPresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询参数、状态信息P层
 */
public class ReadPresenter extends BaseReadPresenter<SendOrder, ReplyOrder> {
    private static final String FUNCTION_CODE = "03";
    /**
     * Used only to load the text shown for an empty 0x0031 selection.
     */
    private Context context;
    private String deviceSN;

    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {

        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            // The cast holds because every order this presenter builds is a read order.
            ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField();
            // Each register arrives as 4 hex characters, so "00120034" becomes {"0012", "0034"}.
            String[] valueGroup = TextUtil.split(businessField.getValue(), 4);
            getItemGroupAndParsing(valueGroup);
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            // A failed read still goes through parsing with null values, so every item in the
            // range stops loading and is refreshed instead of staying in the loading state.
            getItemGroupAndParsing(null);
        }
    };

    public ReadPresenter(Context context, String deviceSN) {
        this.context = context;
        this.deviceSN = deviceSN;
        setModel(new ReadModel(), modelCallback);
    }

    /**
     * 根据首个参数的寄存器地址确定读取指令的起始和结束地址
     */
    @Override
    protected List<SendOrder> getSendOrderGroup() {
        List<SendOrder> sendOrderGroup = new ArrayList<>();
        // Only the first item decides the range. For example, a first address of 0x0041 gives one
        // order covering 0x0041 to 0x0045, and an address not listed leaves the group empty. The
        // list is rebuilt on each call, and getItemGroupAndParsing calls this up to twice per
        // reply.
        Item firstItem = getItemList().get(0);
        int address = firstItem.getRegisters().get(0).getAddress();
        int startAddress, endAddress;
        switch (address) {
            case 0x0001:
                startAddress = 0x0001;
                endAddress = 0x0004;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0005:
                startAddress = 0x0005;
                endAddress = 0x0030;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0011:
                startAddress = 0x0011;
                endAddress = 0x0040;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0031:
                startAddress = 0x0031;
                endAddress = 0x0031;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0032:
                startAddress = 0x0032;
                endAddress = 0x0033;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0034:
                startAddress = 0x0034;
                endAddress = 0x0034;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0035:
                startAddress = 0x0035;
                endAddress = 0x0036;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0041:
                startAddress = 0x0041;
                endAddress = 0x0045;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0046:
                startAddress = 0x0046;
                endAddress = 0x004A;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x004B:
                startAddress = 0x004B;
                endAddress = 0x004F;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0050:
                startAddress = 0x0050;
                endAddress = 0x0054;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0055:
                startAddress = 0x0055;
                endAddress = 0x0059;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x005A:
                startAddress = 0x005A;
                endAddress = 0x005E;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x005F:
                startAddress = 0x005F;
                endAddress = 0x0063;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0064:
                startAddress = 0x0064;
                endAddress = 0x0068;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
            case 0x0071:
                startAddress = 0x0071;
                endAddress = 0x0078;
                sendOrderGroup.add(getOrder(startAddress, endAddress));
                break;
        }
        return sendOrderGroup;
    }

    private SendOrder getOrder(int startAddress, int endAddress) {
        return new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, startAddress, endAddress));
    }

    private void getItemGroupAndParsing(String[] valueGroup) {
        // The range comes from the current send order rather than from the reply, so the items
        // matched are the ones that order asked for. Both fields are hex strings.
        SendOfReadBusinessField businessField = (SendOfReadBusinessField) getSendOrder().getDataField().getBusinessField();
        int startAddress = NumericUtil.hexToDec_Unsigned(businessField.getStartAddress());
        int count = NumericUtil.hexToDec_Unsigned(businessField.getAddressSize());
        List<Item> itemList = getItemGroup(startAddress, count, valueGroup);
        for (Item item : itemList) {
            // Loading is cleared before parsing so the refresh shows the final state.
            item.setLoading(false);
            parsing(item);
            refreshItemCallback(item);
        }
        // If any item is still incomplete, the order at the current group index is sent; the
        // group holds one order, so the read ends once the index has moved past it.
        if (allComplete(itemList) || getCurrentGroupIndex() >= getSendOrderGroup().size()) {
            completeCallback();
        } else {
            sendOrder(getSendOrderGroup().get(getCurrentGroupIndex()));
        }
    }

    /**
     * 0x0035、0x0036按版本号格式“Vx.y”显示
     */
    @Override
    public String getNormalViewValue(Item item) {
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();
        if (address == 0x0035 || address == 0x0036) {
            String value = register.getValue();
            // Takes the third and fourth hex characters as major and minor digits. For example,
            // "0012" is shown as "V1.2". A missing value or one shorter than 4 characters shows as empty.
            if (value == null || value.length() < 4) return "";
            return "V" + value.substring(2, 3) + "." + value.substring(3, 4);
        }
        return super.getNormalViewValue(item);
    }

    /**
     * 0x0071及以后的寄存器每个包含两个参数，按index取高字节或低字节
     */
    @Override
    public String getUnitermingViewValue(Item item) {
        Register register = item.getRegisters().get(0);
        // Each register from 0x0071 on packs two items, one per byte.
        if (register.getAddress() >= 0x0071) {
            // Assumes the first range of such an item is an OptionRange that maps codes to labels.
            SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            String value = register.getValue();
            if (TextUtil.isEmpty(value)) return null;
            int itemIndex = item.getIndex();
            // An even index takes the high byte and an odd index the low byte. Example: value
            // "0A03" gives "0A" (10) for index 0 and "03" (3) for index 1.
            String hexValue = (itemIndex + 1) % 2 == 0 ? value.substring(2, 4) : value.substring(0, 2);
            int decValue = NumericUtil.hexToDec_Unsigned(hexValue);
            String result = options.get(decValue);
            // A code with no label is shown as its decimal number.
            return TextUtil.isEmpty(result) ? String.valueOf(decValue) : result;
        }
        return super.getUnitermingViewValue(item);
    }

    /**
     * 多选情况，0x0031一个都未选中时显示为“正常”
     */
    @Override
    public List<String> getMultipleChoiceViewValues(Item item) {
        List<String> options = super.getMultipleChoiceViewValues(item);
        Register register = item.getRegisters().get(0);
        // isEmpty checks the list here, and the text is added to the list that the base class
        // returned.
        if (register.getAddress() == 0x0031 && TextUtil.isEmpty(options)) {
            options.add(context.getString(R.string.normal));
        }
        return options;
    }

}
