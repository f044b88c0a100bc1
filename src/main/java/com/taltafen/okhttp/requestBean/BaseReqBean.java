/*
 * Empty class in the requestBean package, declaring no fields or methods.
 */
package com.taltafen.okhttp.requestBean;

public class BaseReqBean{
}
