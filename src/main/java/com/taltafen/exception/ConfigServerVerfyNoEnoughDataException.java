/*
 * Checked exception with no fields and only the default constructor, so it carries no message.
 */
package com.taltafen.exception;

public class ConfigServerVerfyNoEnoughDataException extends Exception{
}
