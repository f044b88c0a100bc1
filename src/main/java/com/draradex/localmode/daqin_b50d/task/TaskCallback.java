package com.draradex.localmode.daqin_b50d.task;

/**
 * Describe：接口回调，结果处理
 */

public interface TaskCallback {
    /**
     * Describe：成功执行
     */
    void success(String s);

    /**
     * Describe：失败执行
     */
    void fail();
}
