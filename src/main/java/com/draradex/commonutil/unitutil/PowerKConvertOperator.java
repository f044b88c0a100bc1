/*
 * Maps each thousand-based multiple from AbsKConvertOperator.convert to a localized unit string
 * through the Context supplied at construction.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;

import com.draradex.commonutil.R;

public class PowerKConvertOperator extends AbsKConvertOperator {

    private Context ctx;

    public PowerKConvertOperator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String onUnitCreate(double multiple) {
        // Double equality is exact for these integer multiples. For example, 3,200,000 reaches
        // here as 1000000 and yields commonutil_unitutil_3, while values below 1000 pass 1 and get
        // commonutil_unitutil_1.
        if(multiple == 1000) {
            return ctx.getString(R.string.commonutil_unitutil_2);
        }else if(multiple == 1000000) {
            return ctx.getString(R.string.commonutil_unitutil_3);
        }else if(multiple == 1000000000) {
            return ctx.getString(R.string.commonutil_unitutil_4);
        }else if(multiple == 1000000000000L) {
            return ctx.getString(R.string.commonutil_unitutil_5);
        }else {
            return ctx.getString(R.string.commonutil_unitutil_1);
        }
    }
}
