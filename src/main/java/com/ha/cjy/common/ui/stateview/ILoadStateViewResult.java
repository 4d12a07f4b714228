/*
 * Switches a screen among its error, empty and content display states.
 */
package com.ha.cjy.common.ui.stateview;

public interface ILoadStateViewResult
{
    void showError();
    void showEmpty();
    void showContent();
}
