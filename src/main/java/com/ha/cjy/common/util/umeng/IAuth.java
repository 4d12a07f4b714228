/*
 * Single-method contract; UMManager starts each platform login by calling showLoading.
 */
package com.ha.cjy.common.util.umeng;

public interface IAuth {

    void showLoading();
}
