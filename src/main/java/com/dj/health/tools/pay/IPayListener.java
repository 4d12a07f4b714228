/*
 * Callbacks reporting the three outcomes of a payment attempt.
 */
package com.dj.health.tools.pay;

public interface IPayListener {
    void onSuccess();

    void onCancel();

    void onFail();
}
