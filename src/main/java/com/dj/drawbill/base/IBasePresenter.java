/*
 * Contract for presenters that subscribe and later unsubscribe.
 */
package com.dj.drawbill.base;

public interface IBasePresenter {
    /**
     * 订阅
     */
    void subscriber();

    /**
     * 解除订阅
     */
    void unSubscriber();
}
