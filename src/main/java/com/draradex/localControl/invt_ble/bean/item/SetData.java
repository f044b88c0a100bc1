/*
 * Adds nothing to BaseItemEntity, so it uses all the base parsing and encoding rules.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

public final class SetData extends BaseItemEntity implements Serializable {
}
