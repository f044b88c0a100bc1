/*
 * Supplies weight unit labels for the inherited convert of Abs10KConvertOperator, reading them
 * from resources through the stored Context.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class Weight10kConvertOperator extends Abs10KConvertOperator {

    private Context ctx;

    public Weight10kConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Exact matches of 1e4, 1e6 and 1e8 pick their own labels, and any other divisor gets the base
     * label.
     */
    @Override
    public String onUnitCreate(double divisValue) {
        if (divisValue == 1e4) {
            return ctx.getString(R.string.commonutil_unitutil_21);
        } else if (divisValue == 1e6) {
            return ctx.getString(R.string.commonutil_unitutil_22);
        } else if (divisValue == 1e8) {
            return ctx.getString(R.string.commonutil_unitutil_23);
        } else {
            return ctx.getString(R.string.commonutil_unitutil_20);
        }
    }
}
