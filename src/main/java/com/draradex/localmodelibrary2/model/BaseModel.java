/*
 * Base for models that send a request instruction and hand a reply back through a callback.
 * Subclasses implement request, turn reply JSON into a reply instruction with getReplyInstruction,
 * and check it against the sent instruction with isValidReplyInstruction. success and error pass
 * the outcome on to the callback given at construction. The context is kept for subclasses through
 * getContext.
 */
package com.draradex.localmodelibrary2.model;

import android.content.Context;

import com.draradex.localmodelibrary2.presenter.BaseContract;

public abstract class BaseModel<SendInstruction,ReplyInstruction> {
    private Context context;
    private BaseContract.IBaseModelCallback<ReplyInstruction>modelCallback;
    protected final Context getContext(){return context;}
    public BaseModel(Context context,BaseContract.IBaseModelCallback<ReplyInstruction>modelCallback){
        this.context=context;
        this.modelCallback=modelCallback;
    }
    public abstract void request(SendInstruction sendInstruction);
    /**
     * 验证返回指令的可靠性
     */
    protected abstract boolean isValidReplyInstruction(SendInstruction sendInstruction,
                                                       ReplyInstruction replyInstruction);
    /**
     * 得到返回的指令
     */
    protected abstract ReplyInstruction getReplyInstruction(String jsonReplyInstruction);
    /**
     * Does nothing when the callback is null, so a model can be built without one; error behaves
     * the same way.
     */
    protected void success(ReplyInstruction replyInstruction){
        if (modelCallback!=null){
            modelCallback.getReplySuccess(replyInstruction);
        }
    }
    protected void error(String errorMsg){
        if (modelCallback!=null){
            modelCallback.getReplyError(errorMsg);
        }
    }
}
