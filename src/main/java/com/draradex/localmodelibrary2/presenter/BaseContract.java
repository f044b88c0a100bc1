/*
 * Declares the callback contracts between the layers: the view side receives prepare, success with
 * an Item, error with a message and complete, and the model side reports either a raw reply
 * instruction or an error message.
 */
package com.draradex.localmodelibrary2.presenter;

import com.draradex.localmodelibrary2.bean.item.Item;

/**
 * MVP模式中契约接口
 */

public interface BaseContract {


    /**
     * MVP的V层回调接口
     */
    interface IBaseViewCallback {

        void prepare();

        void success(Item item);

        void error(String message);

        void complete();
    }

    /**
     * MVP的M层回调接口
     * @param <ReplyInstruction> 收到的原始指令
     */
    interface IBaseModelCallback<ReplyInstruction> {

        void getReplySuccess(ReplyInstruction replyInstruction);

        void getReplyError(String message);
    }

}
