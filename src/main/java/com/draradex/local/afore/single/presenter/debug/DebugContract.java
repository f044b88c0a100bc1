/*
 * Defines the two callbacks of the debug screen. The model reports a send's result to the
 * presenter through IDebugModelCallback, and the presenter passes it on to the view through
 * IDebugViewCallback.
 */
package com.draradex.local.afore.single.presenter.debug;

public interface DebugContract {

    /**
     * DebuggingPresenter calls prepare before each send, then complete followed by success or
     * error.
     */
    interface IDebugViewCallback {

        /**
         * 发送调试
         */
        void prepare();

        /**
         * 调试数据返回
         */
        void success(String data);

        /**
         * 发送失败(未收到数据)
         */
        void error(String value);

        /**
         * 结束
         */
        void complete();
    }

    /**
     * Implemented by the presenter and given to the model when the model is built.
     */
    interface IDebugModelCallback {

        /**
         * 成功返回
         *
         * @param data 数据
         */
        void onSuccess(String data);

        /**
         * 失败
         *
         * @param value 异常信息
         */
        void onError(String value);

        /**
         * 结束
         */
        void onComplete();
    }
}
