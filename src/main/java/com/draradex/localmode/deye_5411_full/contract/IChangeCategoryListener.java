/*
 * Single callback that tells a listener whether changing category is enabled.
 */
package com.draradex.localmode.deye_5411_full.contract;

public interface IChangeCategoryListener {

    void onChangeCategoryEnable(boolean enable);
}
