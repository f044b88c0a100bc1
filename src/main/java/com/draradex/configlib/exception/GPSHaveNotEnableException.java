/*
 * Checked exception with no fields or message; its type alone carries the signal.
 */
package com.draradex.configlib.exception;

public class GPSHaveNotEnableException extends Exception {
}
