/*
 * Declares a working-mode item that adds nothing to BaseItem.
 */
package com.draradex.local.afore.three.model.bean.item;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

public class WorkingMode extends BaseItem{
}
