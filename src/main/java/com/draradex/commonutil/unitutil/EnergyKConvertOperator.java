/*
 * Unit-string provider for the thousand-based scaler: three scaled strings plus a default, read
 * from the Context given at construction.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class EnergyKConvertOperator extends AbsKConvertOperator {

    /**
     * Every getString call goes through this, so it must be non-null.
     */
    private Context ctx;

    public EnergyKConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String onUnitCreate(double multiple) {
        // Matches only 1000, 1E06 and 1E09. Every other multiple, including 1 and the 1E12 that
        // convert passes for the largest values, returns commonutil_unitutil_6.
        if(multiple == 1000) {
            return ctx.getString(R.string.commonutil_unitutil_7);
        }else if(multiple == 1000000) {
            return ctx.getString(R.string.commonutil_unitutil_8);
        }else if(multiple == 1000000000) {
            return ctx.getString(R.string.commonutil_unitutil_9);
        }else {
            return ctx.getString(R.string.commonutil_unitutil_6);
        }
    }
}
