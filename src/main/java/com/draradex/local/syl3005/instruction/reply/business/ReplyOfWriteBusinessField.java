/*
 * Write replies are parsed exactly like read replies, from the same section positions.
 */
package com.draradex.local.syl3005.instruction.reply.business;

public final class ReplyOfWriteBusinessField extends ReplyOfReadBusinessField {

    public ReplyOfWriteBusinessField(String hex) {
        super(hex);
    }
}
