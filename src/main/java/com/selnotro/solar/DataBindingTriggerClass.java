/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnotro.solar;

public class DataBindingTriggerClass {
}
