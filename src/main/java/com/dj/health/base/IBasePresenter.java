/*
 * Presenter contract with paired subscribe and unsubscribe lifecycle calls.
 */
package com.dj.health.base;

public interface IBasePresenter {
    void subscribe();
    void unsubscribe();
}
