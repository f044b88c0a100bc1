/*
 * Builds the parameter-setting menu from string and integer array resources. getChildItems pairs
 * each title with an address entry for one group index and parses that entry into a start and end
 * register. The start address alone then chooses the interaction kind (getInteraction) and, for
 * input items, a value range, rate and unit, each from its own switch; marquee items get option
 * labels instead. The switches share no state and are keyed only by start address, so an address
 * added to one table and not the others falls back to that table's default.
 */
package com.draradex.sdrlocalmode.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.ValueRange;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ParamSettingItemConsts {

    /**
     * Interaction kinds stored on each ChildItem; INTERACT_INPUT is also the fallback when an
     * address appears in neither resource address list.
     */
    public static final int INTERACT_INPUT = 0;
    public static final int INTERACT_MARQUEE = 1;
    public static final int INTERACT_TIME = 2;

    /**
     * Returns the group titles from resources, or null when no context is given.
     */
    public static String[] getDirectorys(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getStringArray(R.array.directorys);
    }

    /**
     * Builds the items of one group: titles and address strings come from a pair of resource
     * arrays chosen by index, and are matched by position, so entry i of the titles belongs to
     * entry i of the addresses.
     */
    public static List<ChildItem> getChildItems(Context context, int index) {
        String[] childItemTitles = null;
        String[] childItemAdds = null;

        // Eleven groups, indexes 0 to 10; an index outside that range leaves both arrays unset.
        switch (index) {
            case 0:
                childItemTitles = context.getResources().getStringArray(R.array.machineSettings);
                childItemAdds = context.getResources().getStringArray(R.array.machineSettingAdds);
                break;
            case 1:
                childItemTitles = context.getResources().getStringArray(R.array.ipSettings);
                childItemAdds = context.getResources().getStringArray(R.array.ipSettingsAdds);
                break;
            case 2:
                childItemTitles = context.getResources().getStringArray(R.array.workingModeSettings);
                childItemAdds = context.getResources().getStringArray(R.array.workingModeSettingsAdds);
                break;
            case 3:
                childItemTitles = context.getResources().getStringArray(R.array.factorySettings);
                childItemAdds = context.getResources().getStringArray(R.array.factorySettingsAdds);
                break;
            case 4:
                childItemTitles = context.getResources().getStringArray(R.array.batterySettings);
                childItemAdds = context.getResources().getStringArray(R.array.batterySettingsAdds);
                break;
            case 5:
                childItemTitles = context.getResources().getStringArray(R.array.gridSettings);
                childItemAdds = context.getResources().getStringArray(R.array.gridSettingsAdds);
                break;
            case 6:
                childItemTitles = context.getResources().getStringArray(R.array.externalSettings);
                childItemAdds = context.getResources().getStringArray(R.array.externalSettingsAdds);
                break;
            case 7:
                childItemTitles = context.getResources().getStringArray(R.array.basicSettings);
                childItemAdds = context.getResources().getStringArray(R.array.basicSettingsAdds);
                break;
            case 8:
                childItemTitles = context.getResources().getStringArray(R.array.protectionSettings);
                childItemAdds = context.getResources().getStringArray(R.array.protectionSettingsAdds);
                break;
            case 9:
                childItemTitles = context.getResources().getStringArray(R.array.selfCheckSettings);
                childItemAdds = context.getResources().getStringArray(R.array.selfCheckSettingsAdds);
                break;
            case 10:
                childItemTitles = context.getResources().getStringArray(R.array.fmSettings);
                childItemAdds = context.getResources().getStringArray(R.array.fmSettingsAdds);
                break;
            default:
                break;
        }

        // Returns null rather than a partial list when either array is empty or the two lengths
        // differ, because items could not be paired by position.
        if (TextUtil.isEmpty(childItemTitles)
                || TextUtil.isEmpty(childItemAdds)
                || childItemTitles.length != childItemAdds.length) {
            return null;
        }

        List<ChildItem> result = new ArrayList<>();
        // Each pass yields one item, so the result keeps resource order and has exactly as many
        // items as there are titles.
        for (int i = 0, length = childItemTitles.length; i < length; i++) {
            int start;
            int end;
            // An address entry is either one number or a span written start~end; both parts go
            // through Integer.parseInt, so they must be plain decimal text, and a malformed entry
            // throws NumberFormatException. For example "512~515" gives start 512 (0x0200) and end
            // 515, while "33" gives start and end both 33.
            if (childItemAdds[i].contains("~")) {
                String[] detailIndexes = childItemAdds[i].split("~");
                start = Integer.parseInt(detailIndexes[0]);
                end = Integer.parseInt(detailIndexes[1]);
            } else {
                start = Integer.parseInt(childItemAdds[i]);
                end = start;
            }

            // Only the start address is used for every lookup below; end only sets the register
            // span.
            int interaction = getInteraction(context, start);
            // For a single address the span is one register, start equal to end.
            Register register = new Register.Builder(start, end).build();
            ViewValue viewValue;
            // The range, rate and unit lookups are independent switches over the start address, so
            // an address missing from one of them silently gets that lookup's default.
            if (interaction == INTERACT_INPUT) {
                // 输入框交互所需的值范围和精度
                List<ValueRange> valueRanges = getInputValueRanges(start);
                double rate = getRate(start);
                String unit = getUnit(start);
                viewValue = new ViewValue.Builder()
                        .valueRanges(valueRanges)
                        .rate(rate)
                        .unit(unit)
                        .build();
            } else if (interaction == INTERACT_MARQUEE) {
                // 跑马灯交互所需的选项
                SparseArray<String> optionValues = getMarqueeOptionValues(context, start);
                viewValue = new ViewValue.Builder()
                        .optionValues(optionValues)
                        .build();
            } else {
                // Time items, and any other kind, carry a ViewValue with nothing set.
                viewValue = new ViewValue.Builder().build();
            }

            // index is the position within this group, not a global index, and two groups can
            // therefore hold items with the same index.
            ChildItem item = new ChildItem.Builder()
                    .index(i)
                    .title(childItemTitles[i])
                    .interaction(interaction)
                    .register(register)
                    .viewValue(viewValue)
                    .build();
            result.add(item);
        }
        return result;
    }

    /**
     * Classifies an address by searching two integer arrays from resources; a null context or
     * address 0 short-circuits to input without reading resources.
     */
    private static int getInteraction(Context context, int register) {
        if (context == null || register == 0) {
            return INTERACT_INPUT;
        }

        // The marquee list is searched first, so an address listed in both arrays is treated as a
        // marquee, never as a time item.
        int[] marqueeAddresses = context.getResources().getIntArray(R.array.marqueeAddresses);
        for (int address : marqueeAddresses) {
            if (register == address) {
                return INTERACT_MARQUEE;
            }
        }

        int[] timeAddresses = context.getResources().getIntArray(R.array.timeAddresses);
        for (int address : timeAddresses) {
            if (register == address) {
                return INTERACT_TIME;
            }
        }

        // An address in neither list is an input item.
        return INTERACT_INPUT;
    }

    /**
     * Maps an address to its selectable options: each key is the option value and each entry is
     * its label from string resources. The keys need not start at 0 or be contiguous.
     */
    private static SparseArray<String> getMarqueeOptionValues(Context context, int register) {
        SparseArray<String> result = new SparseArray<>();
        switch (register) {
            case 0x0001:
                result.put(0x0000, context.getString(R.string.english));
                result.put(0x0001, context.getString(R.string.german));
                break;
            // Keys here start at 1; there is no 0 option for this address.
            case 0x0002:
                result.put(0x0001, context.getString(R.string.machine_type_3k));
                result.put(0x0002, context.getString(R.string.machine_type_3_7k));
                result.put(0x0003, context.getString(R.string.machine_type_5k));
                break;
            case 0x0020:
                result.put(0x0000, context.getString(R.string.auto_obtaining));
                result.put(0x0001, context.getString(R.string.manual_method));
                break;
            case 0x0034:
                result.put(0x0001, context.getString(R.string.ac_hybrid_system_mode));
                result.put(0x0002, context.getString(R.string.dc_system_mode));
                break;
            case 0x0035:
                result.put(0x0000, context.getString(R.string.self_use));
                result.put(0x0001, context.getString(R.string.force_time_use));
                result.put(0x0002, context.getString(R.string.remote_control));
                result.put(0x0003, context.getString(R.string.back_up));
                result.put(0x0004, context.getString(R.string.feed_in_priority));
                break;
            // Two addresses share the same pair of options.
            case 0x0036:
            case 0x0048:
                result.put(0x0000, context.getString(R.string.forced_charge_enabled));
                result.put(0x0001, context.getString(R.string.allowed_discharge_enabled));
                break;
            case 0x0061:
                result.put(0x0000, context.getString(R.string.no));
                result.put(0x0001, context.getString(R.string.yes));
                break;
            case 0x0100:
                result.put(0x0000, context.getString(R.string.lead_acid));
                result.put(0x0001, context.getString(R.string.lithium));
                break;
            case 0x010A:
                result.put(0x0000, context.getString(R.string._50hz));
                result.put(0x0001, context.getString(R.string._60hz));
                break;
            // Twenty-one options with keys 0x0000 to 0x0014 (0 to 20).
            case 0x0200:
                result.put(0x0000, context.getString(R.string.vde0126));
                result.put(0x0001, context.getString(R.string.arn4105));
                result.put(0x0002, context.getString(R.string.as4777_au));
                result.put(0x0003, context.getString(R.string.g83_2));
                result.put(0x0004, context.getString(R.string.c10_11));
                result.put(0x0005, context.getString(R.string.e8001));
                result.put(0x0006, context.getString(R.string.en50438_netherlands));
                result.put(0x0007, context.getString(R.string.en50438_denmark));
                result.put(0x0008, context.getString(R.string.ceb));
                result.put(0x0009, context.getString(R.string.ce10_21));
                result.put(0x000A, context.getString(R.string.nrs097_2_1));
                result.put(0x000B, context.getString(R.string.vde0126_greece_island));
                result.put(0x000C, context.getString(R.string.ute_c15_712_fr));
                result.put(0x000D, context.getString(R.string.iec61727_in));
                result.put(0x000E, context.getString(R.string.g59_3));
                result.put(0x000F, context.getString(R.string.vde0126_greece_continent));
                result.put(0x0010, context.getString(R.string.france_vfr2014));
                result.put(0x0011, context.getString(R.string.france_island_50hz));
                result.put(0x0012, context.getString(R.string.frande_island_60hz));
                result.put(0x0013, context.getString(R.string.as4777_nz));
                result.put(0x0014, context.getString(R.string.cqc3310));
                break;
            case 0x0209:
                result.put(0x0001, context.getString(R.string.comm));
                result.put(0x0002, context.getString(R.string.multi));
                break;
            case 0x0212:
                result.put(0x0000, context.getString(R.string.power_factory_mode_off));
                result.put(0x0001, context.getString(R.string.power_factory_mode_pf_value_over_excited));
                result.put(0x0002, context.getString(R.string.power_factory_mode_pf_value_under_excited));
                result.put(0x0003, context.getString(R.string.power_factory_mode_q_value_over_excited));
                result.put(0x0004, context.getString(R.string.power_factory_mode_q_value_under_excited));
                result.put(0x0005, context.getString(R.string.power_factory_mode_q_u_curve));
                result.put(0x0006, context.getString(R.string.power_factory_mode_pf_p_curve));
                break;
            // Every address in this group is a two-state switch, 0 for disable and 1 for enable.
            case 0x0062:
            case 0x0063:
            case 0x0064:
            case 0x0065:
            case 0x0066:
            case 0x0067:
            case 0x0115:
            case 0x0116:
            case 0x0117:
            case 0x0118:
            case 0x0119:
            case 0x021B:
            case 0x0223:
            case 0x0224:
            case 0x023D:
            case 0x023E:
            case 0x023F:
            case 0x0240:
            case 0x0241:
            case 0x0310:
            case 0x0311:
            case 0x0327:
                result.put(0x0000, context.getString(R.string.disable));
                result.put(0x0001, context.getString(R.string.enable));
                break;
            // An address with no case returns an empty map rather than null, so a marquee address
            // added to the resource list but not here shows no options.
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the allowed input bounds for an address as a list of ValueRange, each case adding
     * one range.
     */
    private static List<ValueRange> getInputValueRanges(int register) {
        List<ValueRange> result = new ArrayList<>();
        switch (register) {
            case 0x0021:
                result.add(new ValueRange(0.0, 255.0));
                break;
            case 0x005C:
            case 0x005D:
            case 0x005E:
                result.add(new ValueRange(0.0, 10000.0));
                break;
            case 0x0108:
                // The only range here that allows negative input, from -5000 to 5000 W.
                result.add(new ValueRange(-5000.0, 5000.0));
                break;
            case 0x0201:
            case 0x0203:
            case 0x0204:
                result.add(new ValueRange(0.0, 550.0));
                break;
            case 0x0102:
            case 0x0103:
            case 0x0104:
                result.add(new ValueRange(40.0, 68.0));
                break;
            case 0x010B:
                result.add(new ValueRange(40.0, 60.0));
                break;
            case 0x005F:
            case 0x0060:
            case 0x0101:
            case 0x0105:
            case 0x0106:
            case 0x010C:
            case 0x0211:
            case 0x0219:
            case 0x021C:
            case 0x021D:
            case 0x0309:
                result.add(new ValueRange(0.0, 100.0));
                break;
            case 0x0111:
            case 0x0112:
            case 0x0202:
            case 0x020F:
            case 0x0300:
            case 0x0301:
            case 0x0302:
            case 0x0303:
            case 0x0304:
            case 0x0305:
            case 0x0306:
            case 0x0307:
            case 0x030A:
            case 0x0314:
            case 0x0316:
            case 0x0318:
            case 0x031A:
            case 0x031C:
            case 0x031E:
            case 0x0320:
            case 0x0322:
                result.add(new ValueRange(0.0, 65535.0));
                break;
            case 0x0210:
            case 0x022F:
            case 0x0230:
                result.add(new ValueRange(0.0, 6000.0));
                break;
            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                result.add(new ValueRange(80.0, 300.0));
                break;
            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0308:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                result.add(new ValueRange(40.0, 70.0));
                break;
            case 0x0213:
            case 0x0214:
            case 0x0215:
            case 0x0216:
            case 0x0217:
            case 0x030D:
            case 0x030E:
                // These addresses use rate 0.01 in getRate; for example 0x0213 takes 0.0 to 1.0
                // with that rate.
                result.add(new ValueRange(0.0, 1.0));
                break;
            case 0x030B:
            case 0x030C:
                result.add(new ValueRange(0.0, 120.0));
                break;
            case 0x0313:
                result.add(new ValueRange(0.0, 8.0));
                break;
            // Unknown addresses get an empty list, not null, so callers receive no bounds for
            // them.
            default:
                break;
        }

        return result;
    }

    /**
     * Returns the step size for an input address; addresses with no case keep 1.0.
     */
    private static double getRate(int register) {
        double rate = 1.0;
        switch (register) {
            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x0105:
            case 0x0106:
            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0213:
            case 0x0214:
            case 0x0215:
            case 0x0216:
            case 0x0217:
            case 0x0308:
            case 0x030D:
            case 0x030E:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                // For example 0x0102 combines this 0.01 rate with the 40 to 68 range and the unit
                // V from the other switches.
                rate = 0.01;
                break;
            case 0x010B:
            case 0x0201:
            case 0x0203:
            case 0x0204:
            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                // For example 0x0201 pairs this 0.1 rate with the 0 to 550 range and V; 0x010B
                // pairs it with 40 to 60 and V.
                rate = 0.1;
                break;
            default:
                break;
        }
        return rate;
    }

    /**
     * Returns the unit label for an input address, or null when the address has no case.
     */
    private static String getUnit(int register) {
        String unit = null;
        switch (register) {
            case 0x005C:
            case 0x005D:
            case 0x005E:
            case 0x0108:
            case 0x022F:
                unit = "W";
                break;
            case 0x005F:
            case 0x0060:
            case 0x0101:
            case 0x010C:
            case 0x0211:
            case 0x0219:
            case 0x021C:
            case 0x021D:
            case 0x0309:
            case 0x030B:
            case 0x030C:
                // 0x030B and 0x030C appear here with the 0 to 120 range, while the other percent
                // addresses use 0 to 100.
                unit = "%";
                break;
            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x010B:
            case 0x0201:
            case 0x0203:
            case 0x0204:
            case 0x0205:
            case 0x0206:
            case 0x020A:
            case 0x020B:
            case 0x020C:
            case 0x021E:
            case 0x021F:
            case 0x0220:
            case 0x0221:
            case 0x0225:
            case 0x0226:
            case 0x0227:
            case 0x0228:
            case 0x0315:
            case 0x0317:
            case 0x031D:
            case 0x0323:
            case 0x0325:
                unit = "V";
                break;
            case 0x0105:
            case 0x0106:
                unit = "A";
                break;
            case 0x020F:
                unit = "mA";
                break;
            case 0x0202:
            case 0x0314:
                unit = "s";
                break;
            case 0x0207:
            case 0x0208:
            case 0x020D:
            case 0x020E:
            case 0x0308:
            case 0x0319:
            case 0x031B:
            case 0x031F:
            case 0x0321:
            case 0x0324:
            case 0x0328:
            case 0x0329:
            case 0x032A:
            case 0x032B:
                unit = "Hz";
                break;
            case 0x0210:
            case 0x0230:
                // 0x0210 and 0x0230 share the 0 to 6000 range with 0x022F, which is labelled W
                // above instead.
                unit = "Var";
                break;
            case 0x0300:
            case 0x0301:
            case 0x0302:
            case 0x0303:
            case 0x0304:
            case 0x0305:
            case 0x0306:
            case 0x0307:
            case 0x030A:
            case 0x0316:
            case 0x0318:
            case 0x031A:
            case 0x031C:
            case 0x031E:
            case 0x0320:
            case 0x0322:
                // Every address here also takes the 0 to 65535 range in getInputValueRanges,
                // except 0x0308, which uses 40 to 70 there.
                unit = "ms";
                break;
            default:
                break;
        }

        return unit;
    }

}
