/*
 * The one contract the scalers share: take a BigDecimal and return the scaled value with its unit.
 */
package com.draradex.commonutil.unitutil;

import java.math.BigDecimal;

public interface ConvertOperator {

    ValueUnitBean convert(BigDecimal value);
}
