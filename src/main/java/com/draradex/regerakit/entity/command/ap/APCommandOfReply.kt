/*
 * Declares an empty class with no fields, methods or parsing logic.
 */
package com.draradex.regerakit.entity.command.ap

class APCommandOfReply
