/*
 * Callback for one TCP request: the parsed reply on success, otherwise a numeric error code.
 */
package com.draradex.sdrlocalmode.presenter.base;

import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;

public interface TaskCallback {

    void onSuccess(ReplyCommand replyCommand);

    void onFail(int errorCode);

}
