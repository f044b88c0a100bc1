package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Promise (com.facebook.react.bridge): the answer a native method
 * gives JavaScript. The caller that stands for JavaScript implements it.
 */
public interface Promise {

    void resolve(Object value);

    void reject(Throwable throwable);
}
