/*
 * Single callback reporting whether changing the category is enabled.
 */
package com.draradex.localmode.deye_5406_wifi.contract;

public interface OnChangeCategoryListener {
    void onChangeEnable(boolean enable);
}
