/*
 * Success and failure callback whose results are passed as untyped varargs.
 */
package com.dj.health.tools.im;

/**
 * 消息和结果返回
 */
public interface ResultCallBack {

    void success(Object... args);

    void failed(Object... args);
}
