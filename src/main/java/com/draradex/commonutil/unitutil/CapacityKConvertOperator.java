/*
 * Maps each thousand-based multiple chosen by AbsKConvertOperator.convert to a localized unit
 * string from the stored Context.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class CapacityKConvertOperator extends AbsKConvertOperator {

    /**
     * Needed by every getString call below and kept for the life of the converter.
     */
    private Context ctx;

    public CapacityKConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String onUnitCreate(double multiple) {
        // Matches 1000 through 1E12. For example, 4,000,000 arrives as 1000000 and yields
        // commonutil_unitutil_13, while values below 1000 pass 1 and get commonutil_unitutil_11.
        if(multiple == 1000) {
            return ctx.getString(R.string.commonutil_unitutil_12);
        }else if(multiple == 1000000) {
            return ctx.getString(R.string.commonutil_unitutil_13);
        }else if(multiple == 1000000000) {
            return ctx.getString(R.string.commonutil_unitutil_14);
        }else if(multiple == 1000000000000L){
            return ctx.getString(R.string.commonutil_unitutil_15);
        }else {
            return ctx.getString(R.string.commonutil_unitutil_11);
        }
    }
}
