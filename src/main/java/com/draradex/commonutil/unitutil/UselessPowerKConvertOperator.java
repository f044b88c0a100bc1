/*
 * Supplies localized reactive-power unit labels for the inherited convert of AbsKConvertOperator,
 * reading each label from string resources through the Context given at construction.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class UselessPowerKConvertOperator extends AbsKConvertOperator {

    private Context ctx;

    public UselessPowerKConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Divisors are compared by exact double equality: 1e3, 1e6, 1e9 and 1e12 get their own labels,
     * and any other divisor gets the base label.
     */
    @Override
    public String onUnitCreate(double divisValue) {
        if (divisValue == 1e3) {
            return ctx.getString(R.string.commonutil_unitutil_30);
        } else if (divisValue == 1e6) {
            return ctx.getString(R.string.commonutil_unitutil_31);
        } else if (divisValue == 1e9) {
            return ctx.getString(R.string.commonutil_unitutil_32);
        } else if (divisValue == 1e12) {
            return ctx.getString(R.string.commonutil_unitutil_33);
        } else {
            return ctx.getString(R.string.commonutil_unitutil_29);
        }
    }
}
