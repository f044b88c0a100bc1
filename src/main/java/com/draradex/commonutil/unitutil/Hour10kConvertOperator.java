/*
 * Unit-string provider for the ten-thousand-based scaler, mapping its multiples 10000, 1E06 and
 * 1E08 to resource strings read through the stored Context.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class Hour10kConvertOperator extends Abs10KConvertOperator {

    private Context ctx;

    public Hour10kConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String onUnitCreate(double multiple) {
        // Values below 10000 arrive with multiple 1 and take the last string. For example, 250000
        // is divided down to 25 and labelled with commonutil_unitutil_35.
        if(multiple == 10000) {
            return ctx.getString(R.string.commonutil_unitutil_35);
        }else if(multiple == 1000000) {
            return ctx.getString(R.string.commonutil_unitutil_36);
        }else if(multiple == 100000000) {
            return ctx.getString(R.string.commonutil_unitutil_37);
        }else {
            return ctx.getString(R.string.commonutil_unitutil_34);
        }
    }

}
