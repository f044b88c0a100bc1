/*
 * Builds the display items for one real-time data directory from Android string-array resources.
 * getChildItems loads a title array and a register-address array for the chosen directory and
 * pairs them by position. Each address entry is parsed into a start and end register. The start
 * register alone then selects the item's interaction type, and through it either a scale rate and
 * unit (type 0) or a table of labels for raw codes (type 1). The lookup tables are keyed only by
 * start register, so an address gets the same rate, unit and labels in every directory it appears
 * in.
 */
package com.draradex.sdrlocalmode.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class RealTimeDataConsts {

    /**
     * Gives null for a null context; otherwise gives the directory names straight from resources.
     */
    public static String[] getDirectorys(Context context) {
        if (context == null) {
            return null;
        }

        return context.getResources().getStringArray(R.array.readTimeDataDirectorys);
    }

    /**
     * Gives null, not an empty list, when directoryIndex is outside 0 to 11, when either array is
     * empty, or when the two arrays differ in length. Unlike getDirectorys, it does not check
     * context for null.
     */
    public static List<ChildItem> getChildItems(Context context, int directoryIndex) {
        List<ChildItem> childItems = null;

        String[] titles = null;
        String[] registers = null;
        // Each case loads a titles array and its matching "Adds" array, which must list one
        // address entry per title in the same order.
        switch (directoryIndex) {
            case 0:
                titles = context.getResources().getStringArray(R.array.ac);
                registers = context.getResources().getStringArray(R.array.acAdds);
                break;
            case 1:
                titles = context.getResources().getStringArray(R.array.eps);
                registers = context.getResources().getStringArray(R.array.epsAdds);
                break;
            case 2:
                titles = context.getResources().getStringArray(R.array.pv);
                registers = context.getResources().getStringArray(R.array.pvAdds);
                break;
            case 3:
                titles = context.getResources().getStringArray(R.array.battery);
                registers = context.getResources().getStringArray(R.array.batteryAdds);
                break;
            case 4:
                titles = context.getResources().getStringArray(R.array.failureInstantaneousValue);
                registers = context.getResources().getStringArray(R.array.failureInstantaneousValueAdds);
                break;
            case 5:
                titles = context.getResources().getStringArray(R.array.failure);
                registers = context.getResources().getStringArray(R.array.failureAdds);
                break;
            case 6:
                titles = context.getResources().getStringArray(R.array.energy);
                registers = context.getResources().getStringArray(R.array.energyAdds);
                break;
            case 7:
                titles = context.getResources().getStringArray(R.array.bms);
                registers = context.getResources().getStringArray(R.array.bmsAdds);
                break;
            case 8:
                titles = context.getResources().getStringArray(R.array.temperature);
                registers = context.getResources().getStringArray(R.array.temperatureAdds);
                break;
            case 9:
                titles = context.getResources().getStringArray(R.array.switch_);
                registers = context.getResources().getStringArray(R.array.switchAdds);
                break;
            case 10:
                titles = context.getResources().getStringArray(R.array.version);
                registers = context.getResources().getStringArray(R.array.versionAdds);
                break;
            case 11:
                titles = context.getResources().getStringArray(R.array.historicalFailure);
                registers = context.getResources().getStringArray(R.array.historicalFailureAdds);
                break;
        }

        // Requiring equal lengths keeps registers[i] valid for every title index used in the loop.
        if (!TextUtil.isEmpty(titles)
                && !TextUtil.isEmpty(registers)
                && titles.length == registers.length) {
            childItems = new ArrayList<>();

            int size = titles.length;
            for (int i = 0; i < size; i++) {
                int startRegister;
                int endRegister;
                String registerStr = registers[i];
                // An entry such as "31~33" gives start 31 and end 33, while "31" gives start and
                // end 31. Integer.parseInt reads decimal, so "31" becomes 0x1F in the hex-keyed
                // tables below. Any text that is not a number throws NumberFormatException, and
                // fields after the second are ignored.
                if (registerStr.contains("~")) {
                    String[] fields = registers[i].split("~");
                    startRegister = Integer.parseInt(fields[0]);
                    endRegister = Integer.parseInt(fields[1]);
                } else {
                    startRegister = Integer.parseInt(registerStr);
                    endRegister = startRegister;
                }
                // Only the start register is passed on, so the rate, unit and option lookups never
                // see the end of a range.
                int interaction = getValueType(startRegister);
                Register register = new Register.Builder(startRegister, endRegister).build();

                ViewValue viewValue;
                if (interaction == 0) {
                    double rate = getRate(startRegister);
                    String unit = getUnit(startRegister);
                    viewValue = new ViewValue.Builder().rate(rate).unit(unit).build();
                } else if (interaction == 1) {
                    SparseArray<String> optionValues = getMarqueeOptionValues(context, startRegister);
                    viewValue = new ViewValue.Builder().optionValues(optionValues).build();
                } else {
                    viewValue = new ViewValue.Builder().build();
                }

                // index is the position in the resource arrays, not the register address.
                ChildItem childItem = new ChildItem.Builder().index(i).title(titles[i])
                        .interaction(interaction).register(register).viewValue(viewValue).build();

                childItems.add(childItem);
            }
        }

        return childItems;
    }

    /**
     * Registers listed here give 1 (labelled codes) or 2; every other register gives 0 (a scaled
     * number). Every register that gives 1 has a matching case in getMarqueeOptionValues. A new
     * type-1 register needs a case there too, or it will get no labels.
     */
    private static int getValueType(int startRegister) {
        switch (startRegister) {
            case 0x0000:
            case 0x0032:
            case 0x0034:
            case 0x0036:
            case 0x005F:
                return 1;

            case 0x0068:
                return 2;

            case 0x001F:
            case 0x0020:
            case 0x006E:
                return 1;

            case 0x006F:
                return 2;

            case 0x0075:
                return 1;

            case 0x0076:
                return 2;

            case 0x007C:
                return 1;

            case 0x007D:
                return 2;

            case 0x0083:
                return 1;

            case 0x0084:
                return 2;

            case 0x008A:
                return 1;
        }

        return 0;
    }

    /**
     * Keys are the raw register values the labels stand for. A register with no case here gives an
     * empty map.
     */
    private static SparseArray<String> getMarqueeOptionValues(Context context, int startRegister) {
        SparseArray<String> optionValues = new SparseArray<>();

        String[] options;
        switch (startRegister) {
            case 0x0000:
                options = context.getResources().getStringArray(R.array.runningModeOptionValues);
                for (int i = 0; i < options.length; i++) {
                    optionValues.put(i, options[i]);
                }
                break;
            case 0x001F:
                optionValues.put(0, context.getString(R.string.not_connected));
                optionValues.put(1, context.getString(R.string.connected));
                break;
            case 0x0020:
                optionValues.put(0, context.getString(R.string.battery_voltage_normal));
                optionValues.put(1, context.getString(R.string.battery_voltage_low));
                break;
            case 0x0032:
                options = context.getResources().getStringArray(R.array.inverterFailureInfoOptionValues);
                for (int i = 0; i < options.length; i++) {
                    // Array positions 0 to 5 keep keys 0 to 5, and later positions shift up by
                    // one. For example, position 6 is stored under key 7, so code 6 has no label.
                    optionValues.put(i > 5 ? i + 1 : i, options[i]);
                }
                break;
            case 0x0036:
                options = context.getResources().getStringArray(R.array.armFailureOptionValues);
                for (int i = 0; i < options.length; i++) {
                    optionValues.put(i, options[i]);
                }
                break;
            case 0x005F:
                options = context.getResources().getStringArray(R.array.switchOptionValues);
                for (int i = 0; i < options.length; i++) {
                    optionValues.put(i, options[i]);
                }
                break;
            case 0x006E:
            case 0x0075:
            case 0x007C:
            case 0x0083:
            case 0x008A:
                options = context.getResources().getStringArray(R.array.historicalFaultCodeOptionValues);
                for (int i = 0; i < options.length; i++) {
                    // Positions 0 to 52 keep their own keys, and later positions shift up by 7.
                    // For example, position 53 is stored under key 60, so codes 53 to 59 have no
                    // label.
                    optionValues.put(i < 53 ? i : i + 7, options[i]);
                }
                break;
            case 0x0034:
                options = context.getResources().getStringArray(R.array.chargingFailureCodeOptionValues);
                for (int i = 0; i < options.length; i++) {
                    optionValues.put(i, options[i]);
                }
                break;
        }

        return optionValues;
    }

    /**
     * Gives the scale factor stored on type-0 items. Unlisted registers fall to default and get 1.
     * Cases that only break (0x0028 and 0x002A to 0x002E) skip the switch and get the 0.01 after
     * it. For example, 0x0002 gives 0.01 directly and 0x002B gives 0.01 through the break.
     */
    private static double getRate(int startRegister) {
        switch (startRegister) {
            case 0x0001:
                return 0.1;

            case 0x0002:
                return 0.01;

            case 0x0003:
                return 0.1;

            case 0x000B:
            case 0x000C:
                return 0.1;

            case 0x000D:
                return 0.01;

            case 0x0012:
            case 0x0013:
            case 0x0014:
            case 0x0015:
                return 0.1;

            case 0x001B:
            case 0x001C:
                return 0.01;

            case 0x0024:
            case 0x0025:
            case 0x0027:
                return 0.1;

            case 0x0028:
                break;

            case 0x002A:
            case 0x002B:
            case 0x002C:
            case 0x002D:
            case 0x002E:
                break;

            case 0x003A:
                return 0.001;

            case 0x003C:
            case 0x003E:
            case 0x0040:
            case 0x0042:
            case 0x0044:
                return 0.1;

            case 0x004D:
            case 0x004E:
            case 0x004F:
            case 0x0050:
                return 0.1;

            case 0x0052:
            case 0x0053:
                return 0.1;

            default:
                return 1;
        }
        return 0.01;
    }

    /**
     * Unlisted registers give null. Cases that break (0x0023, 0x0051 and 0x0058 to 0x005B) fall
     * through to the degree Celsius sign after the switch.
     */
    private static String getUnit(int startRegister) {
        switch (startRegister) {
            case 0x0001:
                return "V";
            case 0x0002:
                return "Hz";
            case 0x0003:
                return "A";
            case 0x0004:
            case 0x0005:
            case 0x0007:
                return "W";
            case 0x000B:
                return "V";
            case 0x000C:
                return "A";
            case 0x000D:
                return "Hz";
            case 0x000E:
                return "W";
            case 0x000F:
                return "VA";
            case 0x0012:
            case 0x0013:
                return "V";
            case 0x0014:
            case 0x0015:
                return "A";
            case 0x0016:
            case 0x0017:
                return "W";
            case 0x001B:
                return "V";
            case 0x001C:
                return "A";
            case 0x001D:
                return "W";
            case 0x001E:
                return "%";
            case 0x0023:
                break;
            case 0x0024:
            case 0x0025:
            case 0x0027:
            case 0x002A:
            case 0x002C:
            case 0x002E:
                return "V";
            case 0x0026:
            case 0x0029:
                return "mA";
            case 0x0028:
                return "Hz";
            case 0x002B:
            case 0x002D:
                return "A";
            case 0x003A:
            case 0x003C:
            case 0x003E:
            case 0x0040:
            case 0x0042:
            case 0x0044:
                return "kWh";
            case 0x004C:
                return "%";
            case 0x004D:
            case 0x004E:
            case 0x0052:
                return "V";
            case 0x004F:
            case 0x0050:
            case 0x0053:
                return "A";
            case 0x0051:
                break;
            case 0x0058:
            case 0x0059:
            case 0x005A:
            case 0x005B:
                break;
            case 0x005E:
                return "s";
            default:
                return null;
        }
        return "\u2103";
    }
}
