/*
 * Turns the option ranges, an int-keyed SparseArray of texts such as "a-b", into two-level picker
 * data. The keys are grouped by their high 8 bits, and a new group starts whenever that high byte
 * differs from the previous key's. Level one holds one entry per group, labelled with the text
 * before the first "-". Level two holds a list per group, labelled with the text after the first
 * "-". Both levels depend on SparseArray iterating keys in ascending order, so equal high bytes
 * are adjacent.
 */
package com.draradex.local.syw.c802.model.bean.item;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.bean.OptionsItem;

import java.util.ArrayList;
import java.util.List;

public class InverterSafetyItem extends BaseItem {

    public List<OptionsItem> getOptions1Items() {
        List<OptionsItem> options1Items = new ArrayList<>();
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges != null && optionRanges.size() > 0) {
            int tempKey = 0;
            for (int i = 0; i < optionRanges.size(); i++) {
                String value = optionRanges.valueAt(i);
                String[] range = value.split("-", 2);
                // Index 0 is always added, and later keys only when their high byte changes. Keys
                // 0x0100, 0x0101 and 0x0200 therefore give entries for indexes 0 and 2.
                if (i == 0 || tempKey != parseHigh8Int(optionRanges.keyAt(i))) {
                    // A value without "-" leaves range[0] holding the whole text.
                    options1Items.add(new OptionsItem(i, optionRanges.keyAt(i), value, range[0]));
                }
                tempKey = parseHigh8Int(optionRanges.keyAt(i));
            }
        }
        return options1Items;
    }

    public List<List<OptionsItem>> getOptions2Items() {
        List<List<OptionsItem>> options2Items = new ArrayList<>();
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges != null && optionRanges.size() > 0) {
            // tempKey holds the previous key's high byte. A change pushes the list built so far
            // and starts a new one.
            int tempKey = 0;
            List<OptionsItem> item = new ArrayList<>();
            for (int i = 0; i < optionRanges.size(); i++) {
                String value = optionRanges.valueAt(i);
                String[] range = value.split("-", 2);
                if (i == 0) {
                    item = new ArrayList<>();
                    // With a single option the loop ends after this pass, so its list is pushed
                    // here.
                    if (optionRanges.size() == 1) {
                        options2Items.add(item);
                    }
                } else if (i == optionRanges.size() - 1) {
                    if (tempKey != parseHigh8Int(optionRanges.keyAt(i))) {
                        options2Items.add(item);
                        item = new ArrayList<>();
                        item.clear();
                    }
                    // Uses the text after "-", or the whole value when there is no "-".
                    item.add(new OptionsItem(i, optionRanges.keyAt(i), value, range.length > 1 ? range[1] : range[0]));
                    options2Items.add(item);
                    item = new ArrayList<>();
                    item.clear();
                } else if (tempKey != parseHigh8Int(optionRanges.keyAt(i))) {
                    options2Items.add(item);
                    item = new ArrayList<>();
                    item.clear();
                }
                item.add(new OptionsItem(i, optionRanges.keyAt(i), value, range.length > 1 ? range[1] : range[0]));
                tempKey = parseHigh8Int(optionRanges.keyAt(i));
            }
        }
        return options2Items;
    }

    /**
     * Returns all but the low 8 bits of the binary text from decToBinary_16. For example, 515
     * (0x0203) gives "0000001000000011", whose first 8 characters "00000010" give 2. It returns 0
     * when that text is empty, has 8 characters or fewer, or fails to parse.
     */
    private int parseHigh8Int(int dec) {
        int i = 0;
        String binary = HexConversionUtils.decToBinary_16(dec);
        if (!TextUtils.isEmpty(binary) && binary.length() > 8) {
            try {
                i = HexConversionUtils.binaryToDec_16(binary.substring(0, binary.length() - 8));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

}
