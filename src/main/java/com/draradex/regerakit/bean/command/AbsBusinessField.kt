/*
 * Base type whose subclasses each answer isRead with a Boolean.
 */
package com.draradex.regerakit.bean.command

abstract class AbsBusinessField {
    abstract fun isRead(): Boolean
}
