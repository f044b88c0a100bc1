/*
 * Supplies localized unit strings to the thousand-based scaler, reading them through the Context
 * given at construction.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class ApparentPowerKConvertOperator extends AbsKConvertOperator {

    /**
     * Used for every resource lookup, so it must be non-null before onUnitCreate runs.
     */
    private Context ctx;

    public ApparentPowerKConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String onUnitCreate(double multiple) {
        // Exact double equality holds because each multiple is an integer that a double represents
        // exactly. The 1 that convert passes for small values, like any unmatched multiple, falls
        // to commonutil_unitutil_24.
        if(multiple == 1000) {
            return ctx.getString(R.string.commonutil_unitutil_25);
        }else if(multiple == 1000000) {
            return ctx.getString(R.string.commonutil_unitutil_26);
        }else if(multiple == 1000000000) {
            return ctx.getString(R.string.commonutil_unitutil_27);
        }else if(multiple == 1000000000000L){
            return ctx.getString(R.string.commonutil_unitutil_28);
        }else {
            return ctx.getString(R.string.commonutil_unitutil_24);
        }
    }
}
