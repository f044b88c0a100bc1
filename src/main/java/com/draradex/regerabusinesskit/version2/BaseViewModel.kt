/*
 * Declares BaseViewModel as a class that has no members or behaviour.
 */
package com.draradex.regerabusinesskit.version2

class BaseViewModel {
}
