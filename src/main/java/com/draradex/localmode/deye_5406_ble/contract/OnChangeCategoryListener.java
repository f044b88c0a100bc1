/*
 * A single callback that reports whether category switching is currently enabled.
 */
package com.draradex.localmode.deye_5406_ble.contract;

public interface OnChangeCategoryListener {
    void onChangeEnable(final boolean isEnable);
}
