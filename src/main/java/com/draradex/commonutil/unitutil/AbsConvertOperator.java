/*
 * Base for the converters here: it adds the hook that turns a chosen multiple into unit text.
 */
package com.draradex.commonutil.unitutil;

public abstract class AbsConvertOperator implements ConvertOperator{

    public abstract String onUnitCreate(double multiple);
}
