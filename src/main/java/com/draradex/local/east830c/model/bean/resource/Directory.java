/*
 * Extends this module's BaseItem so a directory is itself an item, holding its child items and the
 * address ranges used to read them; the range type comes from the 8306 module.
 */
package com.draradex.local.east830c.model.bean.resource;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.model.bean.resource.CommandAddressRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of items, read with one request per address range.
 */
public class Directory extends BaseItem {

    /**
     * Both lists start empty, and the setters replace them by reference, not by copy.
     */
    private List<BaseItem> items = new ArrayList<>();
    private List<CommandAddressRange> commandAddressRanges = new ArrayList<>();

    public List<BaseItem> getItems() {
        return items;
    }

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    public List<CommandAddressRange> getCommandAddressRanges() {
        return commandAddressRanges;
    }

    public void setCommandAddressRanges(List<CommandAddressRange> commandAddressRanges) {
        this.commandAddressRanges = commandAddressRanges;
    }
}
