/*
 * Callbacks DebuggingPresenter calls: prepare before sending, then complete followed by success or
 * error.
 */
package com.draradex.localmode.daqin_b50d.presenter;

/**
 * Describe：创建接口，在Debugging页处理相应信息
 */
public interface IDebuggingView {

    void prepare();

    void success(String msg);

    void error(String msg);

    void complete();
}
